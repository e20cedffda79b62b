/*
 * Drives the core's menu as a player would. Before each test a core is placed at CORE and used,
 * which opens BeaconCoreListScreen. Each click through clickWidget changes a setting, and the
 * redrawn page is read back with drawnState. Widgets 0-4 choose pages, the rows start at 5, and
 * the last four widgets are footer actions. Settings changed here survive a server restart.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import jp.valtevik.beaconexpansion.client.BeaconCoreListScreen;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class CoreScreenTest extends GameTest {
    @BeforeEach
    void openCore() {
        Host.place(CORE, BeaconExpansionMod.BEACON_CORE);
        Host.use(CORE);
    }

    @Test
    void usingACoreOpensTheBasicPage() {
        assertInstanceOf(BeaconCoreListScreen.class, Host.client.field_1755);
        List<String> texts = Host.render().texts();
        assertTrue(texts.contains("Beacon Core"));
        // Every basic row starts at level 2 and is drawn as its name, then its state, then the
        // click hint.
        for (String row : List.of("移動速度", "採掘速度", "攻撃力", "耐性", "跳躍力", "再生能力")) {
            assertEquals(List.of("レベル2", "左:次 右:前"), texts.subList(texts.indexOf(row) + 1, texts.indexOf(row) + 3));
        }
    }

    @Test
    void levelRowStepsLeftAndRightWrapping() {
        // Button 0 wraps from level 2 to OFF. Button 1 wraps from OFF back to level 2, then steps
        // down to level 1.
        clickWidget(5, 0);
        assertEquals("OFF", drawnState("移動速度"));
        clickWidget(5, 1);
        assertEquals("レベル2", drawnState("移動速度"));
        clickWidget(5, 1);
        assertEquals("レベル1", drawnState("移動速度"));
    }

    @Test
    void categoryClickShowsThatPage() {
        // Page 3 shows 施工モード as LOCKED while no advancement is granted, and its tab is marked with
        // >.
        clickWidget(3, 0);
        assertEquals("LOCKED", drawnState("施工モード"));
        assertTrue(Host.render().texts().contains("> 追加機能 3"));
    }

    @Test
    void footerActionsApplyFromAnyPage() {
        grant("story/smelt_iron");
        clickWidget(2, 0);
        // Footer -2, pressed while page 2 is shown, still turns 攻撃力 on page 0 OFF.
        clickWidget(-2, 0);
        clickWidget(0, 0);
        assertEquals("OFF", drawnState("攻撃力"));

        // Footer -4 sets the three page 3 rows to ON, 建築用 and 16ブロック. Footer -3 then turns 施工モード
        // and アイテム吸引 back to OFF.
        clickWidget(-4, 0);
        clickWidget(3, 0);
        assertEquals(List.of("ON", "建築用", "16ブロック"), List.of(drawnState("施工モード"), drawnState("手持ち自由化"), drawnState("アイテム吸引")));
        clickWidget(-3, 0);
        clickWidget(3, 0);
        assertEquals(List.of("OFF", "OFF"), List.of(drawnState("施工モード"), drawnState("アイテム吸引")));
    }

    @Test
    void lockedRowRefusesClicksUntilItsAdvancementsAreDone() {
        clickWidget(1, 0);
        // Clicking the LOCKED row changes nothing, and spawns near the core stay refused.
        clickWidget(5, 0);
        assertEquals("LOCKED", drawnState("モンスター抑制"));
        assertFalse(zombieSpawns(new class_2338(5, 64, 5), class_3730.field_16459));

        grant("story/smelt_iron");
        // After the grant, reopening page 1 draws the row as ON with its 切替 hint. One click then
        // turns it OFF, and the spawn check passes.
        clickWidget(1, 0);
        List<String> texts = Host.render().texts();
        assertEquals(List.of("ON", "切替"), texts.subList(texts.indexOf("モンスター抑制") + 1, texts.indexOf("モンスター抑制") + 3));
        clickWidget(5, 0);
        assertEquals("OFF", drawnState("モンスター抑制"));
        assertTrue(zombieSpawns(new class_2338(5, 64, 5), class_3730.field_16459));
    }

    @Test
    void actionForAPositionWithoutACoreIsIgnored() {
        // The screen is closed first so that any answer would show as a new screen. No core stands
        // at 5,64,5, so no screen comes.
        Host.client.method_1507(null);
        ClientPlayNetworking.send(new BeaconCoreActionPayload(5, 64, 5, 0, 0, 0));
        assertNull(Host.client.field_1755);
    }

    @Test
    void settingsAreKnownAgainAfterRestart() {
        // Button 1 on widget 6, the 採掘速度 row, moves it from level 2 to 1, and the restarted world
        // still has that level.
        clickWidget(6, 1);
        restart(world);
        Host.use(CORE);
        assertEquals("レベル1", drawnState("採掘速度"));
    }
}
