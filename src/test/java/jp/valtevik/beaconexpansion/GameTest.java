package jp.valtevik.beaconexpansion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The host loads the mod once per run; each test gets a fresh world with one connected player and default settings. */
abstract class GameTest {
    static final class_2338 CORE = new class_2338(0, 64, 0);

    @TempDir
    Path world;

    @BeforeEach
    void startGame() throws Exception {
        Host.load(Files.createTempDirectory("beacon-expansion-config"));
        BeaconExpansionConfig.resetDefaults();
        BeaconExpansionConfig.save();
        Host.startServer(world);
        Host.connect();
    }

    @AfterEach
    void stopGame() {
        if (Host.server != null) Host.stopServer();
    }

    static void restart(Path world) {
        Host.stopServer();
        Host.startServer(world);
        Host.connect();
    }

    static void grant(String... paths) {
        for (String path : paths) {
            Host.player.method_14236().method_12878(Host.server.method_3851().method_12896(class_2960.method_60655("minecraft", path)), "done");
        }
    }

    static class_1799 modItem(String id) {
        return new class_1799(class_7923.field_41178.entries.get(class_2960.method_60655("beacon_expansion", id)));
    }

    static boolean zombieSpawns(class_2338 pos, class_3730 reason) {
        return class_1317.method_20638(class_1299.field_6051, Host.server.method_30002(), reason, pos, null);
    }

    /** The client sends a core action; the screen that the answer opens is closed again. */
    static void sendAction(int page, int row, int button) {
        ClientPlayNetworking.send(new BeaconCoreActionPayload(CORE.method_10263(), CORE.method_10264(), CORE.method_10260(), page, row, button));
        Host.client.method_1507(null);
    }

    /** Clicks the open screen's widget at index: 0-4 categories, then the rows; from the end (-4 to -1) the footer. */
    static void clickWidget(int index, int button) {
        List<class_339> widgets = Host.client.field_1755.children();
        class_339 widget = widgets.get(index < 0 ? widgets.size() + index : index);
        Host.click(widget.method_46426() + 1, widget.method_46427() + 1, button);
    }

    /** The text drawn right after the row's name: its state. */
    static String drawnState(String rowName) {
        List<String> texts = Host.render().texts();
        return texts.get(texts.indexOf(rowName) + 1);
    }
}
