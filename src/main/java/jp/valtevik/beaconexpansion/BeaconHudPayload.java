/*
 * Holds three flags, two int ranges and a long position value under the hud_status ID. Its CODEC
 * handles the six components in declaration order, pairing each with a codec of its type, and
 * rebuilds the record through the constructor.
 */
package jp.valtevik.beaconexpansion;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BeaconHudPayload(boolean active, int range, boolean constructionMode, int magnetRange, boolean enhancedCore, long beaconPos) implements class_8710 {
    public static final class_8710.class_9154<BeaconHudPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("beacon_expansion", "hud_status"));
    /**
     * Each codec has to match its component's type, so changing beaconPos away from long also
     * means replacing its codec constant.
     */
    public static final class_9139<class_9129, BeaconHudPayload> CODEC = class_9139.method_58025(
            class_9135.field_48547, BeaconHudPayload::active,
            class_9135.field_49675, BeaconHudPayload::range,
            class_9135.field_48547, BeaconHudPayload::constructionMode,
            class_9135.field_49675, BeaconHudPayload::magnetRange,
            class_9135.field_48547, BeaconHudPayload::enhancedCore,
            class_9135.field_54505, BeaconHudPayload::beaconPos,
            BeaconHudPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
