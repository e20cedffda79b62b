/*
 * Intercepts class_1317's static method_20638 at its start and asks
 * BeaconExpansionMod.shouldCancelNaturalHostileSpawn about the entity type, world, spawn reason
 * and position. When that returns true, setting false as the return value cancels the call and the
 * original check never runs. Otherwise the original proceeds untouched. The random argument is not
 * passed to the check.
 */
package jp.valtevik.beaconexpansion.mixin;

import jp.valtevik.beaconexpansion.BeaconExpansionMod;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public abstract class SpawnRestrictionMixin {
	@Inject(method = "method_20638", at = @At("HEAD"), cancellable = true)
	private static <T extends class_1308> void beaconExpansion$cancelNaturalHostileSpawn(
			class_1299<T> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random,
			CallbackInfoReturnable<Boolean> cir
	) {
		if (BeaconExpansionMod.shouldCancelNaturalHostileSpawn(type, world, spawnReason, pos)) {
			cir.setReturnValue(false);
		}
	}
}
