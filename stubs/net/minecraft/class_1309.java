package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/** Stand-in for Minecraft's LivingEntity: health, equipment and status effects, which run out tick by tick (an infinite one never). */
public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private float health = 20F;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        effects.values().removeIf(effect -> !effect.method_48559() && --effect.duration <= 0);
    }

    /** As the game does: a weaker or shorter effect does not replace the one in place. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) {
            return false;
        }
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return effects;
    }

    public boolean method_6016(class_6880<class_1291> type) {
        return effects.remove(type) != null;
    }

    public float method_6032() {
        return health;
    }

    /**
     * Fixed in this stub; the game reads the maximum from the max-health attribute.
     */
    public float method_6063() {
        return 20F;
    }

    public void method_6033(float health) {
        this.health = Math.max(0F, Math.min(method_6063(), health));
    }

    public void method_6025(float amount) {
        method_6033(health + amount);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.comp_349()));
    }

    /** Fabric API's damage event runs first; a listener that refuses it leaves the health as it is. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        for (ServerLivingEntityEvents.AllowDamage listener : ServerLivingEntityEvents.ALLOW_DAMAGE.handlers()) {
            if (!listener.allowDamage(this, source, amount)) return false;
        }
        // Takes off the full amount, with none of the game's armor, resistance or invulnerability
        // frames.
        method_6033(health - amount);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }
}
