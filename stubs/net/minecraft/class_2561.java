package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Text: a literal, or a translation key resolved through the loaded lang files. */
public final class class_2561 {
    /** Filled by the host from each mod's lang file. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public String getString() {
        if (key == null) return literal;
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
        // String.format accepts any format specifier; the game's translations only read %s and
        // %1$s style slots.
        return String.format(LANGUAGE.getOrDefault(key, key), resolved);
    }

    public class_5481 method_30937() {
        return new class_5481(getString());
    }
}
