package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft's DamageSource: the tags of its damage type. */
public class class_1282 {
    private final Set<class_6862<class_8110>> tags;

    @SafeVarargs
    public class_1282(class_6862<class_8110>... tags) {
        this.tags = Set.of(tags);
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return tags.contains(tag);
    }
}
