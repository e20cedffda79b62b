/*
 * Mixin accessor exposing two fields of class_2580, each a class_6880 of class_1291, through
 * getters prefixed maikura$ for use elsewhere in the mod.
 */
package jp.valtevik.beaconexpansion.mixin;

import net.minecraft.class_1291;
import net.minecraft.class_2580;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2580.class)
public interface BeaconBlockEntityAccessor {
    @Accessor("field_11795")
    class_6880<class_1291> maikura$getPrimaryEffect();

    @Accessor("field_11799")
    class_6880<class_1291> maikura$getSecondaryEffect();
}
