/*
 * Pairs an x, y, z triple and a page number with two strings, title and rows, under the
 * core_screen ID. Its CODEC handles the four ints first, then the two strings, in declaration
 * order.
 */
package jp.valtevik.beaconexpansion;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BeaconCoreScreenPayload(int x, int y, int z, int page, String title, String rows) implements class_8710 {
    public static final class_8710.class_9154<BeaconCoreScreenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("beacon_expansion", "core_screen"));
    /**
     * Rows is carried as a single String, not a list, so any per-row structure lives inside that
     * text and has to be built and split by whoever creates or reads it.
     */
    public static final class_9139<class_9129, BeaconCoreScreenPayload> CODEC = class_9139.method_58025(
            class_9135.field_49675, BeaconCoreScreenPayload::x,
            class_9135.field_49675, BeaconCoreScreenPayload::y,
            class_9135.field_49675, BeaconCoreScreenPayload::z,
            class_9135.field_49675, BeaconCoreScreenPayload::page,
            class_9135.field_48554, BeaconCoreScreenPayload::title,
            class_9135.field_48554, BeaconCoreScreenPayload::rows,
            BeaconCoreScreenPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
