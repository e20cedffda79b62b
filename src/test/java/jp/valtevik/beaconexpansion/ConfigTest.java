/*
 * Checks how BeaconExpansionConfig reads and writes its properties file in the Fabric config
 * directory, and checks its settings screen, which the Mod Menu factory builds. The base class
 * saves the defaults to that file before each test. So load finds a file unless a test deletes it,
 * and each screen click writes the file again.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

import standin.Host;

class ConfigTest extends GameTest {
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("maikura-beacon-expansion.properties");
    }

    @Test
    void loadClampsKeepsPriorValueOnNonNumberAndNormalisesDisplayMode() throws Exception {
        // Each bad value shows a rule. 1000 comes back as 512 and 1 as 16, so the ranges are
        // clamped. abc leaves the scan interval at 20, the value it already had. Display mode 7
        // ends as 3. yes gives false. The vanillaBeaconAssist key is absent, so it keeps true.
        Files.writeString(file(), "coreRange=1000\nenhancedCoreRange=1\nscanIntervalTicks=abc\nclientRangeDisplayMode=7\nsoulLanternWard=yes\n");
        BeaconExpansionConfig.load();
        assertEquals(512, BeaconExpansionConfig.coreRange);
        assertEquals(16, BeaconExpansionConfig.enhancedCoreRange);
        assertEquals(20, BeaconExpansionConfig.scanIntervalTicks);
        assertEquals(3, BeaconExpansionConfig.clientRangeDisplayMode);
        assertFalse(BeaconExpansionConfig.soulLanternWard);
        assertTrue(BeaconExpansionConfig.vanillaBeaconAssist);
    }

    @Test
    void firstLoadWritesTheCurrentValues() throws Exception {
        Files.delete(file());
        // With no file, load writes the values held in memory, so the 200 set here ends up in the
        // new file.
        BeaconExpansionConfig.coreRange = 200;
        BeaconExpansionConfig.load();
        assertTrue(Files.readString(file()).contains("coreRange=200"));
    }

    @Test
    void modMenuScreenTogglesCyclesAndResetsAndSaves() throws Exception {
        class_437 screen = Host.modMenu.get(0).getModConfigScreenFactory().create(null);
        Host.client.method_1507(screen);
        assertTrue(Host.render().texts().containsAll(List.of("Beacon Expansion Settings", "Core effect icons: ON", "Range display: HUD")));

        clickWidget(0, 0);
        assertEquals("Core effect icons: OFF", screen.children().get(0).method_25369().getString());
        // The toggle saves the file by itself, with no separate save call.
        assertTrue(Files.readString(file()).contains("showCoreEffectIcons=false"));

        class_339 displayMode = screen.children().get(3);
        // Four clicks run the mode from HUD through FRAME, HUD+FRAME and OFF, back to HUD.
        for (String expected : List.of("FRAME", "HUD+FRAME", "OFF", "HUD")) {
            clickWidget(3, 0);
            assertEquals("Range display: " + expected, displayMode.method_25369().getString());
        }

        // Widget 4 restores the defaults, redraws the label and saves the file.
        clickWidget(4, 0);
        assertTrue(BeaconExpansionConfig.showCoreEffectIcons);
        assertTrue(Host.render().texts().contains("Core effect icons: ON"));
        assertTrue(Files.readString(file()).contains("showCoreEffectIcons=true"));
    }
}
