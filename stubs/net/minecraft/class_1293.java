package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance: an effect with its time left (-1 for infinite), level and display flags. */
public class class_1293 {
    private final class_6880<class_1291> type;
    /**
     * Counted down by class_1309's tick in this stub; in the game the instance counts down its own
     * duration.
     */
    int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public boolean method_48559() {
        return duration == -1;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return showParticles;
    }

    public boolean method_5592() {
        return showIcon;
    }

    @Override
    public String toString() {
        return type.comp_349() + " (amplifier " + amplifier + ", " + duration + " ticks" + (showIcon ? ", icon)" : ")");
    }
}
