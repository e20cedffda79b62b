/*
 * Checks where a placed core refuses zombie spawns for reason field_16459. Also checks the ward of
 * block field_22110 under the soulLanternWard setting, and that a core is remembered through a
 * restart only while its block still stands.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3730;

import org.junit.jupiter.api.Test;

import standin.Host;

class CoreTest extends GameTest {
    /**
     * This position is 128 off on x, -128 off on z and 54 blocks below CORE, yet counts as inside.
     * So the range is a square that ignores height.
     */
    private static final class_2338 INSIDE = new class_2338(128, 10, -128);
    private static final class_2338 OUTSIDE = new class_2338(129, 64, 0);

    @Test
    void naturalMonsterSpawnRefusedOnlyInsideARange() {
        assertTrue(zombieSpawns(INSIDE, class_3730.field_16459));
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        assertFalse(zombieSpawns(INSIDE, class_3730.field_16459));
        assertTrue(zombieSpawns(OUTSIDE, class_3730.field_16459));
        // Reason field_16469 is not refused, even inside the range.
        assertTrue(zombieSpawns(INSIDE, class_3730.field_16469));

        // The enhanced core, placed over the basic one, reaches OUTSIDE, which is one block past
        // 128.
        Host.place(CORE, BeaconExpansionMod.ENHANCED_BEACON_CORE);
        assertFalse(zombieSpawns(OUTSIDE, class_3730.field_16459));
    }

    @Test
    void soulLanternWardsEightBlocksWhenOn() {
        Host.place(new class_2338(1000, 70, 1000), class_2246.field_22110);
        // An offset of 8 on every axis is warded, but 9 on x is not.
        assertFalse(zombieSpawns(new class_2338(1008, 62, 992), class_3730.field_16459));
        assertTrue(zombieSpawns(new class_2338(1009, 62, 992), class_3730.field_16459));
        // The change takes effect with no reload, so the field is read at each check.
        BeaconExpansionConfig.soulLanternWard = false;
        assertTrue(zombieSpawns(new class_2338(1008, 62, 992), class_3730.field_16459));
    }

    @Test
    void placedCoreIsKnownAfterRestartAndBrokenCoreForgotten() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        restart(world);
        assertFalse(zombieSpawns(INSIDE, class_3730.field_16459));

        // field_10340 replaces the core. After wideScanIntervalTicks a scan drops the core, so
        // after the restart spawns are allowed again.
        Host.place(CORE, class_2246.field_10340);
        Host.tick(BeaconExpansionConfig.wideScanIntervalTicks);
        restart(world);
        assertTrue(zombieSpawns(INSIDE, class_3730.field_16459));
    }
}
