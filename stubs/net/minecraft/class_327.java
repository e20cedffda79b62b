package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's TextRenderer: every character is 6 pixels wide. */
public class class_327 {
    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }

    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // Breaks between any characters, where the game wraps at word boundaries.
        for (int c : text.getString().codePoints().toArray()) {
            if (line.length() > 0 && method_1727(line.toString()) + 6 > width) {
                lines.add(new class_5481(line.toString()));
                line.setLength(0);
            }
            line.appendCodePoint(c);
        }
        lines.add(new class_5481(line.toString()));
        return lines;
    }
}
