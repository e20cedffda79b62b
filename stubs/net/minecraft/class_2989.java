package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ServerAdvancementLoader: the vanilla advancements that the mod's locks name. */
public class class_2989 {
    private final Map<class_2960, class_8779> entries = new HashMap<>();

    public class_2989() {
        // Holds four advancements; the game loads all from data packs.
        for (String path : new String[]{"story/smelt_iron", "story/enter_the_nether", "story/mine_diamond", "end/kill_dragon"}) {
            class_2960 id = class_2960.method_60655("minecraft", path);
            entries.put(id, new class_8779(id));
        }
    }

    public class_8779 method_12896(class_2960 id) {
        return entries.get(id);
    }
}
