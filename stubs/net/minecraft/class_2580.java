package net.minecraft;

import jp.valtevik.beaconexpansion.mixin.BeaconBlockEntityAccessor;
import standin.Mixins;

/**
 * Stand-in for Minecraft's BeaconBlockEntity, with the mod's accessor applied. Its level is the
 * count of full layers of non-air blocks in the pyramid under it, up to four.
 */
public class class_2580 extends class_2586 implements BeaconBlockEntityAccessor {
    public class_6880<class_1291> field_11795;
    public class_6880<class_1291> field_11799;

    public class_2580(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public static int method_20293(class_1937 world, int x, int y, int z) {
        int level = 0;
        layers:
        for (int layer = 1; layer <= 4; level = layer++) {
            for (int dx = -layer; dx <= layer; dx++) {
                for (int dz = -layer; dz <= layer; dz++) {
                    if (world.method_8320(new class_2338(x + dx, y - layer, z + dz)).method_26215()) break layers;
                }
            }
        }
        return Mixins.inject(class_2580.class, "method_20293", "RETURN", level, world, x, y, z);
    }

    @Override
    public class_6880<class_1291> maikura$getPrimaryEffect() {
        return field_11795;
    }

    @Override
    public class_6880<class_1291> maikura$getSecondaryEffect() {
        return field_11799;
    }
}
