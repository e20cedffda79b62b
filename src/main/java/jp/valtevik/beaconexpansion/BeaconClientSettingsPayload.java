/*
 * Defines a record of a display mode and three icon flags under an ID built from the
 * beacon_expansion namespace and the client_settings path. Its CODEC handles the four components
 * in declaration order and rebuilds the record through the canonical constructor.
 */
package jp.valtevik.beaconexpansion;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record BeaconClientSettingsPayload(
        int displayMode,
        boolean showCoreEffectIcons,
        boolean showExtraEffectIcons,
        boolean showNightVisionIcon
) implements class_8710 {
    public static final class_8710.class_9154<BeaconClientSettingsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("beacon_expansion", "client_settings"));
    /**
     * The order of the pairs fixes the encoded layout, so reordering or inserting a pair breaks
     * decoding of data encoded the old way.
     */
    public static final class_9139<class_9129, BeaconClientSettingsPayload> CODEC = class_9139.method_56905(
            class_9135.field_49675, BeaconClientSettingsPayload::displayMode,
            class_9135.field_48547, BeaconClientSettingsPayload::showCoreEffectIcons,
            class_9135.field_48547, BeaconClientSettingsPayload::showExtraEffectIcons,
            class_9135.field_48547, BeaconClientSettingsPayload::showNightVisionIcon,
            BeaconClientSettingsPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
