/*
 * Holds tunable settings as mutable static fields and stores them in a properties file in the
 * Fabric config directory. load reads that file, clamping each integer to its own range and
 * keeping the current value when a key is missing or unparsable. When the file does not exist,
 * load calls save instead, so the first run writes out the defaults. resetDefaults restores the
 * initial values in memory only.
 */
package jp.valtevik.beaconexpansion;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class BeaconExpansionConfig {
    /**
     * These initializers are the same values resetDefaults restores, so changing a default means
     * editing both places.
     */
    public static int coreRange = 128;
    public static int enhancedCoreRange = 256;
    public static int scanIntervalTicks = 20;
    public static int wideScanIntervalTicks = 40;
    public static int effectLeaveGraceTicks = 40;
    public static int flightLeaveGraceTicks = 80;
    public static boolean showCoreEffectIcons = true;
    public static boolean showExtraEffectIcons = false;
    public static boolean showNightVisionIcon = false;
    public static boolean vanillaBeaconAssist = true;
    public static boolean soulLanternWard = true;
    /**
     * Assignments made elsewhere are unchecked, but load only ever stores 0 to 3 here.
     */
    public static int clientRangeDisplayMode = 1;

    private static final String FILE_NAME = "maikura-beacon-expansion.properties";

    private BeaconExpansionConfig() {
    }

    public static void load() {
        Path path = path();
        // A missing file is created from the current field values, and nothing is read back.
        if (!Files.exists(path)) {
            save();
            return;
        }

        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
            // The current value serves as the fallback. On first load coreRange=abc keeps 128,
            // while coreRange=1000 is clamped to 512.
            coreRange = readInt(props, "coreRange", coreRange, 16, 512);
            enhancedCoreRange = readInt(props, "enhancedCoreRange", enhancedCoreRange, 16, 768);
            scanIntervalTicks = readInt(props, "scanIntervalTicks", scanIntervalTicks, 5, 200);
            wideScanIntervalTicks = readInt(props, "wideScanIntervalTicks", wideScanIntervalTicks, 10, 400);
            effectLeaveGraceTicks = readInt(props, "effectLeaveGraceTicks", effectLeaveGraceTicks, 0, 600);
            flightLeaveGraceTicks = readInt(props, "flightLeaveGraceTicks", flightLeaveGraceTicks, 0, 600);
            showCoreEffectIcons = readBool(props, "showCoreEffectIcons", showCoreEffectIcons);
            showExtraEffectIcons = readBool(props, "showExtraEffectIcons", showExtraEffectIcons);
            showNightVisionIcon = readBool(props, "showNightVisionIcon", showNightVisionIcon);
            vanillaBeaconAssist = readBool(props, "vanillaBeaconAssist", vanillaBeaconAssist);
            soulLanternWard = readBool(props, "soulLanternWard", soulLanternWard);
            // The value is clamped to 0..5 before it is normalized, so 9 becomes 5 and then 3,
            // while -2 becomes 0 and stays 0.
            clientRangeDisplayMode = normalizeDisplayMode(readInt(props, "clientRangeDisplayMode", clientRangeDisplayMode, 0, 5));
        } catch (Exception e) {
            System.err.println("[Maikura Beacon Expansion] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        Properties props = new Properties();
        props.setProperty("coreRange", Integer.toString(coreRange));
        props.setProperty("enhancedCoreRange", Integer.toString(enhancedCoreRange));
        props.setProperty("scanIntervalTicks", Integer.toString(scanIntervalTicks));
        props.setProperty("wideScanIntervalTicks", Integer.toString(wideScanIntervalTicks));
        props.setProperty("effectLeaveGraceTicks", Integer.toString(effectLeaveGraceTicks));
        props.setProperty("flightLeaveGraceTicks", Integer.toString(flightLeaveGraceTicks));
        props.setProperty("showCoreEffectIcons", Boolean.toString(showCoreEffectIcons));
        props.setProperty("showExtraEffectIcons", Boolean.toString(showExtraEffectIcons));
        props.setProperty("showNightVisionIcon", Boolean.toString(showNightVisionIcon));
        props.setProperty("vanillaBeaconAssist", Boolean.toString(vanillaBeaconAssist));
        props.setProperty("soulLanternWard", Boolean.toString(soulLanternWard));
        props.setProperty("clientRangeDisplayMode", Integer.toString(clientRangeDisplayMode));

        try {
            Path path = path();
            // Creates the config directory if it is absent, so the first save does not fail on a
            // missing parent.
            Files.createDirectories(path.getParent());
            // Overwrites the whole file, and because Properties keeps no key order, the entries
            // may be written in any order.
            try (OutputStream out = Files.newOutputStream(path)) {
                props.store(out, "Maikura Beacon Expansion config");
            }
        } catch (Exception e) {
            System.err.println("[Maikura Beacon Expansion] Failed to save config: " + e.getMessage());
        }
    }

    /**
     * Only the in-memory values change, so call save afterwards to persist them.
     */
    public static void resetDefaults() {
        coreRange = 128;
        enhancedCoreRange = 256;
        scanIntervalTicks = 20;
        wideScanIntervalTicks = 40;
        effectLeaveGraceTicks = 40;
        flightLeaveGraceTicks = 80;
        showCoreEffectIcons = true;
        showExtraEffectIcons = false;
        showNightVisionIcon = false;
        vanillaBeaconAssist = true;
        soulLanternWard = true;
        clientRangeDisplayMode = 1;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * A missing key parses the fallback's text and is clamped as well. A non-numeric value returns
     * the fallback unclamped: with min 16, max 512 and fallback 128, the value "x" gives 128.
     */
    private static int readInt(Properties props, String key, int fallback, int min, int max) {
        try {
            return Math.max(min, Math.min(max, Integer.parseInt(props.getProperty(key, Integer.toString(fallback)))));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    // Maps stored values 4 and 5 onto modes 2 and 3; anything else outside 1..3 becomes 0.
    private static int normalizeDisplayMode(int mode) {
        return switch (mode) {
            case 1, 2, 3 -> mode;
            case 4 -> 2;
            case 5 -> 3;
            default -> 0;
        };
    }

    /**
     * Only a missing key uses the fallback. Any value other than "true" in any letter case, such
     * as "yes", reads as false.
     */
    private static boolean readBool(Properties props, String key, boolean fallback) {
        String value = props.getProperty(key);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }
}
