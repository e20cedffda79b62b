/*
 * Checks the core's effects on the player during play: block breaking in construction mode,
 * flight, fall damage, build reach and item pulling. Every test starts with a basic core at CORE
 * and four advancements granted. sendAction changes a setting by page, row and button. Changes
 * show only after some ticks, often 20, the default scan interval.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1656;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8103;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class MechanicsTest extends GameTest {
    private class_3218 overworld;

    @BeforeEach
    void placeCore() {
        overworld = Host.server.method_30002();
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        grant("story/smelt_iron", "story/enter_the_nether", "story/mine_diamond", "end/kill_dragon");
    }

    /** The client holds the attack key on the block for one tick; true when it is gone. */
    private boolean holdBreaks(class_2338 pos) {
        // Each call puts a fresh field_10340 block at the position, so earlier breaks do not carry
        // over.
        overworld.method_8501(pos, class_2246.field_10340.method_9564());
        Host.client.field_1765 = new class_3965(pos);
        Host.client.field_1690.field_1886.method_23481(true);
        Host.tick(1);
        Host.client.field_1690.field_1886.method_23481(false);
        return overworld.method_8320(pos).method_26215();
    }

    @Test
    void constructionModeBreaksHeldBlocksThatItsRulesAllow() {
        // This position lies on the range edge at z -128, so it counts as inside.
        class_2338 inside = new class_2338(10, 70, -128);
        Host.tick(20);
        assertFalse(holdBreaks(inside));

        // Page 3 row 1 turns construction mode on. The 19 ticks plus the held tick bring the count
        // to 40, which is the second scan.
        sendAction(3, 1, 0);
        Host.tick(19);
        assertTrue(holdBreaks(inside));
        // z -129 is one block past the range, so nothing breaks there.
        assertFalse(holdBreaks(new class_2338(10, 70, -129)));
        // field_9987 is not broken even with the key held, so the mode leaves some blocks alone.
        overworld.method_8501(inside, class_2246.field_9987.method_9564());
        Host.client.field_1690.field_1886.method_23481(true);
        Host.tick(1);
        assertFalse(overworld.method_8320(inside).method_26215());
        Host.client.field_1690.field_1886.method_23481(false);

        class_5321<class_1792> pickaxe = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "iron_pickaxe"));
        // A plain item registered under the iron_pickaxe key, held in slot field_6173, stops
        // breaking under the default hand rule.
        Host.player.method_5673(class_1304.field_6173, new class_1799(new class_1792(new class_1792.class_1793().method_63686(pickaxe))));
        assertFalse(holdBreaks(inside));
        // Row 2 of page 3 lets breaking go on with that item. One more click still allows breaking
        // with gold_decorated_glass held.
        sendAction(3, 2, 0);
        assertTrue(holdBreaks(inside));
        Host.player.method_5673(class_1304.field_6173, modItem("gold_decorated_glass"));
        sendAction(3, 2, 0);
        assertTrue(holdBreaks(inside));
    }

    @Test
    void flightIsGrantedInRangeKeptThroughTheGraceAndTakenAfter() {
        class_1656 abilities = Host.player.method_31549();
        Host.tick(20);
        assertTrue(abilities.field_7478);
        abilities.field_7479 = true;
        // Out of range, flight stays allowed through 100 ticks and is gone by 120, and the flying
        // flag is cleared too.
        Host.player.method_5814(500, 64, 0);
        Host.tick(100);
        assertTrue(abilities.field_7478);
        Host.tick(20);
        assertFalse(abilities.field_7478 || abilities.field_7479);

        Host.player.method_5814(0, 64, 0);
        Host.tick(20);
        // In game mode field_9220, flight is not taken away even after 140 ticks out of range.
        Host.player.field_13974.method_30118(class_1934.field_9220);
        Host.player.method_5814(500, 64, 0);
        Host.tick(140);
        assertTrue(abilities.field_7478);
    }

    @Test
    void fallDamageIsRefusedOnlyWhileSafeInRange() {
        class_1282 fall = new class_1282(class_8103.field_42250);
        Host.tick(20);
        // Inside the range, fall damage is refused, while a plain damage source still lands.
        assertFalse(Host.player.method_64397(overworld, fall, 4F));
        assertTrue(Host.player.method_64397(overworld, new class_1282(), 4F));
        Host.player.method_5814(500, 64, 0);
        // After 61 ticks away, fall damage lands. Health 20 less the 4 of each of the two hits
        // leaves 12.
        Host.tick(61);
        assertTrue(Host.player.method_64397(overworld, fall, 4F));
        assertEquals(12F, Host.player.method_6032());
    }

    @Test
    void buildReachModifierFollowsTheCore() {
        Host.tick(20);
        assertEquals(7.5, Host.player.method_5996(class_5134.field_47758).method_6194());
        // Turning page 3 row 0 off takes the value from 7.5 down to 4.5 at the next scan, a drop
        // of 3.
        sendAction(3, 0, 0);
        Host.tick(20);
        assertEquals(4.5, Host.player.method_5996(class_5134.field_47758).method_6194());
    }

    @Test
    void magnetPullsItemsAndOrbsWithinItsRange() {
        sendAction(3, 3, 0);
        Host.player.method_5814(0, 64, 0);
        class_1542 near = new class_1542(overworld, 4, 68, -4, modItem("beacon_core"));
        class_1303 orb = new class_1303(overworld, -3, 60, 2, 5);
        class_1542 far = new class_1542(overworld, 4.5, 64, 0, modItem("beacon_core"));
        overworld.entities.add(near);
        overworld.entities.add(orb);
        overworld.entities.add(far);
        Host.tick(20);
        // near is 4 blocks off on each axis and the orb is within 4 too, and both are pulled
        // exactly onto the player at 0 64 0. far is only 4.5 blocks away yet stays put, so the
        // reach is not a straight-line distance.
        assertEquals("0.0 64.0 0.0 | 0.0 64.0 0.0 | 4.5", String.format("%s %s %s | %s %s %s | %s", near.method_23317(), near.method_23318(),
                near.method_23321(), orb.method_23317(), orb.method_23318(), orb.method_23321(), far.method_23317()));
    }
}
