/*
 * Builds a settings screen with three on/off switches, a four-way range display selector, a reset
 * button and a save-and-back button, each writing to static fields of BeaconExpansionConfig and
 * saving at once. Every button goes through addEditorButton, which registers its default bounds
 * with GuiEditorBridge and uses the position and size it returns, so an optional GUI editor mod
 * can move or resize it. The setup hook reloads the config and rebuilds all buttons. Each render
 * first calls syncEditorButtons to reapply the bridge's current layout. Both the back button and
 * the close override save and reopen the parent screen.
 */
package jp.valtevik.beaconexpansion.client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.valtevik.beaconexpansion.BeaconExpansionConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class BeaconExpansionConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Each created button with its default bounds; cleared at the start of setup so a rebuild
     * after reset does not keep entries for discarded buttons.
     */
    private final List<EditorButton> editorButtons = new ArrayList<>();

    public BeaconExpansionConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.beacon_expansion.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Reloads stored values before any button is made, so every label is built from the
        // freshly loaded fields.
        BeaconExpansionConfig.load();
        this.editorButtons.clear();
        // Opens the bridge layout under this screen id before any register call; syncEditorButtons
        // reuses the same id.
        GuiEditorBridge.begin("beaconexpansionconfigscreen");

        int w = 130;
        int h = 20;
        addToggleButton("coreEffectIconsButton", 105, 92, w, h, "screen.beacon_expansion.config.core_effect_icons", () -> BeaconExpansionConfig.showCoreEffectIcons, value -> BeaconExpansionConfig.showCoreEffectIcons = value);
        addToggleButton("extraEffectIconsButton", 245, 92, w, h, "screen.beacon_expansion.config.extra_effect_icons", () -> BeaconExpansionConfig.showExtraEffectIcons, value -> BeaconExpansionConfig.showExtraEffectIcons = value);
        addToggleButton("nightVisionIconButton", 105, 119, w, h, "screen.beacon_expansion.config.night_vision_icon", () -> BeaconExpansionConfig.showNightVisionIcon, value -> BeaconExpansionConfig.showNightVisionIcon = value);
        addDisplayModeButton(245, 119, w, h);

        addEditorButton("resetButton", 105, 199, w, h, class_2561.method_43471("screen.beacon_expansion.config.reset"), button -> {
            // Order matters: setup begins with load(), so saving the defaults first keeps them
            // from being overwritten by the old stored values, and clearing the widgets before
            // setup runs again keeps the new buttons from stacking on the old ones.
            BeaconExpansionConfig.resetDefaults();
            BeaconExpansionConfig.save();
            method_37067();
            method_25426();
        });
        addEditorButton("saveBackButton", 245, 199, w, h, class_2561.method_43471("screen.beacon_expansion.config.save_back"), button -> {
            BeaconExpansionConfig.save();
            // Returns to the screen that opened this one, but only when a client instance is
            // present.
            if (field_22787 != null) field_22787.method_1507(parent);
        });
    }

    private void addDisplayModeButton(int x, int y, int w, int h) {
        addEditorButton("displayModeButton", x, y, w, h, displayModeText(), button -> {
            // Cycles 0, 1, 2, 3, then back to 0; for example 3 + 1 = 4 and 4 % 4 = 0, which shows
            // OFF. The label is rebuilt from the new value, saved, then sent to the server through
            // BeaconExpansionClient.
            BeaconExpansionConfig.clientRangeDisplayMode = (BeaconExpansionConfig.clientRangeDisplayMode + 1) % 4;
            button.method_25355(displayModeText());
            BeaconExpansionConfig.save();
            BeaconExpansionClient.sendDisplayModeToServer();
        });
    }

    private static class_2561 displayModeText() {
        // Any value other than 1, 2 or 3 shows as OFF, including out-of-range values the config
        // might hold.
        String mode = switch (BeaconExpansionConfig.clientRangeDisplayMode) {
            case 1 -> "HUD";
            case 2 -> "FRAME";
            case 3 -> "HUD+FRAME";
            default -> "OFF";
        };
        return class_2561.method_43469("screen.beacon_expansion.config.range_display", mode);
    }

    private void addToggleButton(String id, int x, int y, int w, int h, String labelKey, BoolGetter getter, BoolSetter setter) {
        addEditorButton(id, x, y, w, h, toggleText(labelKey, getter.get()), button -> {
            // Reads the live field at click time rather than a captured value, so the switch flips
            // whatever the field currently holds.
            boolean next = !getter.get();
            setter.set(next);
            button.method_25355(toggleText(labelKey, next));
            BeaconExpansionConfig.save();
        });
    }

    private void addEditorButton(String id, int x, int y, int w, int h, class_2561 text, class_4185.class_4241 action) {
        // Registers the default bounds before asking for overrides; each getter returns the given
        // default when the editor is absent.
        GuiEditorBridge.register(id, x, y, w, h);
        int editorX = GuiEditorBridge.getX(id, x);
        int editorY = GuiEditorBridge.getY(id, y);
        // Width and height are floored at 8, so an override of 3 still yields an 8-pixel button.
        int editorWidth = Math.max(8, GuiEditorBridge.getWidth(id, w));
        int editorHeight = Math.max(8, GuiEditorBridge.getHeight(id, h));
        class_4185 button = method_37063(class_4185.method_46430(text, action).method_46434(editorX, editorY, editorWidth, editorHeight).method_46431());
        // Stores the defaults, not the resolved bounds, so later syncs re-register the original
        // layout.
        editorButtons.add(new EditorButton(id, button, x, y, w, h));
    }

    private static class_2561 toggleText(String labelKey, boolean value) {
        return class_2561.method_43469("screen.beacon_expansion.config.toggle", class_2561.method_43471(labelKey), value ? "ON" : "OFF");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Reapplies the editor layout before super draws the widgets, so editor moves appear on
        // the same frame.
        syncEditorButtons();
        super.method_25394(context, mouseX, mouseY, delta);
        // Title centred at y 16 in opaque white, help line below it at y 28 in grey.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43471("screen.beacon_expansion.config.help"), this.field_22789 / 2, 28, 0xFFA0A0A0);
    }

    private void syncEditorButtons() {
        // Repeats setup's begin-and-register sequence each frame with the stored defaults, then
        // moves and resizes the existing buttons instead of recreating them.
        GuiEditorBridge.begin("beaconexpansionconfigscreen");
        for (EditorButton editorButton : editorButtons) {
            GuiEditorBridge.register(editorButton.id, editorButton.defaultX, editorButton.defaultY, editorButton.width, editorButton.height);
            editorButton.button.method_46421(GuiEditorBridge.getX(editorButton.id, editorButton.defaultX));
            editorButton.button.method_46419(GuiEditorBridge.getY(editorButton.id, editorButton.defaultY));
            editorButton.button.method_55445(
                    Math.max(8, GuiEditorBridge.getWidth(editorButton.id, editorButton.width)),
                    Math.max(8, GuiEditorBridge.getHeight(editorButton.id, editorButton.height))
            );
        }
    }

    @Override
    public void method_25419() {
        BeaconExpansionConfig.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Functional interfaces that let a toggle read and write one static config field through
     * lambdas.
     */
    private interface BoolGetter { boolean get(); }
    private interface BoolSetter { void set(boolean value); }

    private record EditorButton(String id, class_4185 button, int defaultX, int defaultY, int width, int height) {
    }

    // Optional link to the GUI editor mod via reflection; falls back to the given defaults when it is absent.
    private static final class GuiEditorBridge {
        /**
         * Looked up once, on first use; if the class cannot be loaded, every Method field stays
         * null and all calls fall back.
         */
        private static final String CLASS_NAME = "jp.valtevik.maikuraguieditor.GuiEditor";
        /**
         * Set before the lookup starts, so a failed lookup is never retried.
         */
        private static boolean checked;
        private static Method beginMethod;
        private static Method registerMethod;
        private static Method getXMethod;
        private static Method getYMethod;
        private static Method getWidthMethod;
        private static Method getHeightMethod;

        static void begin(String screenId) {
            Method method = beginMethod();
            if (method == null) {
                return;
            }
            try {
                method.invoke(null, screenId);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        static void register(String id, int x, int y, int width, int height) {
            Method method = registerMethod();
            if (method == null) {
                return;
            }
            try {
                method.invoke(null, id, x, y, width, height);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        static int getX(String id, int defaultX) {
            Method method = getXMethod();
            if (method == null) {
                return defaultX;
            }
            try {
                // Falls back to defaultX when the method is missing or the call throws a
                // reflective exception; getY, getWidth and getHeight follow the same pattern.
                return (int) method.invoke(null, id, defaultX);
            } catch (ReflectiveOperationException ignored) {
                return defaultX;
            }
        }

        static int getY(String id, int defaultY) {
            Method method = getYMethod();
            if (method == null) {
                return defaultY;
            }
            try {
                return (int) method.invoke(null, id, defaultY);
            } catch (ReflectiveOperationException ignored) {
                return defaultY;
            }
        }

        static int getWidth(String id, int defaultWidth) {
            Method method = getWidthMethod();
            if (method == null) {
                return defaultWidth;
            }
            try {
                return (int) method.invoke(null, id, defaultWidth);
            } catch (ReflectiveOperationException ignored) {
                return defaultWidth;
            }
        }

        static int getHeight(String id, int defaultHeight) {
            Method method = getHeightMethod();
            if (method == null) {
                return defaultHeight;
            }
            try {
                return (int) method.invoke(null, id, defaultHeight);
            } catch (ReflectiveOperationException ignored) {
                return defaultHeight;
            }
        }

        /**
         * Each accessor runs init first, so whichever bridge call comes first triggers the
         * one-time lookup.
         */
        private static Method beginMethod() {
            init();
            return beginMethod;
        }

        private static Method registerMethod() {
            init();
            return registerMethod;
        }

        private static Method getXMethod() {
            init();
            return getXMethod;
        }

        private static Method getYMethod() {
            init();
            return getYMethod;
        }

        private static Method getWidthMethod() {
            init();
            return getWidthMethod;
        }

        private static Method getHeightMethod() {
            init();
            return getHeightMethod;
        }

        private static void init() {
            if (checked) {
                return;
            }
            checked = true;
            try {
                // Methods are resolved in order; if one is not found, those already assigned stay
                // set and the rest stay null, and each wrapper checks its own field.
                Class<?> editorClass = Class.forName(CLASS_NAME);
                beginMethod = editorClass.getMethod("begin", String.class);
                registerMethod = editorClass.getMethod("register", String.class, int.class, int.class, int.class, int.class);
                getXMethod = editorClass.getMethod("getX", String.class, int.class);
                getYMethod = editorClass.getMethod("getY", String.class, int.class);
                getWidthMethod = editorClass.getMethod("getWidth", String.class, int.class);
                getHeightMethod = editorClass.getMethod("getHeight", String.class, int.class);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
