/*
 * Registers two beacon core blocks and two glass blocks, and keeps, per world, a grid of settings
 * for every placed core, stored in a properties file in the world save. Placing a core records a
 * Core with row defaults. Using it sends a screen payload, and each action payload from that
 * screen steps a value, saves, and sends the screen again. At the end of each server tick, every
 * scanIntervalTicks ticks each online player is scanned: the nearest covering core's rows become
 * effects, flight, fall safety, reach and item pull, and a HUD payload goes to the client. Every
 * wideScanIntervalTicks ticks, cores and remembered beacons whose blocks are gone from loaded
 * chunks are dropped, and level 3 villager support runs. CORES, ANCHORS, PLAYERS and server are
 * static and shared by all handlers, filled from SERVER_STARTED and emptied at SERVER_STOPPED.
 */
package jp.valtevik.beaconexpansion;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import jp.valtevik.beaconexpansion.mixin.BeaconBlockEntityAccessor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_4081;
import net.minecraft.class_4970;
import net.minecraft.class_5134;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5425;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

/**
 * All state lives in static fields, so it serves one running server at a time; server is null
 * outside the span from start to stop, and saveCores checks for that.
 */
public class BeaconExpansionMod implements ModInitializer {
    public static final String MOD_ID = "beacon_expansion";

    /**
     * The two cores differ only in the enhanced flag, which each placed Core copies to choose
     * between coreRange and enhancedCoreRange.
     */
    public static final class_2248 BEACON_CORE = registerBlock("beacon_core",
            settings -> new BeaconCoreBlock(settings, false), class_4970.class_2251.method_9630(class_2246.field_10327));
    public static final class_2248 ENHANCED_BEACON_CORE = registerBlock("enhanced_beacon_core",
            settings -> new BeaconCoreBlock(settings, true), class_4970.class_2251.method_9630(class_2246.field_10327));
    /**
     * Plain blocks with no behaviour of their own in this class, registered with block items like
     * the cores.
     */
    public static final class_2248 GOLD_DECORATED_GLASS = registerBlock("gold_decorated_glass",
            class_2248::new, class_4970.class_2251.method_9630(class_2246.field_10033).method_22488());
    public static final class_2248 PURPLE_GOLD_DECORATED_GLASS = registerBlock("purple_gold_decorated_glass",
            class_2248::new, class_4970.class_2251.method_9630(class_2246.field_10033).method_22488());

    /**
     * Resolved inside the server's save directory by coresPath; saveCores describes the line
     * format.
     */
    private static final String CORES_FILE = "beacon_expansion_cores.properties";

    /**
     * Index 0 is off; on page 0 a value v becomes amplifier v - 1, so レベル2 gives amplifier 1.
     */
    private static final String[] LEVELS = {"OFF", "レベル1", "レベル2"};
    private static final String[] SWITCH = {"OFF", "ON"};
    /**
     * These ids gate rows through unlocked, and ADVANCEMENT_LABELS gives the text of the
     * conditions column on the screen.
     */
    private static final class_2960 SMELT_IRON = class_2960.method_60655("minecraft", "story/smelt_iron");
    private static final class_2960 ENTER_NETHER = class_2960.method_60655("minecraft", "story/enter_the_nether");
    private static final class_2960 MINE_DIAMOND = class_2960.method_60655("minecraft", "story/mine_diamond");
    private static final class_2960 KILL_DRAGON = class_2960.method_60655("minecraft", "end/kill_dragon");
    private static final Map<class_2960, String> ADVANCEMENT_LABELS = Map.of(
            SMELT_IRON, "鉄を精錬する",
            ENTER_NETHER, "ネザーに入る",
            MINE_DIAMOND, "ダイヤモンドを手に入れる",
            KILL_DRAGON, "エンダードラゴンを倒す");

