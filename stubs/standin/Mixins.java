/*
 * Runs mixin handlers by reflection wherever host code calls inject, rather than weaving them into
 * target classes as the Mixin library does; add gathers class names from a config, and matching
 * @Inject handlers run in list order until one cancels.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The host's stand-in for applying mixins: a stand-in target method calls inject, which runs the
 * static @Inject handlers of the listed mixin classes that target that class, method and point.
 */
public final class Mixins {
    private static final List<String> CLASSES = new ArrayList<>();

    private Mixins() {
    }

    static void add(JsonObject config) {
        String pkg = config.get("package").getAsString();
        for (String side : List.of("mixins", "client", "server")) {
            if (config.has(side)) {
                for (JsonElement name : config.getAsJsonArray(side)) CLASSES.add(pkg + "." + name.getAsString());
            }
        }
    }

    /** Returns what the target returns: the value a cancelling handler set, else the given one. */
    public static <R> R inject(Class<?> target, String method, String at, R returnValue, Object... args) {
        for (String mixin : CLASSES) {
            try {
                if (!targets(mixin).contains(Type.getType(target))) continue;
                for (Method handler : Class.forName(mixin).getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains(method)
                            || Arrays.stream(inject.at()).noneMatch(a -> a.value().equals(at))) continue;
                    CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, inject.cancellable(), returnValue);
                    Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                    handlerArgs[args.length] = cir;
                    handler.setAccessible(true);
                    // With a null receiver, only static handlers can run here, unlike Mixin, where
                    // handlers become members of the target class and may be instance methods.
                    handler.invoke(null, handlerArgs);
                    if (cir.isCancelled()) return cir.getReturnValue();
                }
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException("Mixin " + mixin + " failed", e);
            }
        }
        return returnValue;
    }

    /** @Mixin is kept only in the class file, so its targets are read from there. */
    @SuppressWarnings("unchecked")
    private static List<Type> targets(String mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = Mixins.class.getResourceAsStream("/" + mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                return (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
            }
        }
        return List.of();
    }
}
