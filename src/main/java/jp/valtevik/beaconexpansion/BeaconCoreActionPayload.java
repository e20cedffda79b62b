/*
 * Holds an x, y, z triple plus page, row and button values under the core_action ID. Its CODEC
 * encodes all six ints in declaration order and decodes them back through the constructor.
 */
package jp.valtevik.beaconexpansion;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BeaconCoreActionPayload(int x, int y, int z, int page, int row, int button) implements class_8710 {
    public static final class_8710.class_9154<BeaconCoreActionPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("beacon_expansion", "core_action"));
    /**
     * Nothing here bounds page, row or button, so negative or out-of-range numbers pass through
     * encoding and decoding unchanged.
     */
    public static final class_9139<class_9129, BeaconCoreActionPayload> CODEC = class_9139.method_58025(
            class_9135.field_49675, BeaconCoreActionPayload::x,
            class_9135.field_49675, BeaconCoreActionPayload::y,
            class_9135.field_49675, BeaconCoreActionPayload::z,
            class_9135.field_49675, BeaconCoreActionPayload::page,
            class_9135.field_49675, BeaconCoreActionPayload::row,
            class_9135.field_49675, BeaconCoreActionPayload::button,
            BeaconCoreActionPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