    /**
     * Every row of the core list screen by page. A row's value indexes its states, and a click
     * steps through them, so a two-state row flips either way.
     */
    private static final Row[][] PAGES = {
            {
                    new Row("移動速度", LEVELS, 2), new Row("採掘速度", LEVELS, 2), new Row("攻撃力", LEVELS, 2),
                    new Row("耐性", LEVELS, 2), new Row("跳躍力", LEVELS, 2), new Row("再生能力", LEVELS, 2)
            },
            {
                    new Row("モンスター抑制", SWITCH, 1, SMELT_IRON), new Row("ファントム抑制", SWITCH, 1, SMELT_IRON),
                    new Row("満腹維持", SWITCH, 1, SMELT_IRON), new Row("暗視", SWITCH, 1, SMELT_IRON),
                    new Row("水中支援", SWITCH, 1, SMELT_IRON), new Row("落下無効", SWITCH, 1, SMELT_IRON)
            },
            {
                    new Row("火炎耐性", SWITCH, 1, ENTER_NETHER, MINE_DIAMOND),
                    new Row("村人支援", new String[]{"OFF", "レベル1", "レベル2", "レベル3"}, 1, ENTER_NETHER, MINE_DIAMOND),
                    new Row("自然回復強化", SWITCH, 1, ENTER_NETHER, MINE_DIAMOND),
                    new Row("耐久保護/修復", SWITCH, 1, ENTER_NETHER, MINE_DIAMOND),
                    new Row("負の効果短縮", SWITCH, 1, ENTER_NETHER, MINE_DIAMOND),
                    new Row("飛行", SWITCH, 1, ENTER_NETHER, MINE_DIAMOND, KILL_DRAGON)
            },
            {
                    new Row("建築射程延長", SWITCH, 1, SMELT_IRON), new Row("施工モード", SWITCH, 0, SMELT_IRON),
                    new Row("手持ち自由化", new String[]{"建築用", "全対象"}, 0, SMELT_IRON),
                    new Row("アイテム吸引", new String[]{"OFF", "4ブロック", "8ブロック", "16ブロック"}, 0, SMELT_IRON)
            },
            {
                    new Row("全効果ON", new String[0], 0), new Row("初期設定へ戻す", new String[0], 0), new Row("全効果OFF", new String[0], 0)
            }
    };
    /** The effects of the page 0 rows, in row order. */
    private static final List<class_6880<class_1291>> BASIC_EFFECTS = List.of(class_1294.field_5904, class_1294.field_5917,
            class_1294.field_5910, class_1294.field_5907, class_1294.field_5913, class_1294.field_5924);
    // Row indices on pages 1 to 3.
    private static final int MONSTER = 0;
    private static final int PHANTOM = 1;
    private static final int SATURATION = 2;
    private static final int NIGHT_VISION = 3;
    private static final int WATER = 4;
    private static final int FALL = 5;
    /**
     * Page 2 indices restart at 0, so an index only has meaning together with its page, as in
     * acts(player, core, 2, FIRE).
     */
    private static final int FIRE = 0;
    private static final int VILLAGER = 1;
    private static final int NATURAL_HEALING = 2;
    private static final int DURABILITY = 3;
    private static final int SHORTEN_HARMFUL = 4;
    private static final int FLIGHT = 5;
    /**
     * Page 3 indices; HAND is the one row here that runBulkAction leaves alone except on reset.
     */
    private static final int BUILD_REACH = 0;
    private static final int CONSTRUCTION = 1;
    private static final int HAND = 2;
    private static final int MAGNET = 3;
    /**
     * Indexed by the MAGNET row value, matching its four states: value 2 pulls within 8 blocks; 0
     * is never used, since acts needs a value above 0.
     */
    private static final int[] MAGNET_RANGES = {0, 4, 8, 16};
    /**
     * One fixed id lets applyPlayerMechanics test whether its reach modifier is present and remove
     * it again.
     */
    private static final class_2960 BUILD_REACH_ID = class_2960.method_60655(MOD_ID, "build_reach");

    /** Known cores and remembered vanilla beacons, by world id. */
    private static final Map<String, Map<class_2338, Core>> CORES = new HashMap<>();
    /**
     * Filled by rememberBeaconAnchor and thinned by wideScan; it is not saved, so after a restart
     * beacons reappear only as they check their level again.
     */
    private static final Map<String, Set<class_2338>> ANCHORS = new HashMap<>();
    /** By UUID, since the game replaces a player's entity at respawn. */
    private static final Map<UUID, PlayerState> PLAYERS = new HashMap<>();
    /**
     * Set by loadCores at SERVER_STARTED and cleared at stop; done, applyPlayerMechanics and the
     * damage handler read it.
     */
    private static MinecraftServer server;

