/*
 * Checks what the periodic scan gives players near a core or a field_10327 block. It covers effect
 * levels, durations and icon flags, the grace time after leaving, advancement locks, and the HUD
 * and frame drawn on the client. It also covers the shortening of harmful effects, item repair and
 * villager restocks. Client settings come from BeaconExpansionConfig, so tests save them before
 * the core is placed.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_12180;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2580;

import org.junit.jupiter.api.Test;

import standin.Host;

class ScanTest extends GameTest {
    /**
     * The lines drawn, in order, for the default core at CORE with range 128.
     */
    private static final List<String> HUD = List.of("Beacon Core", "Range : 128", "Construction : OFF", "Magnet : OFF", "Center : X:0 Y:64 Z:0");

    @Test
    void effectsAtTheSetLevelsWithTheIconFlagsTheClientSent() {
        BeaconExpansionConfig.showCoreEffectIcons = false;
        BeaconExpansionConfig.showExtraEffectIcons = true;
        BeaconExpansionConfig.save();
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        grant("story/smelt_iron", "story/enter_the_nether", "story/mine_diamond");
        Host.tick(20);
        class_1293 speed = Host.player.method_6112(class_1294.field_5904);
        // Level 2 shows as amplifier 1 and lasts 60 ticks, the grace time. method_5592 follows the
        // icon settings: it is false here with core icons off, and true on field_18980 with extra
        // icons on.
        assertEquals(List.of(1, 60, false, false), List.of(speed.method_5578(), speed.method_5584(), speed.method_5592(), speed.method_5581()));
        class_1293 hero = Host.player.method_6112(class_1294.field_18980);
        assertEquals(List.of(0, true), List.of(hero.method_5578(), hero.method_5592()));
        class_1293 nightVision = Host.player.method_6112(class_1294.field_5925);
        // nightVision runs 260 ticks, longer than the others, with its flag false.
        assertEquals(List.of(260, false), List.of(nightVision.method_5584(), nightVision.method_5592()));
        // Page 2 row 1 raises field_18980 from amplifier 0 to 1 at the next scan.
        sendAction(2, 1, 0);
        Host.tick(20);
        assertEquals(1, Host.player.method_6112(class_1294.field_18980).method_5578());
    }

    @Test
    void clientSettingsOutliveARespawn() {
        BeaconExpansionConfig.showExtraEffectIcons = true;
        BeaconExpansionConfig.save();
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        Host.tick(1);
        // The respawned player still gets field_5922 with its icon flag, so the client settings
        // outlive the respawn. story/smelt_iron unlocks that effect.
        Host.respawn();
        grant("story/smelt_iron");
        Host.tick(20);
        assertTrue(Host.player.method_6112(class_1294.field_5922).method_5592());
    }

    @Test
    void effectsOutlastTheLastScanByTheGraceTime() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        Host.tick(20);
        // x 129.6 lies in block 129, one past the range.
        Host.player.method_5814(129.6, 64, 0);
        // The effect from the scan at tick 20 still holds 59 ticks later and is gone at 60, the
        // grace time.
        Host.tick(59);
        assertNotNull(Host.player.method_6112(class_1294.field_5910));
        Host.tick(1);
        assertNull(Host.player.method_6112(class_1294.field_5910));
    }

    @Test
    void lockedExtrasActOnNobodyWithoutTheirAdvancements() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        // story/enter_the_nether alone gives field_5910, but neither field_5922 nor field_5918.
        grant("story/enter_the_nether");
        Host.tick(20);
        assertNotNull(Host.player.method_6112(class_1294.field_5910));
        assertNull(Host.player.method_6112(class_1294.field_5922));
        assertNull(Host.player.method_6112(class_1294.field_5918));
    }

    @Test
    void clientDrawsHudAndFrameFromTheStatusAndNothingIsSentInModeZero() {
        BeaconExpansionConfig.clientRangeDisplayMode = 0;
        BeaconExpansionConfig.save();
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        Host.tick(20);
        // Mode 3 is set but not saved, and nothing is drawn. The client draws only from the
        // status, which mode 0 kept the server from sending.
        BeaconExpansionConfig.clientRangeDisplayMode = 3;
        assertTrue(Host.render().texts().isEmpty());

        // Once the setting is saved, the HUD appears from x 100, along with a frame edge at x
        // 128.5, the middle of block 128.
        BeaconExpansionConfig.save();
        Host.player.method_5814(100, 64, 0);
        Host.tick(20);
        assertEquals(HUD, Host.render().texts());
        assertTrue(class_12180.LINES.contains("line 128.5,48.5,-80.0 128.5,48.5,80.0 #AA88FF88"));

        // Mode 2 keeps the frame but drops the HUD, one tick after saving.
        BeaconExpansionConfig.clientRangeDisplayMode = 2;
        BeaconExpansionConfig.save();
        Host.tick(1);
        assertTrue(Host.render().texts().isEmpty());
        assertFalse(class_12180.LINES.isEmpty());
    }

    @Test
    void vanillaBeaconAssistGivesItsEffectsOnlyWhenOn() {
        class_2338 pos = new class_2338(40, 64, 40);
        Host.place(pos, class_2246.field_10327);
        class_2580 beacon = (class_2580) Host.server.method_30002().method_8321(pos);
        // The same effect as both powers gives amplifier 1 after 80 ticks.
        beacon.field_11795 = class_1294.field_5917;
        beacon.field_11799 = class_1294.field_5917;
        Host.tick(80);
        assertEquals(1, Host.player.method_6112(class_1294.field_5917).method_5578());

        beacon.field_11799 = class_1294.field_5907;
        // With assist off, the new second power field_5907 is not given. Turned back on, it comes
        // at amplifier 0 within 20 ticks.
        BeaconExpansionConfig.vanillaBeaconAssist = false;
        Host.tick(20);
        assertNull(Host.player.method_6112(class_1294.field_5907));
        BeaconExpansionConfig.vanillaBeaconAssist = true;
        Host.tick(20);
        assertEquals(0, Host.player.method_6112(class_1294.field_5907).method_5578());
    }

    @Test
    void harmfulEffectShortenedUnlessInfiniteAndDamagedStackRepaired() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        grant("story/enter_the_nether", "story/mine_diamond");
        Host.player.method_6092(new class_1293(class_1294.field_5899, 100, 0, false, true, true));
        class_1799 helmet = modItem("gold_decorated_glass");
        helmet.method_7974(5);
        Host.player.method_5673(class_1304.field_6169, helmet);
        Host.tick(20);
        // Time alone would leave 80 of the 100 ticks, but the scan cut the effect to 60. The
        // helmet's damage went from 5 to 4.
        assertEquals(60, Host.player.method_6112(class_1294.field_5899).method_5584());
        assertEquals(4, helmet.method_7919());
        // A duration of -1, which is infinite, is left as it is.
        Host.player.method_6092(new class_1293(class_1294.field_5899, -1, 1, false, true, true));
        Host.tick(20);
        assertEquals(-1, Host.player.method_6112(class_1294.field_5899).method_5584());
    }

    @Test
    void levelThreeVillagerSupportRestocksVillagersInRange() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        grant("story/enter_the_nether", "story/mine_diamond");
        // Two clicks take page 2 row 1 from level 1 to level 3.
        sendAction(2, 1, 0);
        sendAction(2, 1, 0);
        class_1646 villager = new class_1646(Host.server.method_30002());
        // A corner of the range square, 128 blocks above CORE, still counts as inside.
        villager.method_5814(-128, 192, 128);
        villager.usedTrades = 3;
        Host.server.method_30002().entities.add(villager);
        // 40 ticks cover two 20-tick scans.
        Host.tick(40);
        assertEquals(0, villager.usedTrades);
    }
}
