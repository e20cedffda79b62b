/*
 * Client-side setup for the beacon expansion: it gives four mod blocks a shared render layer,
 * listens for two server payloads and sends two kinds of payload back. A HUD status payload
 * replaces the shared hudStatus, which both the text HUD and the in-world range frame read on
 * every frame. A core-screen payload opens or refreshes BeaconCoreListScreen. Each tick compares
 * the config against the last values sent, resends all client settings when any differ, and may
 * send the targeted block position as a construction-hold payload. Join and disconnect reset the
 * cached state, and HUD positions go through an optional reflective bridge that falls back to
 * fixed coordinates.
 */
package jp.valtevik.beaconexpansion.client;

import java.lang.reflect.Method;

import jp.valtevik.beaconexpansion.BeaconClientSettingsPayload;
import jp.valtevik.beaconexpansion.BeaconConstructionHoldPayload;
import jp.valtevik.beaconexpansion.BeaconCoreScreenPayload;
import jp.valtevik.beaconexpansion.BeaconExpansionConfig;
import jp.valtevik.beaconexpansion.BeaconExpansionMod;
import jp.valtevik.beaconexpansion.BeaconHudPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_11515;
import net.minecraft.class_12180;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;

/**
 * All state is static, so it is shared across sessions and cleared only by resetHudState.
 */
public class BeaconExpansionClient implements ClientModInitializer {
    /**
     * Latest server status, swapped whole by the receiver. Its inactive, zero-range default keeps
     * both the HUD and the frame hidden until a payload arrives, unless the editor is in edit
     * mode.
     */
    private static BeaconHudPayload hudStatus = new BeaconHudPayload(false, 0, false, 0, false, 0L);
    /**
     * -1 marks that nothing has been sent this session, so clientSettingsChanged reports a change
     * unless the config also holds -1.
     */
    private static int lastSentDisplayMode = -1;
    /**
     * These three flags mirror the last icon settings that were sent, and change only after a send
     * that went out.
     */
    private static boolean lastSentCoreEffectIcons = false;
    private static boolean lastSentExtraEffectIcons = false;
    private static boolean lastSentNightVisionIcon = false;

    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.putBlocks(
                class_11515.field_60926,
                BeaconExpansionMod.BEACON_CORE,
                BeaconExpansionMod.ENHANCED_BEACON_CORE,
                BeaconExpansionMod.GOLD_DECORATED_GLASS,
                BeaconExpansionMod.PURPLE_GOLD_DECORATED_GLASS
        );

        // The assignment is deferred to the client executor so hudStatus is replaced on the
        // client's thread, not on the networking thread.
        ClientPlayNetworking.registerGlobalReceiver(BeaconHudPayload.ID, (payload, context) -> {
            context.client().execute(() -> hudStatus = payload);
        });