    /**
     * The config loads before any handler is registered, and handlers read its fields each time
     * they run, so the values in force at that moment apply.
     */
    @Override
    public void onInitialize() {
        BeaconExpansionConfig.load();

        PayloadTypeRegistry.playC2S().register(BeaconClientSettingsPayload.ID, BeaconClientSettingsPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BeaconConstructionHoldPayload.ID, BeaconConstructionHoldPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BeaconCoreActionPayload.ID, BeaconCoreActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BeaconHudPayload.ID, BeaconHudPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BeaconCoreScreenPayload.ID, BeaconCoreScreenPayload.CODEC);

        // Overwrites the player's display choices: displayMode 0 silences sendHudStatus, and the
        // icon flags become showIcon in applyEffect.
        ServerPlayNetworking.registerGlobalReceiver(BeaconClientSettingsPayload.ID, (payload, context) -> {
            PlayerState state = state(context.player());
            state.displayMode = payload.displayMode();
            state.coreIcons = payload.showCoreEffectIcons();
            state.extraIcons = payload.showExtraEffectIcons();
            state.nightVisionIcon = payload.showNightVisionIcon();
        });
        // The position comes from the client as is; breakHeldBlock checks the core, its range and
        // the block itself before anything breaks.
        ServerPlayNetworking.registerGlobalReceiver(BeaconConstructionHoldPayload.ID, (payload, context) ->
                breakHeldBlock(context.player(), new class_2338(payload.x(), payload.y(), payload.z())));
        ServerPlayNetworking.registerGlobalReceiver(BeaconCoreActionPayload.ID, (payload, context) -> handleAction(context.player(), payload));

        // loadCores also stores the server, which coresPath, done and the tick code depend on.
        ServerLifecycleEvents.SERVER_STARTED.register(BeaconExpansionMod::loadCores);
        // Emptied so that a later start begins without the previous world's cores, beacons or
        // player states.
        ServerLifecycleEvents.SERVER_STOPPED.register(stopped -> {
            CORES.clear();
            ANCHORS.clear();
            PLAYERS.clear();
            server = null;
        });
        ServerTickEvents.END_SERVER_TICK.register(BeaconExpansionMod::tick);
        // Dropping the state means a returning player falls back to PlayerState defaults until the
        // client sends its settings again.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, disconnected) -> PLAYERS.remove(handler.field_14140.method_5667()));
        // Returns false, cancelling the damage, only for a player taking damage of tag field_42250
        // up to fallSafeUntil; with a 20 tick scan and 40 grace ticks, a FALL scan at tick 100
        // protects through tick 160.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !(entity instanceof class_3222 player
                && source.method_48789(class_8103.field_42250) && server.method_3780() <= state(player).fallSafeUntil));
    }

    /**
     * Builds one id under MOD_ID, registers the block under it with settings carrying the block
     * key, then a block item under the same id wrapping that block; the block comes back for the
     * static fields.
     */
    private static class_2248 registerBlock(String path, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, id);
        class_2248 block = class_2378.method_39197(class_7923.field_41175, blockKey, factory.apply(settings.method_63500(blockKey)));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, id);
        class_2378.method_39197(class_7923.field_41178, itemKey, new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685()));
        return block;
    }

    /**
     * Called by BeaconBlockEntityMixin whenever a beacon checks its level. The set keeps each
     * beacon once.
     */
    public static void rememberBeaconAnchor(class_1937 world, class_2338 pos) {
        // Only the server side records anchors; the set holds each position once however often the
        // beacon checks.
        if (!world.method_8608()) {
            ANCHORS.computeIfAbsent(worldId(world), id -> new HashSet<>()).add(pos.method_10062());
        }
    }

    /**
     * Called by SpawnRestrictionMixin before the game's own spawn checks. Only a natural spawn of a
     * monster is refused; false leaves the decision to the game.
     */
    public static boolean shouldCancelNaturalHostileSpawn(class_1299<?> type, class_5425 world, class_3730 reason, class_2338 pos) {
        // Every other reason or spawn group returns false at once, so the costlier checks below
        // run only for natural monster spawns.
        if (reason != class_3730.field_16459 || type.method_5891() != class_1311.field_6302) {
            return false;
        }
        class_3218 serverWorld = world.method_8410();
        // No player takes part here, so the row's advancement lock is not consulted; a stored
        // MONSTER value of 1 is enough. Offsets run from the core's corner: with range 32 and a
        // core at x 100, a spawn at x 132 is refused and one at x 133 is not.
        for (Map.Entry<class_2338, Core> entry : cores(serverWorld).entrySet()) {
            class_2338 corePos = entry.getKey();
            if (entry.getValue().values[1][MONSTER] == 1 && covers(entry.getValue().range(),
                    pos.method_10263() - corePos.method_10263(), pos.method_10260() - corePos.method_10260())) {
                return true;
            }
        }
        // Searches the 17 by 17 by 17 cube around the spawn, 4913 positions, for block
        // field_22110, and refuses at the first match.
        if (BeaconExpansionConfig.soulLanternWard) {
            for (int dx = -8; dx <= 8; dx++) {
                for (int dy = -8; dy <= 8; dy++) {
                    for (int dz = -8; dz <= 8; dz++) {
                        class_2338 near = new class_2338(pos.method_10263() + dx, pos.method_10264() + dy, pos.method_10260() + dz);
                        if (serverWorld.method_8320(near).method_27852(class_2246.field_22110)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A category click (row -10 - page) only changes the page; a row click steps the row's value,
     * or runs a page 4 action. Either way the screen of the resulting page goes back, so the open
     * screen updates in place.
     */
    private static void handleAction(class_3222 player, BeaconCoreActionPayload action) {
        // The core is looked up in the player's current world; a position with no core there ends
        // the action without any screen.
        class_2338 pos = new class_2338(action.x(), action.y(), action.z());
        Core core = cores(player.method_73183()).get(pos);
        // A category click carries the page in its row: row -12 gives page 2, and since that row
        // is negative it changes no value below.
        int page = action.row() <= -10 ? -10 - action.row() : action.page();
        if (core == null || page < 0 || page >= PAGES.length) {
            return;
        }
        int row = action.row();
        // A locked or out-of-range row changes nothing, but the screen is still sent back so the
        // client stays current.
        if (row >= 0 && row < PAGES[page].length && unlocked(player, PAGES[page][row])) {
            // Page 4 rows have no stored values, since Core keeps only pages 0 to 3, so they run
            // an action instead.
            if (page == 4) {
                runBulkAction(core, row);
            } else {
                int states = PAGES[page][row].states().length;
                // Button 1 steps back by adding states - 1: on a four-state row, 0 becomes 3, and
                // 3 steps forward to 0.
                core.values[page][row] = (core.values[page][row] + (action.button() == 1 ? states - 1 : 1)) % states;
            }
            saveCores();
        }
        sendScreen(player, pos, core, page);
    }

    /** 0 all on, 1 defaults, 2 all off; 手持ち自由化 is a choice, not an effect, so only defaults touch it. */
    private static void runBulkAction(Core core, int action) {
        // The loop covers only the four stored pages, so page 4's action rows are never written.
        // All on sets each row to its last state: LEVELS rows to 2, 村人支援 to 3 and アイテム吸引 to 3,
        // which is 16 blocks.
        for (int page = 0; page < core.values.length; page++) {
            for (int row = 0; row < core.values[page].length; row++) {
                Row definition = PAGES[page][row];
                if (action == 1) {
                    core.values[page][row] = definition.defaultValue();
                } else if (page != 3 || row != HAND) {
                    core.values[page][row] = action == 0 ? definition.states().length - 1 : 0;
                }
            }
        }
    }

    /**
     * Each row becomes name, state, action label and conditions joined by tabs, and rows are
     * joined by newlines; a locked row shows LOCKED in place of its state and action.
     */
    private static void sendScreen(class_3222 player, class_2338 pos, Core core, int page) {
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < PAGES[page].length; row++) {
            Row definition = PAGES[page][row];
            boolean locked = !unlocked(player, definition);
            StringBuilder condition = new StringBuilder();
            // Each required advancement appears as ✓ or × plus its label, joined by " | "; rows
            // with none leave the column empty.
            for (class_2960 advancement : definition.advancements()) {
                condition.append(condition.length() > 0 ? " | " : "")
                        .append(done(player, advancement) ? "✓" : "×").append(ADVANCEMENT_LABELS.get(advancement));
            }
            // Page 4 rows have no values, so their state column is blank.
            String state = page == 4 ? "" : definition.states()[core.values[page][row]];
            rows.append(row > 0 ? "\n" : "").append(definition.name())
                    .append('\t').append(locked ? "LOCKED" : state)
                    .append('\t').append(locked ? "LOCKED" : definition.action())
                    .append('\t').append(condition);
        }
        ServerPlayNetworking.send(player, new BeaconCoreScreenPayload(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                page, core.enhanced ? "Beacon Core Kiwami" : "Beacon Core", rows.toString()));
    }

    /**
     * A row without advancements, as on pages 0 and 4, is always unlocked; otherwise all listed
     * advancements must be done.
     */
    private static boolean unlocked(class_3222 player, Row row) {
        for (class_2960 advancement : row.advancements()) {
            if (!done(player, advancement)) {
                return false;
            }
        }
        return true;
    }

    /** An advancement that the server does not know counts as not done. */
    private static boolean done(class_3222 player, class_2960 id) {
        class_8779 entry = server.method_3851().method_12896(id);
        return entry != null && player.method_14236().method_12882(entry).method_740();
    }

    private static void tick(MinecraftServer server) {
        // The intervals are checked against the server's tick count, so with an interval of 20 the
        // scans fall on ticks 0, 20, 40 and so on.
        int now = server.method_3780();
        if (now % BeaconExpansionConfig.scanIntervalTicks == 0) {
            for (class_3222 player : server.method_3760().method_14571()) {
                scan(player);
            }
        }
        if (now % BeaconExpansionConfig.wideScanIntervalTicks == 0) {
            wideScan(server);
        }
    }

    /**
     * A player's state is created with defaults on first use, whether that is a scan, a payload or
     * a damage check.
     */
    private static PlayerState state(class_3222 player) {
        return PLAYERS.computeIfAbsent(player.method_5667(), p -> new PlayerState());
    }

    /**
     * Only the nearest covering core applies to a player, while remembered vanilla beacons add
     * their effects on top; the result is stored in the state for the mechanics, the HUD and
     * breakHeldBlock.
     */
    private static void scan(class_3222 player) {
        PlayerState state = state(player);
        class_3218 world = player.method_73183();
        // Effects last one scan plus the grace time, so they run out soon after the player leaves.
        int effectTime = BeaconExpansionConfig.scanIntervalTicks + BeaconExpansionConfig.effectLeaveGraceTicks;
        class_2338 corePos = null;
        double nearest = Double.MAX_VALUE;
        for (Map.Entry<class_2338, Core> entry : cores(world).entrySet()) {
            class_2338 pos = entry.getKey();
            // Horizontal offsets run from the core's middle, so coverage matches the drawn frame,
            // while the distance used to choose also counts height, measured from the core's
            // bottom.
            double dx = player.method_23317() - pos.method_10263() - 0.5;
            double dz = player.method_23321() - pos.method_10260() - 0.5;
            double distance = dx * dx + (player.method_23318() - pos.method_10264()) * (player.method_23318() - pos.method_10264()) + dz * dz;
            // Among overlapping cores the closest by that squared distance wins; a core that does
            // not cover the player never counts, however close.
            if (covers(entry.getValue().range(), dx, dz) && distance < nearest) {
                corePos = pos;
                nearest = distance;
            }
        }
        Core core = corePos == null ? null : cores(world).get(corePos);
        if (core != null) {
            for (int row = 0; row < BASIC_EFFECTS.size(); row++) {
                // A value v above 0 gives amplifier v - 1, and page 0 rows have no lock, so no
                // acts check is needed.
                if (core.values[0][row] > 0) {
                    applyEffect(player, BASIC_EFFECTS.get(row), core.values[0][row] - 1, effectTime, state.coreIcons);
                }
            }
            if (acts(player, core, 1, SATURATION)) {
                applyEffect(player, class_1294.field_5922, 0, effectTime, state.extraIcons);
            }
            if (acts(player, core, 1, WATER)) {
                applyEffect(player, class_1294.field_5923, 0, effectTime, state.extraIcons);
                applyEffect(player, class_1294.field_5900, 0, effectTime, state.extraIcons);
            }
            if (acts(player, core, 2, FIRE)) {
                applyEffect(player, class_1294.field_5918, 0, effectTime, state.extraIcons);
            }
            if (acts(player, core, 2, VILLAGER)) {
                // Value 1 gives amplifier 0, and values 2 and 3 give amplifier 1; level 3 also
                // drives the restock in wideScan.
                applyEffect(player, class_1294.field_18980, core.values[2][VILLAGER] == 1 ? 0 : 1, effectTime, state.extraIcons);
            }
            // The game makes night vision blink in its last 200 ticks, so it is given 200 more.
            if (acts(player, core, 1, NIGHT_VISION)) {
                applyEffect(player, class_1294.field_5925, 0, effectTime + 200, state.nightVisionIcon);
            }
            // One health point per scan while below the maximum, on top of the game's own healing.
            if (acts(player, core, 2, NATURAL_HEALING) && player.method_6032() < player.method_6063()) {
                player.method_6025(1F);
            }
            // For each equipment slot whose stack passes method_7986, the value from method_7919
            // is written back one lower, once per scan.
            if (acts(player, core, 2, DURABILITY)) {
                for (class_1304 slot : class_1304.values()) {
                    class_1799 stack = player.method_6118(slot);
                    if (stack.method_7986()) {
                        stack.method_7974(stack.method_7919() - 1);
                    }
                }
            }
            if (acts(player, core, 2, SHORTEN_HARMFUL)) {
                // The effects are copied first because the loop removes and re-adds entries in the
                // map it reads.
                for (class_1293 effect : List.copyOf(player.method_6088().values())) {
                    // An infinite effect has no time left to lose, so it stays as it is.
                    if (effect.method_5579().comp_349().method_18792() == class_4081.field_18272 && !effect.method_48559()) {
                        player.method_6016(effect.method_5579());
                        // The effect also counts down on its own, so its time runs out about twice
                        // as fast: 200 ticks left with a 20 tick scan is re-added at 180 and is at
                        // 160 by the next scan. At 20 or fewer it is not re-added and ends.
                        int left = effect.method_5584() - BeaconExpansionConfig.scanIntervalTicks;
                        if (left > 0) {
                            player.method_6092(new class_1293(effect.method_5579(), left, effect.method_5578(),
                                    effect.method_5591(), effect.method_5581(), effect.method_5592()));
                        }
                    }
                }
            }
            if (acts(player, core, 1, PHANTOM)) {
                // Resets the statistic field_15429 at every scan while the row acts.
                player.method_7266(class_3468.field_15419.method_14956(class_3468.field_15429));
            }
        }
        if (BeaconExpansionConfig.vanillaBeaconAssist) {
            for (class_2338 anchor : ANCHORS.getOrDefault(worldId(world), Set.of())) {
                // Every remembered beacon within coreRange horizontally counts, whatever its own
                // level, as long as its block entity is still there with a primary effect.
                if (covers(BeaconExpansionConfig.coreRange, player.method_23317() - anchor.method_10263() - 0.5,
                        player.method_23321() - anchor.method_10260() - 0.5)
                        && world.method_8321(anchor) instanceof BeaconBlockEntityAccessor beacon && beacon.maikura$getPrimaryEffect() != null) {
                    class_6880<class_1291> primary = beacon.maikura$getPrimaryEffect();
                    class_6880<class_1291> secondary = beacon.maikura$getSecondaryEffect();
                    // A secondary equal to the primary raises the primary to amplifier 1 instead
                    // of adding a second effect.
                    applyEffect(player, primary, primary.equals(secondary) ? 1 : 0, effectTime, state.coreIcons);
                    if (secondary != null && !secondary.equals(primary)) {
                        applyEffect(player, secondary, 0, effectTime, state.coreIcons);
                    }
                }
            }
        }
        // Stored before the mechanics run, since applyPlayerMechanics reads state.core;
        // breakHeldBlock relies on these values until the next scan.
        state.corePos = corePos;
        state.core = core;
        applyPlayerMechanics(player, state, effectTime);
        sendHudStatus(player, state, corePos, core);
    }

    /**
     * Runs every scan, with or without a core, so switched-off features are undone here once the
     * player leaves or the row goes off.
     */
    private static void applyPlayerMechanics(class_3222 player, PlayerState state, int effectTime) {
        int now = server.method_3780();
        Core core = state.core;
        // Creative and spectator flight is the game's own, so it is left alone.
        if (!player.method_68878() && !player.method_7325()) {
            class_1656 abilities = player.method_31549();
            if (core != null && acts(player, core, 2, FLIGHT)) {
                // Renewed at each scan while flight acts; with a 20 tick scan and 60 grace ticks,
                // a scan at tick 1000 keeps flight until after tick 1080.
                state.flightUntil = now + BeaconExpansionConfig.scanIntervalTicks + BeaconExpansionConfig.flightLeaveGraceTicks;
                if (!abilities.field_7478) {
                    abilities.field_7478 = true;
                    player.method_7355();
                }
            } else if (state.flightUntil > 0 && now > state.flightUntil) {
                // Only a flight that this mod gave is taken back.
                state.flightUntil = 0;
                abilities.field_7478 = false;
                abilities.field_7479 = false;
                player.method_7355();
            }
        }
        if (core != null && acts(player, core, 1, FALL)) {
            // Fall safety is not tied to game mode, unlike flight; ALLOW_DAMAGE reads the time set
            // here.
            state.fallSafeUntil = now + effectTime;
        }
        class_1324 reach = player.method_5996(class_5134.field_47758);
        boolean reachOn = core != null && acts(player, core, 3, BUILD_REACH);
        // The modifier is added only when missing, so repeated scans keep one copy of the 3.0
        // bonus; whenever the row does not act, the removal call runs at each scan.
        if (reachOn && !reach.method_6196(BUILD_REACH_ID)) {
            reach.method_26835(new class_1322(BUILD_REACH_ID, 3.0, class_1322.class_1323.field_6328));
        } else if (!reachOn) {
            reach.method_6200(BUILD_REACH_ID);
        }
        if (core != null && acts(player, core, 3, MAGNET)) {
            // The box reaches range blocks from the player's position on every axis, and every
            // entity of the two filtered types inside is moved onto the player at each scan.
            int range = MAGNET_RANGES[core.values[3][MAGNET]];
            double x = player.method_23317();
            double y = player.method_23318();
            double z = player.method_23321();
            for (class_1297 entity : player.method_73183().method_8390(class_1297.class, new class_238(x - range, y - range, z - range, x + range, y + range, z + range),
                    entity -> entity instanceof class_1542 || entity instanceof class_1303)) {
                entity.method_5814(x, y, z);
            }
        }
    }

    /**
     * Breaks the held block through the interaction manager, so drops and game rules hold, when
     * the player's core allows it there and the hand fits: 建築用 wants an empty hand or a block.
     */
    private static void breakHeldBlock(class_3222 player, class_2338 pos) {
        // Uses the core found at the last scan, so it follows the player's settings as of that
        // scan, not the clicked position.
        PlayerState state = state(player);
        Core core = state.core;
        // The offset runs from the core's corner, as in the spawn check: with range 16 and a core
        // at x 0, a block at x 16 is allowed and one at x 17 is not.
        if (core == null || !acts(player, core, 3, CONSTRUCTION) || !covers(core.range(),
                pos.method_10263() - state.corePos.method_10263(), pos.method_10260() - state.corePos.method_10260())) {
            return;
        }
        class_3218 world = player.method_73183();
        class_2680 block = world.method_8320(pos);
        class_1799 hand = player.method_6118(class_1304.field_6173);
        // A block that passes method_26215 or has a negative method_26214 value is skipped, and
        // HAND value 0 (建築用) also needs a hand that passes method_7960 or holds a class_1747 item;
        // value 1 skips the hand check.
        if (block.method_26215() || block.method_26214(world, pos) < 0
                || core.values[3][HAND] == 0 && !hand.method_7960() && !(hand.method_7909() instanceof class_1747)) {
            return;
        }
        player.field_13974.method_14266(pos);
    }

    private static void applyEffect(class_3222 player, class_6880<class_1291> effect, int amplifier, int duration, boolean showIcon) {
        // Each scan replaces the effect with a fresh duration, so it lasts only while scans keep
        // renewing it.
        player.method_6092(new class_1293(effect, duration, amplifier, true, false, showIcon));
    }

    /** A row acts on a player while it is on and that player has unlocked it. */
    private static boolean acts(class_3222 player, Core core, int page, int row) {
        return core.values[page][row] > 0 && unlocked(player, PAGES[page][row]);
    }

    /**
     * Sent only when it changed, and never in display mode 0; the last one is forgotten then, so
     * it goes out again once the mode changes.
     */
    private static void sendHudStatus(class_3222 player, PlayerState state, class_2338 corePos, Core core) {
        // Clearing lastHud makes the next HUD differ from null, so it is sent again as soon as the
        // mode changes.
        if (state.displayMode == 0) {
            state.lastHud = null;
            return;
        }
        // Without a core, the payload carries zeros and false; otherwise the range, whether
        // construction and pull act, the pull distance, the enhanced flag and the core position as
        // a long from method_10063.
        BeaconHudPayload hud = core == null ? new BeaconHudPayload(false, 0, false, 0, false, 0L)
                : new BeaconHudPayload(true, core.range(), acts(player, core, 3, CONSTRUCTION),
                acts(player, core, 3, MAGNET) ? MAGNET_RANGES[core.values[3][MAGNET]] : 0, core.enhanced, corePos.method_10063());
        if (!hud.equals(state.lastHud)) {
            ServerPlayNetworking.send(player, hud);
            state.lastHud = hud;
        }
    }

    /**
     * Cleanup and villager restock run per world on the wide interval; a save follows only when a
     * core was actually dropped.
     */
    private static void wideScan(MinecraftServer server) {
        for (class_3218 world : server.method_3738()) {
            // Only a loaded chunk shows whether the block is still there; an unloaded one keeps its
            // core.
            boolean forgot = cores(world).keySet().removeIf(pos -> loaded(world, pos)
                    && !(world.method_8320(pos).method_26204() instanceof BeaconCoreBlock));
            // Anchors are kept only while block field_10327 stands there, and they are not saved,
            // so no write follows their removal.
            ANCHORS.getOrDefault(worldId(world), new HashSet<>()).removeIf(pos -> loaded(world, pos)
                    && !world.method_8320(pos).method_27852(class_2246.field_10327));
            if (forgot) {
                saveCores();
            }
            // Villagers restock at level 3 whoever stands there, like モンスター抑制 it acts on an area.
            cores(world).forEach((pos, core) -> {
                if (core.values[2][VILLAGER] == 3) {
                    int range = core.range();
                    // The box spans from range blocks below the core's corner to range + 1 above,
                    // covering whole blocks on both sides, and method_19182 runs on every
                    // class_1646 entity found.
                    world.method_8390(class_1646.class, new class_238(pos.method_10263() - range, pos.method_10264() - range, pos.method_10260() - range,
                            pos.method_10263() + range + 1, pos.method_10264() + range + 1, pos.method_10260() + range + 1), villager -> true)
                            .forEach(class_1646::method_19182);
                }
            });
        }
    }

    private static boolean loaded(class_1937 world, class_2338 pos) {
        // Shifting by 4 gives chunk coordinates: x 17 is chunk 1 and x -1 is chunk -1, since the
        // shift rounds toward negative infinity.
        return world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    private static String worldId(class_1937 world) {
        // The dimension's key id as text is what identifies a world in CORES, ANCHORS and the
        // saved file's keys.
        return world.method_27983().method_29177().toString();
    }

    private static Map<class_2338, Core> cores(class_1937 world) {
        // Any world looked up gets an empty map, which saveCores then skips since it writes only
        // cores.
        return CORES.computeIfAbsent(worldId(world), id -> new HashMap<>());
    }

    /**
     * The square that the client's frame draws, at any height, from the offsets to the centre: a
     * block's from the core's corner, an entity's from the core's middle.
     */
    private static boolean covers(int range, double dx, double dz) {
        // Both ends are inclusive: range 16 covers block offsets -16 to 16, 33 columns, and a
        // player at the core's x + 16.5 has an offset of 16.0 and is covered.
        return Math.abs(dx) <= range && Math.abs(dz) <= range;
    }

    private static Path coresPath() {
        return server.method_27050(class_5218.field_24188).resolve(CORES_FILE);
    }

    /**
     * One line per core, written at every change: "x,y,z@world" = the enhanced flag, then every
     * value page by page.
     */
    private static void saveCores() {
        // The whole file is rewritten from memory at each change, so it always matches the maps at
        // that moment.
        if (server == null) {
            return;
        }
        Properties props = new Properties();
        CORES.forEach((world, cores) -> cores.forEach((pos, core) -> {
            // A core with defaults, enhanced, is stored as true followed by 22 values: six 2s,
            // twelve 1s, then 1,0,0,0.
            StringBuilder value = new StringBuilder(Boolean.toString(core.enhanced));
            for (int[] page : core.values) {
                for (int v : page) {
                    value.append(',').append(v);
                }
            }
            props.setProperty(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + "@" + world, value.toString());
        }));
        try {
            Path path = coresPath();
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path)) {
                props.store(out, "Maikura Beacon Expansion cores");
            }
        } catch (Exception e) {
            // A failed save is only logged; the in-memory cores stay as they were, and the next
            // change writes again.
            System.err.println("[Maikura Beacon Expansion] Failed to save cores: " + e.getMessage());
        }
    }

    private static void loadCores(MinecraftServer started) {
        // The server is stored first because coresPath needs it; anchors are cleared too and will
        // be rebuilt as beacons report.
        server = started;
        CORES.clear();
        ANCHORS.clear();
        Path path = coresPath();
        if (!Files.exists(path)) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
        } catch (Exception e) {
            System.err.println("[Maikura Beacon Expansion] Failed to load cores: " + e.getMessage());
            return;
        }
        for (String key : props.stringPropertyNames()) {
            // A malformed line is skipped; values past the end keep their defaults, and each is
            // clamped to its row's states.
            try {
                // The key splits at the first @ only; a key without one fails at at[1] and is
                // skipped by the catch below.
                String[] at = key.split("@", 2);
                String[] xyz = at[0].split(",");
                String[] value = props.getProperty(key).split(",");
                Core core = new Core(Boolean.parseBoolean(value[0]));
                int i = 1;
                for (int page = 0; page < core.values.length; page++) {
                    // One counter i runs across all pages, so a shorter line fills from page 0
                    // onward and extra values are ignored; 7 on a two-state row is clamped to 1,
                    // and -3 to 0.
                    for (int row = 0; row < core.values[page].length && i < value.length; row++, i++) {
                        core.values[page][row] = Math.max(0, Math.min(PAGES[page][row].states().length - 1, Integer.parseInt(value[i])));
                    }
                }
                CORES.computeIfAbsent(at[1], id -> new HashMap<>())
                        .put(new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])), core);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Row: its label follows the number of states: more than two steps either way, two toggles,
     * and none, on page 4, runs an action.
     */
    private record Row(String name, String[] states, int defaultValue, class_2960... advancements) {
        String action() {
            return states.length > 2 ? "左:次 右:前" : states.length == 2 ? "切替" : "実行";
        }
    }

    /**
     * Core: it holds values only for pages 0 to 3; page 4's rows are actions and are never stored.
     */
    private static final class Core {
        final boolean enhanced;
        /** Values of pages 0 to 3, by page and row. */
        final int[][] values = new int[4][];

        Core(boolean enhanced) {
            this.enhanced = enhanced;
            for (int page = 0; page < values.length; page++) {
                values[page] = new int[PAGES[page].length];
                for (int row = 0; row < values[page].length; row++) {
                    values[page][row] = PAGES[page][row].defaultValue();
                }
            }
        }

        int range() {
            // The config is read at each call, so a change to either range applies to existing
            // cores at once.
            return enhanced ? BeaconExpansionConfig.enhancedCoreRange : BeaconExpansionConfig.coreRange;
        }
    }

    /**
     * PlayerState: it is keyed by UUID in PLAYERS and removed on disconnect, so nothing here
     * survives a rejoin.
     */
    private static final class PlayerState {
        // What the player's client sent; until then the config's defaults.
        int displayMode = 1;
        boolean coreIcons = true;
        boolean extraIcons;
        boolean nightVisionIcon;
        BeaconHudPayload lastHud;
        // The core found at the last scan, kept until the next.
        class_2338 corePos;
        Core core;
        /**
         * Zero means the mod has not granted flight, which keeps the removal step from touching
         * flight given some other way.
         */
        int flightUntil;
        /**
         * Starts at -1 so that no tick, not even tick 0, counts as protected before FALL first
         * acts.
         */
        int fallSafeUntil = -1;
    }

    /**
     * BeaconCoreBlock: placing it records a Core and using it opens the core screen; whether the
     * Core is plain or enhanced follows the flag the block was built with.
     */
    private static final class BeaconCoreBlock extends class_2248 {
        private final boolean enhanced;

        BeaconCoreBlock(class_4970.class_2251 settings, boolean enhanced) {
            super(settings);
            this.enhanced = enhanced;
        }

        /**
         * Placing replaces any Core recorded at that position with a fresh one at row defaults,
         * then saves.
         */
        @Override
        public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
            super.method_9567(world, pos, state, placer, stack);
            // Only the server keeps cores; clients learn of them through the payloads.
            if (!world.method_8608()) {
                cores(world).put(pos.method_10062(), new Core(enhanced));
                saveCores();
            }
        }

        /**
         * Answers with field_5812 on both sides; when no Core is recorded at the position, no
         * screen is sent.
         */
        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
            Core core = cores(world).get(pos);
            if (!world.method_8608() && core != null && player instanceof class_3222 serverPlayer) {
                sendScreen(serverPlayer, pos, core, 0);
            }
            return class_1269.field_5812;
        }
    }
}
