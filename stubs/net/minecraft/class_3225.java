package net.minecraft;

/** Stand-in for Minecraft's ServerPlayerInteractionManager: the game mode, and breaking a block as the player, which leaves air. */
public class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    public class_1934 method_14257() {
        return gameMode;
    }

    public boolean method_30118(class_1934 gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    public boolean method_14266(class_2338 pos) {
        class_3218 world = player.method_73183();
        if (world.method_8320(pos).method_26215()) return false;
        return world.method_8501(pos, class_2246.field_10124.method_9564());
    }
}
