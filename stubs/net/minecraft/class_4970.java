package net.minecraft;

/** Stand-in for Minecraft's AbstractBlock: its settings and the use hook. */
public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) {
        if (settings.key == null) throw new IllegalStateException("Block id not set");
        this.field_23155 = settings;
    }

    public float method_36555() {
        return field_23155.hardness;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        private float hardness;
        private boolean opaque = true;
        private class_5321<class_2248> key;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            // Copies only hardness and opacity; the game's copy takes many more settings, such as
            // resistance and sounds.
            class_2251 copy = new class_2251();
            copy.hardness = block.field_23155.hardness;
            copy.opaque = block.field_23155.opaque;
            return copy;
        }

        public class_2251 method_36557(float hardness) {
            this.hardness = hardness;
            return this;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }
    }
}
