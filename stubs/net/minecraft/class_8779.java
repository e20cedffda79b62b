package net.minecraft;

/** Stand-in for Minecraft's AdvancementEntry: an advancement by id, done once its one criterion is granted. */
public record class_8779(class_2960 comp_1919) {
}
