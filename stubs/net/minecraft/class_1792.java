/*
 * Settings keep nothing but the item's key.
 */
package net.minecraft;

/** Stand-in for Minecraft's Item and its settings. */
public class class_1792 {
    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new IllegalStateException("Item id not set");
    }

    public static class class_1793 {
        private class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_63685() {
            return this;
        }
    }
}
