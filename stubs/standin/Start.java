/*
 * Drives the host through one scripted session and prints what happens, working in a temporary
 * directory. It loads the config, starts a world and connects a player, then clicks widgets on the
 * config and core screens. Next it moves the player, switches the display mode and holds attack on
 * a placed stone, and finally stops the server.
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import jp.valtevik.beaconexpansion.BeaconExpansionConfig;

import net.minecraft.class_12180;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_437;

/**
 * The start example: does the host's part and no more. It loads the mod, starts a world with one
 * connected player, runs the game a short while and prints what the mod does.
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        Path run = Files.createTempDirectory("beacon-expansion-run");
        Host.load(run.resolve("config"));
        Host.startServer(run.resolve("world"));
        Host.connect();
        Host.tick(1);

        System.out.println("== Mod Menu opens the config screen");
        class_437 config = Host.modMenu.get(0).getModConfigScreenFactory().create(null);
        Host.client.method_1507(config);
        print(Host.render());
        class_339 toggle = config.children().get(0);
        System.out.println("== Click: " + toggle.method_25369().getString());
        Host.click(toggle.method_46426() + 1, toggle.method_46427() + 1, 0);
        System.out.println("   now: " + toggle.method_25369().getString());
        config.method_25419();

        System.out.println("== A beacon core is placed at 0,64,0");
        Host.place(new class_2338(0, 64, 0), Host.block("beacon_core"));
        Host.tick(40);
        spawn(new class_2338(20, 64, -30));
        spawn(new class_2338(300, 64, 0));

        System.out.println("== The player uses the core: the list screen opens");
        Host.use(new class_2338(0, 64, 0));
        print(Host.render());
        class_339 speed = Host.client.field_1755.children().get(5);
        System.out.println("== Left click, then right click twice, on the first row");
        Host.click(speed.method_46426() + 1, speed.method_46427() + 1, 0);
        Host.click(speed.method_46426() + 1, speed.method_46427() + 1, 1);
        Host.click(speed.method_46426() + 1, speed.method_46427() + 1, 1);
        print(Host.render());
        System.out.println("== Category 追加機能 2 is clicked");
        class_339 category = Host.client.field_1755.children().get(2);
        Host.click(category.method_46426() + 1, category.method_46427() + 1, 0);
        print(Host.render());

        Host.client.field_1755.method_25419();

        System.out.println("== The player stands at 100,64,0 and the game runs past a scan (display mode HUD)");
        Host.player.method_5814(100, 64, 0);
        Host.tick(20);
        print(Host.render());
        System.out.println("Effects: " + Host.player.method_6088().values());
        System.out.println("== Display mode HUD+FRAME");
        BeaconExpansionConfig.clientRangeDisplayMode = 3;
        BeaconExpansionConfig.save();
        Host.tick(20);
        print(Host.render());
        System.out.println("   " + class_12180.LINES.size() + " frame lines, the first: " + class_12180.LINES.get(0));

        System.out.println("== The player has smelted iron and turns 施工モード ON on the core's screen");
        Host.player.method_14236().method_12878(Host.server.method_3851().method_12896(class_2960.method_60655("minecraft", "story/smelt_iron")), "iron");
        Host.use(new class_2338(0, 64, 0));
        class_339 page3 = Host.client.field_1755.children().get(3);
        Host.click(page3.method_46426() + 1, page3.method_46427() + 1, 0);
        class_339 construction = Host.client.field_1755.children().get(6);
        Host.click(construction.method_46426() + 1, construction.method_46427() + 1, 0);
        Host.client.field_1755.method_25419();
        Host.tick(20);
        class_2338 stone = new class_2338(102, 64, 0);
        Host.player.method_73183().method_8501(stone, class_2246.field_10340.method_9564());
        System.out.println("== The client holds the attack key on the stone at " + stone);
        Host.client.field_1765 = new class_3965(stone);
        Host.client.field_1690.field_1886.method_23481(true);
        Host.tick(1);
        Host.client.field_1690.field_1886.method_23481(false);
        System.out.println("Block there now: " + (Host.player.method_73183().method_8320(stone).method_26215() ? "air" : "stone"));

        Host.stopServer();
    }

    private static void spawn(class_2338 pos) {
        boolean allowed = class_1317.method_20638(class_1299.field_6051, Host.server.method_30002(), class_3730.field_16459, pos, null);
        System.out.println("Natural zombie spawn at " + pos + ": " + (allowed ? "allowed" : "refused"));
    }

    private static void print(class_332 frame) {
        frame.drawn.stream().filter(d -> d.startsWith("text ")).forEach(d -> System.out.println("   " + d));
    }
}
