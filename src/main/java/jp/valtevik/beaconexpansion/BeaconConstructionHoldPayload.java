/*
 * Holds three int coordinates under the construction_hold ID in the beacon_expansion namespace,
 * and its CODEC writes x, y and z in that order and rebuilds the record from them.
 */
package jp.valtevik.beaconexpansion;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BeaconConstructionHoldPayload(int x, int y, int z) implements class_8710 {
    public static final class_8710.class_9154<BeaconConstructionHoldPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("beacon_expansion", "construction_hold"));
    /**
     * This builder takes three codec and accessor pairs plus the constructor. The pair count has
     * to match the record's component count, so a new component needs a different builder call,
     * not just an extra pair.
     */
    public static final class_9139<class_9129, BeaconConstructionHoldPayload> CODEC = class_9139.method_56436(
            class_9135.field_49675, BeaconConstructionHoldPayload::x,
            class_9135.field_49675, BeaconConstructionHoldPayload::y,
            class_9135.field_49675, BeaconConstructionHoldPayload::z,
            BeaconConstructionHoldPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
