package net.minecraft;

/** Stand-in for Minecraft's BlockEntity. */
public class class_2586 {
    private final class_2338 pos;

    /**
     * The state is ignored.
     */
    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }
}
