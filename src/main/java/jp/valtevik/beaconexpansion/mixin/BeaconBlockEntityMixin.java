/*
 * Hooks the return of class_2580's static method_20293 and passes its world and x, y, z to
 * BeaconExpansionMod.rememberBeaconAnchor as a position. It injects at RETURN, so the original
 * runs fully and its result is left unchanged.
 */
package jp.valtevik.beaconexpansion.mixin;

import jp.valtevik.beaconexpansion.BeaconExpansionMod;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2580;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2580.class)
public abstract class BeaconBlockEntityMixin {
    @Inject(method = "method_20293", at = @At("RETURN"))
    private static void maikura$rememberVanillaBeacon(class_1937 world, int x, int y, int z, CallbackInfoReturnable<Integer> cir) {
        BeaconExpansionMod.rememberBeaconAnchor(world, new class_2338(x, y, z));
    }
}
