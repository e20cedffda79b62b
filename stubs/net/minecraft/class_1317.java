package net.minecraft;

import standin.Mixins;

/** Stand-in for Minecraft's SpawnRestriction; past the mod's injected check, the stand-in allows every spawn. */
public final class class_1317 {
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) {
        return Mixins.inject(class_1317.class, "method_20638", "HEAD", true, type, world, reason, pos, random);
    }

    private class_1317() {
    }
}
