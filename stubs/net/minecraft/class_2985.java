package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's PlayerAdvancementTracker: the advancements one player has done. */
public class class_2985 {
    private final Set<class_8779> done = new HashSet<>();

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(done.contains(advancement));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        return done.add(advancement);
    }
}