        ClientPlayNetworking.registerGlobalReceiver(BeaconCoreScreenPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // An open list screen is updated in place, so repeated payloads refresh it instead
                // of building a new one. For any other screen, or none, a fresh
                // BeaconCoreListScreen goes to method_1507.
                class_437 currentScreen = context.client().field_1755;
                if (currentScreen instanceof BeaconCoreListScreen screen) {
                    screen.update(payload);
                } else {
                    context.client().method_1507(new BeaconCoreListScreen(payload));
                }
            });
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The reset runs first. It inverts the sent icon flags, so even if this send cannot go
            // out yet, the tick handler still sees a difference and retries.
            resetHudState();
            sendDisplayModeToServer();
        });
        // Disconnect clears hudStatus and the sent markers so the next session starts from
        // defaults.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetHudState());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The settings check needs field_1724 to be set. While canSend is false the markers
            // stay stale, so this branch retries every tick, and each retry also reloads the
            // config.
            if (client.field_1724 != null && clientSettingsChanged()) {
                sendDisplayModeToServer();
            }
            // Runs every tick, separate from the settings branch, and does its own state checks.
            sendConstructionHoldTick(client);
        });

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            renderBeaconHud(context);
        });

        WorldRenderEvents.END_MAIN.register(context -> {
            renderClientRangeFrame();
        });
    }

    /**
     * Sends at most one payload per tick, with the position from field_1765. It does so only while
     * field_1724 and field_1687 are set, field_1755 is null, field_1690.field_1886.method_1434()
     * is true, and the hit is a class_3965 of type field_1332. Holding these for 20 ticks sends 20
     * payloads, repeating the same position if the target does not change.
     */
    private static void sendConstructionHoldTick(class_310 client) {
        if (client == null || client.field_1724 == null) {
            return;
        }
        if (client.field_1687 == null || client.field_1755 != null) {
            return;
        }
        if (!client.field_1690.field_1886.method_1434()) {
            return;
        }
        if (client.field_1765 instanceof class_3965 hit
                && hit.method_17783() == class_239.class_240.field_1332) {
            // canSend is false when the server has not registered this payload, and the tick is
            // then skipped with no error.
            if (!ClientPlayNetworking.canSend(BeaconConstructionHoldPayload.ID)) {
                return;
            }
            class_2338 pos = hit.method_17777();
            ClientPlayNetworking.send(new BeaconConstructionHoldPayload(pos.method_10263(), pos.method_10264(), pos.method_10260()));
        }
    }

    /**
     * Inverting each icon flag against the current config makes clientSettingsChanged return true
     * on the next tick, whatever the display mode marker holds.
     */
    private static void resetHudState() {
        hudStatus = new BeaconHudPayload(false, 0, false, 0, false, 0L);
        lastSentDisplayMode = -1;
        lastSentCoreEffectIcons = !BeaconExpansionConfig.showCoreEffectIcons;
        lastSentExtraEffectIcons = !BeaconExpansionConfig.showExtraEffectIcons;
        lastSentNightVisionIcon = !BeaconExpansionConfig.showNightVisionIcon;
    }

    /**
     * Compares the four config values with the last send. A single difference triggers a resend of
     * all four.
     */
    private static boolean clientSettingsChanged() {
        return lastSentDisplayMode != BeaconExpansionConfig.clientRangeDisplayMode
                || lastSentCoreEffectIcons != BeaconExpansionConfig.showCoreEffectIcons
                || lastSentExtraEffectIcons != BeaconExpansionConfig.showExtraEffectIcons
                || lastSentNightVisionIcon != BeaconExpansionConfig.showNightVisionIcon;
    }

    /**
     * Calls BeaconExpansionConfig.load() before reading the static fields, so the payload carries
     * whatever that load leaves there. Any Throwable from loading or sending is swallowed and
     * leaves the markers unchanged, so the tick handler keeps retrying.
     */
    public static void sendDisplayModeToServer() {
        try {
            BeaconExpansionConfig.load();
            if (ClientPlayNetworking.canSend(BeaconClientSettingsPayload.ID)) {
                ClientPlayNetworking.send(new BeaconClientSettingsPayload(
                        BeaconExpansionConfig.clientRangeDisplayMode,
                        BeaconExpansionConfig.showCoreEffectIcons,
                        BeaconExpansionConfig.showExtraEffectIcons,
                        BeaconExpansionConfig.showNightVisionIcon
                ));
                // The markers are recorded only after send returns, so a send that throws leaves
                // them untouched.
                lastSentDisplayMode = BeaconExpansionConfig.clientRangeDisplayMode;
                lastSentCoreEffectIcons = BeaconExpansionConfig.showCoreEffectIcons;
                lastSentExtraEffectIcons = BeaconExpansionConfig.showExtraEffectIcons;
                lastSentNightVisionIcon = BeaconExpansionConfig.showNightVisionIcon;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Draws the text HUD when the mode is 1 or 3 and the status is active, or whenever the editor
     * reports edit mode, so elements can be placed without an active beacon. Nothing is drawn
     * while field_1690.field_1842 is true or the core list screen is open.
     */
    private static void renderBeaconHud(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        if (client.field_1755 instanceof BeaconCoreListScreen) {
            return;
        }

        int mode = BeaconExpansionConfig.clientRangeDisplayMode;
        boolean editorActive = GuiEditorBridge.isEditMode();
        if (mode != 1 && mode != 3 && !editorActive) {
            return;
        }
        if ((hudStatus == null || !hudStatus.active()) && !editorActive) {
            return;
        }

        // begin and every register call come before the getX/getY lookups, so the editor has each
        // id and default box before positions are read. The defaults match, so without the editor
        // the lines form a column at x 8, at y 8, 19, 30, 41 and 52.
        GuiEditorBridge.begin("world");
        GuiEditorBridge.register("beaconHudTitle", 8, 8, 150, 10);
        GuiEditorBridge.register("beaconHudRange", 8, 19, 110, 10);
        GuiEditorBridge.register("beaconHudConstruction", 8, 30, 145, 10);
        GuiEditorBridge.register("beaconHudMagnet", 8, 41, 110, 10);
        GuiEditorBridge.register("beaconHudCenter", 8, 52, 220, 10);

        int titleX = GuiEditorBridge.getX("beaconHudTitle", 8);
        int titleY = GuiEditorBridge.getY("beaconHudTitle", 8);
        int rangeX = GuiEditorBridge.getX("beaconHudRange", 8);
        int rangeY = GuiEditorBridge.getY("beaconHudRange", 19);
        int constructionX = GuiEditorBridge.getX("beaconHudConstruction", 8);
        int constructionY = GuiEditorBridge.getY("beaconHudConstruction", 30);
        int magnetX = GuiEditorBridge.getX("beaconHudMagnet", 8);
        int magnetY = GuiEditorBridge.getY("beaconHudMagnet", 41);
        int centerX = GuiEditorBridge.getX("beaconHudCenter", 8);
        int centerY = GuiEditorBridge.getY("beaconHudCenter", 52);

        int colorTitle = 0xFFE6C66A;
        int colorText = 0xFFFFFFFF;

        // In edit mode with an inactive status, the placeholders read range 128, construction OFF
        // and magnet OFF, and the center line is omitted.
        BeaconHudPayload status = hudStatus == null ? new BeaconHudPayload(false, 128, false, 0, false, 0L) : hudStatus;
        String title = status.enhancedCore() ? "Beacon Core Kiwami" : "Beacon Core";
        int range = status.active() ? status.range() : 128;
        boolean constructionMode = status.active() && status.constructionMode();
        int magnetRange = status.active() ? status.magnetRange() : 0;
        // beaconPos is a long decoded by method_10092. It is decoded even when the status is
        // inactive, but drawn only when active.
        class_2338 center = class_2338.method_10092(status.beaconPos());

        context.method_27535(client.field_1772, class_2561.method_43470(title), titleX, titleY, colorTitle);
        context.method_27535(client.field_1772, class_2561.method_43470("Range : " + range), rangeX, rangeY, colorText);
        context.method_27535(client.field_1772, class_2561.method_43470("Construction : " + (constructionMode ? "ON" : "OFF")), constructionX, constructionY, colorText);
        // A magnetRange of 0 or less shows OFF; 12 shows "Magnet : 12".
        context.method_27535(client.field_1772, class_2561.method_43470("Magnet : " + (magnetRange > 0 ? magnetRange : "OFF")), magnetX, magnetY, colorText);
        if (status.active()) {
            context.method_27535(client.field_1772, class_2561.method_43470("Center : X:" + center.method_10263() + " Y:" + center.method_10264() + " Z:" + center.method_10260()), centerX, centerY, colorText);
        }
    }

    /**
     * Draws the four vertical faces of the square range when the mode is 2 or 3, the status is
     * active and the range is positive. For a beacon at x 100 with range 64, the west and east
     * planes sit at 36.5 and 164.5, so the +0.5 puts each edge on the middle of a block column.
     */
    private static void renderClientRangeFrame() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        int mode = BeaconExpansionConfig.clientRangeDisplayMode;
        if (mode != 2 && mode != 3) {
            return;
        }

        // Reading hudStatus once into a local keeps the checks and all four edges on a single
        // record.
        BeaconHudPayload status = hudStatus;
        if (status == null || !status.active() || status.range() <= 0) {
            return;
        }

        int range = status.range();
        class_2338 c = class_2338.method_10092(status.beaconPos());
        int cx = c.method_10263();
        int cy = c.method_10264();
        int cz = c.method_10260();
        double playerX = client.field_1724.method_23317();
        double playerY = client.field_1724.method_23318();
        double playerZ = client.field_1724.method_23321();

        // The resource from method_75414 stays open while all four edges are drawn and is closed
        // on exit, even if drawing throws.
        try (class_12180.class_12181 ignored = client.field_1769.method_75414()) {
            int color = status.enhancedCore() ? 0xAA55CCFF : 0xAA88FF88;
            int halfColor = status.enhancedCore() ? 0x99FFD75A : 0x99E6C66A;
            // An edge is drawn only if the player is within 80 blocks of its plane, and only the
            // part of it within 80 blocks of the player along the edge.
            double guideHalf = 80.0;

            double northZ = cz - range + 0.5;
            double southZ = cz + range + 0.5;
            double westX = cx - range + 0.5;
            double eastX = cx + range + 0.5;

            drawChunkStyleBoundaryX(westX, northZ, southZ, playerX, playerY, playerZ, cy, guideHalf, color, halfColor);
            drawChunkStyleBoundaryX(eastX, northZ, southZ, playerX, playerY, playerZ, cy, guideHalf, color, halfColor);
            drawChunkStyleBoundaryZ(northZ, westX, eastX, playerX, playerY, playerZ, cy, guideHalf, color, halfColor);
            drawChunkStyleBoundaryZ(southZ, westX, eastX, playerX, playerY, playerZ, cy, guideHalf, color, halfColor);
        }
    }

    /**
     * Handles a west or east edge: the plane at x, spanning minZ to maxZ. Example: a player at z
     * 10 with an edge from -27.5 to 100.5 gives fromZ -27.5 and toZ 90. A player more than 80
     * blocks past either end gives fromZ >= toZ, and nothing is drawn.
     */
    private static void drawChunkStyleBoundaryX(double x, double minZ, double maxZ, double playerX, double playerY, double playerZ, int coreY, double guideHalf, int color, int halfColor) {
        if (Math.abs(playerX - x) > guideHalf) {
            return;
        }
        double fromZ = Math.max(minZ, playerZ - guideHalf);
        double toZ = Math.min(maxZ, playerZ + guideHalf);
        if (fromZ >= toZ) {
            return;
        }
        // minZ, not fromZ, is the grid origin, so the markers stay fixed to the corner while the
        // clipped window moves with the player.
        drawChunkStyleGrid(x, fromZ, x, toZ, minZ, playerY, coreY, false, color, halfColor);
    }

    /**
     * Mirror of drawChunkStyleBoundaryX for the north and south edges, clipping along x and
     * anchoring the grid to minX.
     */
    private static void drawChunkStyleBoundaryZ(double z, double minX, double maxX, double playerX, double playerY, double playerZ, int coreY, double guideHalf, int color, int halfColor) {
        if (Math.abs(playerZ - z) > guideHalf) {
            return;
        }
        double fromX = Math.max(minX, playerX - guideHalf);
        double toX = Math.min(maxX, playerX + guideHalf);
        if (fromX >= toX) {
            return;
        }
        drawChunkStyleGrid(fromX, z, toX, z, minX, playerY, coreY, true, color, halfColor);
    }

    /**
     * Draws a 16-block grid on one edge segment. Horizontal lines are aligned to coreY + 0.5 and
     * kept within playerY ± 16. Vertical lines are aligned to gridOrigin and run from playerY - 18
     * to playerY + 18. Each set has halfColor companions offset by 8.
     */
    private static void drawChunkStyleGrid(double x1, double z1, double x2, double z2, double gridOrigin, double playerY, int coreY, boolean alongX, int color, int halfColor) {
        double verticalBottomY = playerY - 18.0;
        double verticalTopY = playerY + 18.0;
        double horizontalBottomY = playerY - 16.0;
        double horizontalTopY = playerY + 16.0;

        // This is the smallest coreY + 0.5 + 16k that is at least playerY - 16. Example: coreY 64
        // and playerY 70 give a bottom of 54, ceil(-10.5 / 16) = 0 and a first y of 64.5. The loop
        // then draws 64.5 and 80.5, since 96.5 exceeds 86.
        double firstY = Math.ceil((horizontalBottomY - (coreY + 0.5)) / 16.0) * 16.0 + coreY + 0.5;
        // The 0.001 tolerance keeps a line that lands exactly on the top bound from being lost to
        // floating-point rounding.
        for (double y = firstY; y <= horizontalTopY + 0.001; y += 16.0) {
            drawFrameLine(x1, y, z1, x2, y, z2, color);
        }

        // Same alignment shifted by 8. With the numbers above, ceil(-18.5 / 16) = -1, giving lines
        // at 56.5 and 72.5.
        double halfFirstY = Math.ceil((horizontalBottomY - (coreY + 8.5)) / 16.0) * 16.0 + coreY + 8.5;
        for (double y = halfFirstY; y <= horizontalTopY + 0.001; y += 16.0) {
            drawFrameLine(x1, y, z1, x2, y, z2, halfColor);
        }

        // from and to take the coordinate that varies along the edge: x for north and south edges,
        // z for west and east.
        double from = alongX ? Math.min(x1, x2) : Math.min(z1, z2);
        double to = alongX ? Math.max(x1, x2) : Math.max(z1, z2);
        // Example: gridOrigin 36.5 and from 40 give ceil(3.5 / 16) = 1, so the markers start at
        // 52.5 and step by 16. The half markers start at 44.5.
        double first = Math.ceil((from - gridOrigin) / 16.0) * 16.0 + gridOrigin;
        for (double marker = first; marker <= to + 0.001; marker += 16.0) {
            double x = alongX ? marker : x1;
            double z = alongX ? z1 : marker;
            drawFrameLine(x, verticalBottomY, z, x, verticalTopY, z, color);
        }

        double halfFirst = Math.ceil((from - (gridOrigin + 8.0)) / 16.0) * 16.0 + gridOrigin + 8.0;
        for (double marker = halfFirst; marker <= to + 0.001; marker += 16.0) {
            double x = alongX ? marker : x1;
            double z = alongX ? z1 : marker;
            drawFrameLine(x, verticalBottomY, z, x, verticalTopY, z, halfColor);
        }
    }

    /**
     * Every edge and grid line passes through here with the same width argument of 1.5f.
     */
    private static void drawFrameLine(double x1, double y1, double z1, double x2, double y2, double z2, int color) {
        class_12180.method_75546(
                new class_243(x1, y1, z1),
                new class_243(x2, y2, z2),
                color,
                1.5f
        ).method_75533().method_75851(1);
    }

    // Optional reflective link to the GUI editor mod; every call falls back to defaults when it is absent.
    private static final class GuiEditorBridge {
        /**
         * The class is resolved by name at runtime, so this code has no compile-time dependency on
         * the editor.
         */
        private static final String CLASS_NAME = "jp.valtevik.maikuraguieditor.GuiEditor";
        /**
         * Set before the lookup, so a missing class or method is probed only once and later calls
         * reuse whatever was found.
         */
        private static boolean checked;
        /**
         * Each handle stays null when the class or that method is absent.
         */
        private static Method beginMethod;
        private static Method registerMethod;
        private static Method getXMethod;
        private static Method getYMethod;
        private static Method isEditModeMethod;

        /**
         * Resolves its handle through init and invokes it as a static method with a null receiver.
         * A null handle or a reflective failure makes the call a no-op.
         */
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

        /**
         * Passes defaultX along to the editor. Without the editor, or when invocation fails, it
         * returns defaultX itself.
         */
        static int getX(String id, int defaultX) {
            Method method = getXMethod();
            if (method == null) {
                return defaultX;
            }
            try {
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

        /**
         * Returns false whenever the editor is unavailable, which leaves renderBeaconHud gated
         * only by the mode and the status.
         */
        static boolean isEditMode() {
            Method method = isEditModeMethod();
            if (method == null) {
                return false;
            }
            try {
                return (boolean) method.invoke(null);
            } catch (ReflectiveOperationException ignored) {
                return false;
            }
        }

        /**
         * Each accessor runs init first, so the handles are filled no matter which bridge method
         * is called first.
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

        private static Method isEditModeMethod() {
            init();
            return isEditModeMethod;
        }

        /**
         * Lookups run in order. If one fails, earlier handles keep their values and the rest stay
         * null: a missing getX leaves begin and register usable, while getX, getY and isEditMode
         * fall back to defaults.
         */
        private static void init() {
            if (checked) {
                return;
            }
            checked = true;
            try {
                Class<?> editorClass = Class.forName(CLASS_NAME);
                beginMethod = editorClass.getMethod("begin", String.class);
                registerMethod = editorClass.getMethod("register", String.class, int.class, int.class, int.class, int.class);
                getXMethod = editorClass.getMethod("getX", String.class, int.class);
                getYMethod = editorClass.getMethod("getY", String.class, int.class);
                isEditModeMethod = editorClass.getMethod("isEditMode");
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
