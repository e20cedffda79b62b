/*
 * Shows a beacon core settings screen built from a BeaconCoreScreenPayload. Tab-separated row text
 * becomes Row records listed in a center panel, five category entries sit on the left, a
 * description panel is on the right and four buttons run along the footer. Clicks change nothing
 * locally: each one sends a BeaconCoreActionPayload with the payload's coordinates, a page, a row
 * and a button number, and a later update call replaces the rows. The buttons are invisible
 * widgets, and the screen draws their frames and text itself. Positions come from a fixed layout
 * that GuiEditorBridge may override through an optional class found by reflection. Each frame
 * re-syncs widget positions and row hit boxes from that layout before drawing.
 */
package jp.valtevik.beaconexpansion.client;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jp.valtevik.beaconexpansion.BeaconCoreActionPayload;
import jp.valtevik.beaconexpansion.BeaconCoreScreenPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_6382;

public class BeaconCoreListScreen extends class_437 {
    /**
     * Indexed by page number. The center heading, the category list and the idle description all
     * read entry payload.page(), and index 4 is the page the footer buttons always send.
     */
    private static final String[] CATEGORY_NAMES = {"基本効果", "追加機能 1", "追加機能 2", "追加機能 3", "一括操作"};
    /**
     * Parallel to CATEGORY_NAMES and drawn under each category label in smaller, scaled text.
     */
    private static final String[] CATEGORY_NOTES = {"標準ビーコン効果", "生活・探索補助", "耐性・回復・飛行", "建築・吸引", "まとめて変更"};

    private BeaconCoreScreenPayload payload;
    private class_2561 displayTitle;
    /**
     * Parsed from payload.rows() in update. Entry i matches rowButtons entry i and the editor id
     * "coreRow" + i.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Hit boxes for hovering and for clicks from method_25402. syncButtonPositions rebuilds them
     * every frame from the row buttons' actual positions, so the entry at position i always has
     * index i.
     */
    private final List<RowBounds> rowBounds = new ArrayList<>();

    /**
     * A height of 26 on a spacing of 28 leaves a 2-pixel gap between category entries. Entry i
     * starts at leftY + 20 + 28 * i, so entry 2 starts at leftY + 76.
     */
    private static final int CATEGORY_ROW_HEIGHT = 26;
    private static final int CATEGORY_ROW_GAP = 28;
    private final List<class_339> categoryButtons = new ArrayList<>();
    private final List<class_339> rowButtons = new ArrayList<>();
    private class_339 allOnButton;
    private class_339 resetDefaultsButton;
    private class_339 allOffButton;
    private class_339 saveCloseButton;
    /**
     * Last hovered row index, or -1. Lets hoveredRow keep showing a row while the pointer sits in
     * the wider margin around it.
     */
    private int hoveredRowIndex = -1;

    public BeaconCoreListScreen(BeaconCoreScreenPayload payload) {
        super(class_2561.method_43470(payload.title()));
        this.displayTitle = class_2561.method_43470(payload.title());
        // If field_22787 is still null, update only parses the rows and leaves widget creation to
        // a later method_25426 call.
        update(payload);
    }

    /**
     * Replaces the shown data with a new payload. It can be called again on an open screen to
     * refresh the rows.
     */
    public void update(BeaconCoreScreenPayload payload) {
        this.payload = payload;
        this.displayTitle = class_2561.method_43470(payload.title());
        this.rows.clear();
        // A blank rows string gives no rows at all, not one empty row.
        if (!payload.rows().isBlank()) {
            for (String line : payload.rows().split("\\n")) {
                // Splitting with limit -1 keeps trailing empty fields, and missing fields become
                // empty strings. For example "Speed\tON" gives name "Speed", state "ON", and an
                // empty action and condition.
                String[] parts = line.split("\\t", -1);
                rows.add(new Row(parts.length > 0 ? parts[0] : "",
                        parts.length > 1 ? parts[1] : "",
                        parts.length > 2 ? parts[2] : "",
                        parts.length > 3 ? parts[3] : ""));
            }
        }
        // Widgets are rebuilt only once field_22787 is set, so the number of row buttons follows
        // the new row count.
        if (this.field_22787 != null) {
            method_37067();
            method_25426();
        }
    }

    @Override
    protected void method_25426() {
        // Cleared first because method_25426 can run more than once. Stale entries left in these
        // lists would still be drawn and moved.
        rowBounds.clear();
        categoryButtons.clear();
        rowButtons.clear();
        // layout(true) also registers the default panel rectangles with the bridge. This is the
        // only call that registers them.
        Layout layout = layout(true);
        GuiEditorBridge.begin("beaconCoreList");

        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            int y = layout.leftY() + 20 + i * CATEGORY_ROW_GAP;
            // Copied into an effectively final local so that each lambda sends its own page.
            int page = i;
            categoryButtons.add(addEditorButton("category" + i, layout.leftX() + 8, y, layout.leftW() - 16, CATEGORY_ROW_HEIGHT,
                    () -> sendPage(page)));
        }

        // Row i's button sits at centerY + 21 + 22 * i with height 19, so row 2 is at centerY +
        // 65. These numbers must match syncButtonPositions.
        int rowY = layout.centerY() + 21;
        for (int i = 0; i < rows.size(); i++) {
            int index = i;
            int y = rowY + i * 22;
            // Clicking a row's widget sends button 0 for that row. Button 1 comes only from
            // method_25402.
            rowButtons.add(addEditorButton("coreRow" + i, layout.centerX() + 8, y, layout.centerW() - 16, 19,
                    () -> sendAction(index, 0)));
            rowBounds.add(new RowBounds(index, layout.centerX() + 8, y, layout.centerW() - 16, 19));
        }

        // The footer buttons always send page 4 with rows 0, 1 and 2, whatever page is shown.
        // syncButtonPositions replaces these starting positions every frame.
        allOnButton = addFixedButton(layout.footerX() + 12, layout.footerY() + 9, 110, 22, () -> sendPageAction(4, 0, 0));
        resetDefaultsButton = addFixedButton(layout.footerX() + 130, layout.footerY() + 9, 110, 22, () -> sendPageAction(4, 1, 0));
        allOffButton = addFixedButton(layout.footerX() + 248, layout.footerY() + 9, 110, 22, () -> sendPageAction(4, 2, 0));
        // The save and close button calls method_25419 on the screen instead of sending an action.
        saveCloseButton = addFixedButton(layout.footerX() + layout.footerW() - 104, layout.footerY() + 9, 92, 22, this::method_25419);
    }

    /**
     * Registers the default rectangle under id, then reads back possibly edited values. Without
     * the editor, each getter returns the default it was given.
     */
    private class_339 addEditorButton(String id, int x, int y, int width, int height, Runnable action) {
        GuiEditorBridge.register(id, x, y, width, height);
        int editorX = GuiEditorBridge.getX(id, x);
        int editorY = GuiEditorBridge.getY(id, y);
        int editorWidth = GuiEditorBridge.getWidth(id, width);
        int editorHeight = GuiEditorBridge.getHeight(id, height);
        class_339 button = new InvisibleButtonWidget(editorX, editorY, editorWidth, editorHeight, action);
        method_37063(button);
        return button;
    }

    private class_339 addFixedButton(int x, int y, int width, int height, Runnable action) {
        class_339 button = new InvisibleButtonWidget(x, y, width, height, action);
        method_37063(button);
        return button;
    }

    /**
     * Category clicks are encoded as negative rows: page p becomes row -10 - p, so page 3 sends
     * row -13. It goes out with the currently shown page and button 0.
     */
    private void sendPage(int page) {
        sendAction(-10 - page, 0);
    }

    private void sendPageAction(int page, int row, int button) {
        // When canSend reports the channel unavailable, sending is skipped without any message,
        // and the click has no effect.
        if (ClientPlayNetworking.canSend(BeaconCoreActionPayload.ID)) {
            // Uses the coordinates of the current payload, so the action goes to the same block
            // the screen shows.
            ClientPlayNetworking.send(new BeaconCoreActionPayload(payload.x(), payload.y(), payload.z(), page, row, button));
        }
    }

    private void sendAction(int row, int button) {
        // Uses the page of the latest payload, so row indices refer to the page currently shown.
        sendPageAction(payload.page(), row, button);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // When method_74245 returns 1 and the pointer is on a row, that row receives button 1 and
        // the click is consumed. Any other value, or a click outside the rows, goes to the
        // superclass.
        if (click.method_74245() == 1) {
            for (RowBounds bounds : rowBounds) {
                // Uses the unpadded contains, so the hit area is exactly the 19-pixel row.
                if (bounds.contains(click.comp_4798(), click.comp_4799())) {
                    sendAction(bounds.index(), 1);
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Opens the editor scope under the same screen id used when the rectangles were
        // registered.
        GuiEditorBridge.begin("beaconCoreList");
        super.method_25420(context, mouseX, mouseY, delta);

        // layout(false) reads the layout values without registering anything.
        Layout layout = layout(false);
        // Panels are filled here so they lie beneath the frames and text that method_25394 draws
        // afterwards.
        fillPanel(context, layout.outerX(), layout.outerY(), layout.outerW(), layout.outerH(), 0xE5101518, 0xFF4B555D);
        fillPanel(context, layout.leftX(), layout.leftY(), layout.leftW(), layout.leftH(), 0xD51A2228, 0xFF354049);
        fillPanel(context, layout.centerX(), layout.centerY(), layout.centerW(), layout.centerH(), 0xD512191D, 0xFF354049);
        fillPanel(context, layout.rightX(), layout.rightY(), layout.rightW(), layout.rightH(), 0xD51A2228, 0xFF354049);
        fillPanel(context, layout.footerX(), layout.footerY(), layout.footerW(), layout.footerH(), 0xD512171B, 0xFF354049);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiEditorBridge.begin("beaconCoreList");
        Layout layout = layout(false);
        // Moves the widgets to the current layout before super handles them, so editor changes
        // apply without rebuilding the screen.
        syncButtonPositions(layout);
        super.method_25394(context, mouseX, mouseY, delta);

        // The title is trimmed to the outer width minus 36 pixels.
        context.method_27535(this.field_22793, class_2561.method_43470(fitText(displayTitle.getString(), layout.outerW() - 36)), layout.titleX(), layout.titleY(), 0xFFFFE45C);
        context.method_27535(this.field_22793, class_2561.method_43470("カテゴリ"), layout.leftX() + 10, layout.leftY() + 8, 0xFFD8DEE3);
        context.method_27535(this.field_22793, class_2561.method_43470(CATEGORY_NAMES[payload.page()]), layout.centerX() + 10, layout.centerY() + 8, 0xFFD8DEE3);
        // Frames are drawn before any labels so the text lands on top of them.
        drawCategoryButtonFrames(context);
        drawRowButtonFrames(context, mouseX, mouseY);
        drawCategoryLabels(context, layout);
        drawCategoryNotes(context, layout);
        drawRows(context, layout);
        drawDescription(context, layout, mouseX, mouseY);
        drawFooterLabelsFromButtons(context);
    }

    private void syncButtonPositions(Layout layout) {
        // Rebuilt every frame after any editor override is applied, so hovering and clicks from
        // method_25402 follow buttons that have moved.
        rowBounds.clear();
        for (int i = 0; i < categoryButtons.size(); i++) {
            moveEditorButton("category" + i, categoryButtons.get(i), layout.leftX() + 8,
                    layout.leftY() + 20 + i * CATEGORY_ROW_GAP, layout.leftW() - 16, CATEGORY_ROW_HEIGHT);
        }
        for (int i = 0; i < rowButtons.size(); i++) {
            int x = layout.centerX() + 8;
            int y = layout.centerY() + 21 + i * 22;
            int width = layout.centerW() - 16;
            class_339 button = rowButtons.get(i);
            moveEditorButton("coreRow" + i, button, x, y, width, 19);
            rowBounds.add(new RowBounds(i, button.method_46426(), button.method_46427(), button.method_25368(), 19));
        }

        int gap = 8;
        int padding = 12;
        // The close width is footerW / 8 held within 74 to 96. The three action buttons share the
        // rest after 12-pixel padding and three 8-pixel gaps, with at least 80 each. For footerW
        // 465: closeW = max(74, min(96, 58)) = 74, and actionW = max(80, (465 - 24 - 24 - 74) / 3)
        // = 114. The action buttons then start at footerX + 12, + 134 and + 256, and close starts
        // at footerX + 379.
        int closeW = Math.max(74, Math.min(96, layout.footerW() / 8));
        int actionW = Math.max(80, (layout.footerW() - padding * 2 - gap * 3 - closeW) / 3);
        int y = layout.footerY() + 9;
        int x = layout.footerX() + padding;
        moveFixedButton(allOnButton, x, y, actionW);
        x += actionW + gap;
        moveFixedButton(resetDefaultsButton, x, y, actionW);
        x += actionW + gap;
        moveFixedButton(allOffButton, x, y, actionW);
        moveFixedButton(saveCloseButton, layout.footerX() + layout.footerW() - padding - closeW, y, closeW);
    }

    /**
     * Applies any editor override to position and width only; the height stays as created. The
     * width is kept at 8 or more, and a null button is ignored.
     */
    private static void moveEditorButton(String id, class_339 button, int x, int y, int width, int height) {
        if (button == null) return;
        button.method_46421(GuiEditorBridge.getX(id, x));
        button.method_46419(GuiEditorBridge.getY(id, y));
        button.method_25358(Math.max(8, GuiEditorBridge.getWidth(id, width)));
    }

    /**
     * Same as moveEditorButton but without consulting the editor.
     */
    private static void moveFixedButton(class_339 button, int x, int y, int width) {
        if (button == null) return;
        button.method_46421(x);
        button.method_46419(y);
        button.method_25358(Math.max(8, width));
    }

    private void drawCategoryButtonFrames(class_332 context) {
        for (int i = 0; i < categoryButtons.size(); i++) {
            class_339 button = categoryButtons.get(i);
            // The category matching payload.page() gets a 0xFFFFFFFF border; all others get
            // 0xFF0A0A0A.
            int border = i == payload.page() ? 0xFFFFFFFF : 0xFF0A0A0A;
            fillPanel(context, button.method_46426(), button.method_46427(), button.method_25368(), button.method_25364(), 0xAA777777, border);
        }
    }

    private void drawRowButtonFrames(class_332 context, int mouseX, int mouseY) {
        for (int i = 0; i < rowButtons.size(); i++) {
            class_339 button = rowButtons.get(i);
            // Hover here uses the exact button rectangle. hoveredRow adds padding, so near row
            // edges the highlighted frame and the described row can differ.
            boolean hovered = mouseX >= button.method_46426() && mouseX < button.method_46426() + button.method_25368()
                    && mouseY >= button.method_46427() && mouseY < button.method_46427() + button.method_25364();
            fillPanel(context, button.method_46426(), button.method_46427(), button.method_25368(), button.method_25364(), 0xAA777777, hovered ? 0xFFFFFFFF : 0xFF0A0A0A);
        }
    }

    private void drawCategoryLabels(class_332 context, Layout layout) {
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            // Falls back to positions derived from the layout when no button exists for index i.
            class_339 button = i < categoryButtons.size() ? categoryButtons.get(i) : null;
            int x = button == null ? layout.leftX() + 12 : button.method_46426() + 12;
            int y = button == null ? layout.leftY() + 31 + i * CATEGORY_ROW_GAP : button.method_46427() + 5;
            int color = i == payload.page() ? 0xFFFFFFFF : 0xFFD8DEE3;
            String prefix = i == payload.page() ? "> " : "";
            context.method_27535(this.field_22793, class_2561.method_43470(prefix + CATEGORY_NAMES[i]), x, y, color);
        }
    }

    private void drawCategoryNotes(class_332 context, Layout layout) {
        for (int i = 0; i < CATEGORY_NOTES.length; i++) {
            class_339 button = i < categoryButtons.size() ? categoryButtons.get(i) : null;
            int x = button == null ? layout.leftX() + 14 : button.method_46426() + 14;
            int y = button == null ? layout.leftY() + 41 + i * CATEGORY_ROW_GAP : button.method_46427() + 16;
            int maxWidth = button == null ? layout.leftW() - 28 : button.method_25368() - 28;
            // The limit is divided by 0.75 because text is measured at full size and then drawn at
            // 75 percent. For example, a maxWidth of 55 allows 73 unscaled pixels.
            drawSmallText(context, compactCategoryNote(CATEGORY_NOTES[i], (int) (maxWidth / 0.75F)), x, y, 0xFF9FB0BC, 0.75F);
        }
    }

    private void drawRows(class_332 context, Layout layout) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            class_339 button = i < rowButtons.size() ? rowButtons.get(i) : null;
            int x = button == null ? layout.centerX() + 8 : button.method_46426() + 8;
            int y = button == null ? layout.centerY() + 30 + i * 22 : button.method_46427() + 6;
            int width = button == null ? layout.centerW() - 20 : button.method_25368();

            // A blank action leaves only the name and state columns.
            boolean hasAction = !row.action().isBlank();
            int rightEdge = x + width - 12;
            // The action text gets at most a third of the row width (at least 24 pixels) and ends
            // 12 pixels before the right edge.
            String actionText = hasAction ? fitText(row.action(), Math.max(24, width / 3)) : "";
            int actionX = hasAction ? rightEdge - this.field_22793.method_1727(actionText) : rightEdge;
            // The state column starts at 48 percent of the width (at least 86 pixels) and is
            // pulled left so 58 pixels remain before the action. For width 202: 202 * 48 / 100 =
            // 96, so stateX = x + 96 unless the action starts before x + 154.
            int stateX = x + Math.max(86, width * 48 / 100);
            if (stateX > actionX - 58) stateX = actionX - 58;

            // Name and state are trimmed to their columns, with minimum widths of 40 and 34
            // pixels.
            context.method_27535(this.field_22793, class_2561.method_43470(fitText(row.name(), Math.max(40, stateX - x - 8))), x, y, 0xFFFFFFFF);
            context.method_27535(this.field_22793, class_2561.method_43470(fitText(row.state(), Math.max(34, actionX - stateX - 8))), stateX, y, stateColor(row.state()));
            if (hasAction) {
                context.method_27535(this.field_22793, class_2561.method_43470(actionText), actionX, y, actionColor(row));
            }
        }
    }

    private void drawSmallText(class_332 context, String text, int x, int y, int color, float scale) {
        drawSmallText(context, class_2561.method_43470(text).method_30937(), x, y, color, scale);
    }

    /**
     * Scales the matrix and divides the coordinates by the scale, so the text lands at (x, y) in
     * unscaled space; x 100 at 0.75 is drawn at 133. The push and pop keep the scale out of later
     * drawing.
     */
    private void drawSmallText(class_332 context, class_5481 text, int x, int y, int color, float scale) {
        context.method_51448().pushMatrix();
        context.method_51448().scale(scale, scale);
        context.method_35720(this.field_22793, text, Math.round(x / scale), Math.round(y / scale), color);
        context.method_51448().popMatrix();
    }

    private String compactCategoryNote(String text, int maxWidth) {
        return fitText(text, Math.max(40, maxWidth));
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it drops characters from the end until the
     * prefix plus "..." fits, and returns "..." alone if no prefix fits. Null becomes an empty
     * string. Every candidate is measured, so the cost grows with the text length.
     */
    private String fitText(String text, int maxWidth) {
        if (text == null) return "";
        if (this.field_22793.method_1727(text) <= maxWidth) return text;
        String ellipsis = "...";
        int end = text.length();
        while (end > 0 && this.field_22793.method_1727(text.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        return end <= 0 ? ellipsis : text.substring(0, end) + ellipsis;
    }

    /**
     * Shows the hovered row's details if there is one; otherwise it shows an overview of the
     * current page.
     */
    private void drawDescription(class_332 context, Layout layout, int mouseX, int mouseY) {
        int x = layout.rightX() + 12;
        int y = layout.rightY() + 10;
        int maxWidth = Math.max(40, layout.rightW() - 24);
        int bottom = layout.rightY() + layout.rightH() - 10;
        Row hovered = hoveredRow(mouseX, mouseY);
        if (hovered != null) {
            context.method_27535(this.field_22793, class_2561.method_43470(hovered.name()), x, y, 0xFFFFFFFF);
            y += 13;
            // Each draw helper returns the next free y, so lines stack downwards and stop at
            // bottom.
            y = drawWrapped(context, "状態: " + hovered.state(), x, y, maxWidth, bottom, stateColor(hovered.state()));
            if (!hovered.action().isBlank()) {
                y = drawWrapped(context, "操作: " + hovered.action(), x, y + 1, maxWidth, bottom, actionColor(hovered));
            }
            // This one row name gets fixed multi-line text in place of the effect line and the
            // unlock conditions.
            if ("手持ち自由化".equals(hovered.name())) {
                y = drawWrappedSmall(context, "効果：", x, y + 3, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "施工モード中の手持ち条件を", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "切り替えます。", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "建築用：", x, y + 3, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "素手または設置可能なアイテム", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "所持時に発動します。", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "全対象：", x, y + 2, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                y = drawWrappedSmall(context, "手持ちアイテムに関係なく", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                drawWrappedSmall(context, "発動します。", x, y, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
            } else {
                y = drawWrappedSmall(context, "効果: " + effectDescription(hovered), x, y + 3, maxWidth, bottom, 0xFFD8DEE3, 0.9F);
                drawConditionLines(context, hovered, x, y + 4, maxWidth, bottom);
            }
            return;
        }
        context.method_27535(this.field_22793, class_2561.method_43470(CATEGORY_NAMES[payload.page()]), x, y, 0xFFFFFFFF);
        y += 13;
        // Only pages 0 and 4 show descriptionLines; the other pages show a hover hint.
        if (payload.page() == 0 || payload.page() == 4) {
            for (String line : descriptionLines()) {
                y = drawWrapped(context, line, x, y, maxWidth, bottom, 0xFFD8DEE3);
            }
        } else {
            drawWrapped(context, "項目にマウスを重ねると解放条件を表示します。", x, y, maxWidth, bottom, 0xFFD8DEE3);
        }
    }

    /**
     * First tries every row with 4 pixels of vertical padding. Rows are 19 high on a 22-pixel
     * pitch, so the padded boxes overlap and the earlier row wins. If nothing matches, the
     * previous row stays shown while the pointer is within 10 pixels of it vertically, which
     * bridges the gaps between rows. Only after that is the hover reset to -1.
     */
    private Row hoveredRow(int mouseX, int mouseY) {
        for (RowBounds bounds : rowBounds) {
            if (bounds.contains(mouseX, mouseY, 4) && bounds.index() >= 0 && bounds.index() < rows.size()) {
                hoveredRowIndex = bounds.index();
                return rows.get(bounds.index());
            }
        }
        // Relies on rowBounds entry i holding row i, which syncButtonPositions guarantees.
        if (hoveredRowIndex >= 0 && hoveredRowIndex < rowBounds.size()) {
            RowBounds previous = rowBounds.get(hoveredRowIndex);
            if (previous.contains(mouseX, mouseY, 10) && hoveredRowIndex < rows.size()) {
                return rows.get(hoveredRowIndex);
            }
        }
        hoveredRowIndex = -1;
        return null;
    }

    private int drawWrapped(class_332 context, String text, int x, int y, int maxWidth, int bottom, int color) {
        for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470(text), maxWidth)) {
            if (y + 10 > bottom) break;
            context.method_35720(this.field_22793, line, x, y, color);
            y += 12;
        }
        return y;
    }

    /**
     * Wraps at maxWidth / scale because wrapping measures unscaled text. The line step is 12 *
     * scale rounded, at least 9: 0.9 gives 11, 0.82 gives 10 and 0.72 gives 9.
     */
    private int drawWrappedSmall(class_332 context, String text, int x, int y, int maxWidth, int bottom, int color, float scale) {
        int scaledWidth = Math.max(40, (int) (maxWidth / scale));
        int lineStep = Math.max(9, Math.round(12 * scale));
        for (class_5481 line : this.field_22793.method_1728(class_2561.method_43470(text), scaledWidth)) {
            if (y + lineStep > bottom) break;
            drawSmallText(context, line, x, y, color, scale);
            y += lineStep;
        }
        return y;
    }

    private void drawConditionLines(class_332 context, Row row, int x, int y, int maxWidth, int bottom) {
        context.method_27535(this.field_22793, class_2561.method_43470("解放条件:"), x, y, 0xFFD8DEE3);
        y += 11;
        boolean many = hasManyConditions(row);
        for (String condition : conditionLines(row.condition())) {
            // Lines starting with the check mark use 0xFF8BFF6A and lines starting with × use
            // 0xFFFF7777. All other lines take the row-level conditionColor.
            int color = condition.startsWith("✓") ? 0xFF8BFF6A : condition.startsWith("×") ? 0xFFFF7777 : conditionColor(row);
            // Three or more condition lines switch the text to the smaller 0.72 scale.
            y = drawWrappedSmall(context, condition, x, y, maxWidth, bottom, color, many ? 0.72F : 0.82F);
            // Stops once fewer than 8 pixels remain above bottom.
            if (y > bottom - 8) break;
        }
    }

    /**
     * Splits a condition string into display lines. A newline is inserted before each check mark
     * and each ✗ becomes ×. The text is then split on |, / or newlines, together with any
     * surrounding spaces. For example "A ✓B | C" gives "A", "✓B", "C". Empty pieces are dropped,
     * and an empty result becomes "-".
     */
    private List<String> conditionLines(String condition) {
        List<String> lines = new ArrayList<>();
        if (condition == null || condition.isBlank()) {
            lines.add("-");
            return lines;
        }
        // The ✗ step produces "\n×", which the next replace turns into "\n\n×". The blank piece
        // this leaves is dropped by the isBlank check below.
        String normalized = condition
                .replace("✓", "\n✓")
                .replace("✗", "\n×")
                .replace("×", "\n×");
        for (String part : normalized.split("\\s*(?:\\||/|\\n)\\s*")) {
            String line = part.trim();
            if (!line.isBlank()) lines.add(line);
        }
        if (lines.isEmpty()) lines.add("-");
        return lines;
    }

    private boolean hasManyConditions(Row row) {
        return conditionLines(row.condition()).size() >= 3;
    }

    /**
     * Matches on the exact display name, so any other name gets the default text.
     */
    private String effectDescription(Row row) {
        return switch (row.name()) {
            case "移動速度" -> "移動速度を上げます。";
            case "採掘速度" -> "採掘速度を上げます。";
            case "攻撃力" -> "攻撃力を上げます。";
            case "耐性" -> "受けるダメージを軽減します。";
            case "跳躍力" -> "ジャンプ力を上げます。";
            case "再生能力" -> "体力を自然回復します。";
            case "モンスター抑制" -> "敵対Mobの自然湧きを抑えます。ファントムは専用項目でも管理します。";
            case "ファントム抑制" -> "範囲内のファントムを抑制します。";
            case "満腹維持" -> "満腹度を維持しやすくします。";
            case "暗視" -> "暗い場所で見やすくします。";
            case "水中支援" -> "水中呼吸と水中移動を補助します。";
            case "落下無効" -> "落下ダメージを防ぎます。";
            case "火炎耐性" -> "火炎ダメージを防ぎます。";
            case "村人支援" -> "Lv1-2: 取引割引 / Lv3: 取引補充高速化";
            case "自然回復強化" -> "自然回復を補助します。";
            case "耐久保護/修復" -> "装備の耐久を保護・修復します。";
            case "負の効果短縮" -> "悪いステータス効果を短くします。";
            case "飛行" -> "ビーコン範囲内で飛行を補助します。";
            case "建築射程延長" -> "ブロック操作距離を伸ばします。";
            case "施工モード" -> "建材を即時破壊し、設置作業を補助します。";
            case "手持ち自由化" -> "施工モード中の手持ち条件を切り替えます。";
            case "アイテム吸引" -> "周囲のアイテムと経験値を引き寄せます。";
            case "全効果ON" -> "標準効果と追加機能をまとめてONにします。";
            case "初期設定へ戻す" -> "標準Lv2、追加ON、施工と吸引はOFFへ戻します。";
            case "全効果OFF" -> "標準効果と追加機能をまとめてOFFにします。";
            default -> "この項目の効果を切り替えます。";
        };
    }

    /**
     * All four frames are drawn first and the labels after, so no frame covers a label.
     */
    private void drawFooterLabelsFromButtons(class_332 context) {
        drawFooterButtonFrame(context, allOnButton);
        drawFooterButtonFrame(context, resetDefaultsButton);
        drawFooterButtonFrame(context, allOffButton);
        drawFooterButtonFrame(context, saveCloseButton);
        drawButtonLabel(context, allOnButton, "全効果ON");
        drawButtonLabel(context, resetDefaultsButton, "初期設定");
        drawButtonLabel(context, allOffButton, "全効果OFF");
        drawButtonLabel(context, saveCloseButton, "閉じる");
    }

    private void drawFooterButtonFrame(class_332 context, class_339 button) {
        if (button == null) return;
        // The frame height is fixed at 22, matching the footer buttons.
        fillPanel(context, button.method_46426(), button.method_46427(), button.method_25368(), 22, 0xA820252A, 0xFF707A82);
    }

    private void drawButtonLabel(class_332 context, class_339 button, String label) {
        if (button == null) return;
        // Passes the button's horizontal midpoint and a y of 7 pixels below its top.
        context.method_27534(this.field_22793, class_2561.method_43470(label), button.method_46426() + button.method_25368() / 2, button.method_46427() + 7, 0xFFFFFFFF);
    }

    private void drawFooterLabels(class_332 context, Layout layout) {
        context.method_27534(this.field_22793, class_2561.method_43470("全効果ON / 初期設定 / 全効果OFF / 閉じる"), layout.footerX() + layout.footerW() / 2, layout.footerY() + 16, 0xFFFFFFFF);
    }

    private void drawCurrentSummary(class_332 context, Layout layout) {
        int boxY = layout.rightY() + layout.rightH() - 72;
        fillPanel(context, layout.rightX() + 8, boxY, layout.rightW() - 16, 62, 0xB80D1216, 0xFF303941);
        context.method_27535(this.field_22793, class_2561.method_43470("現在の主な設定"), layout.rightX() + 16, boxY + 8, 0xFFD8DEE3);
        int y = boxY + 24;
        for (int i = 0; i < Math.min(3, rows.size()); i++) {
            Row row = rows.get(i);
            context.method_27535(this.field_22793, class_2561.method_43470(row.name()), layout.rightX() + 16, y, 0xFFFFFFFF);
            context.method_27535(this.field_22793, class_2561.method_43470(row.state()), layout.rightX() + layout.rightW() - 56, y, stateColor(row.state()));
            y += 13;
        }
    }

    /**
     * Texts for the idle description panel. From drawDescription, only pages 0 and 4 reach this
     * method.
     */
    private List<String> descriptionLines() {
        return switch (payload.page()) {
            case 0 -> List.of(
                    "標準ビーコン効果を",
                    "0から2のレベルで切り替えます。",
                    "左クリックで次へ、右クリックで前へ。");
            case 1 -> List.of(
                    "生活と探索を補助する",
                    "追加機能の前半です。",
                    "未解放項目はLOCKED表示です。");
            case 2 -> List.of(
                    "耐性、回復、飛行などの",
                    "強化機能を設定します。",
                    "進捗条件を満たすと有効化できます。");
            case 3 -> List.of(
                    "建築射程、施工モード、",
                    "アイテム吸引を設定します。",
                    "マグネットは範囲を段階切替します。");
            case 4 -> List.of(
                    "全体設定をまとめて変更します。",
                    "初期化や全OFFを行えます。",
                    "変更内容はすぐ保存されます。");
            default -> List.of("ビーコンコア設定です。");
        };
    }

    /**
     * A LOCKED action gets 0xFFFF7777. Otherwise the color follows the state, using the same
     * keywords as stateColor but without its LOCKED check.
     */
    private static int actionColor(Row row) {
        if ("LOCKED".equals(row.action())) return 0xFFFF7777;
        return row.state().contains("ON") || row.state().contains("レベル")
                || row.state().contains("ブロック") || row.state().contains("全対象")
                ? 0xFF8BFF6A : 0xFFD8DEE3;
    }

    /**
     * Condition lines of a row whose state or action is LOCKED use 0xFFFF7777; all others use
     * 0xFF8BFF6A.
     */
    private static int conditionColor(Row row) {
        return "LOCKED".equals(row.state()) || "LOCKED".equals(row.action()) ? 0xFFFF7777 : 0xFF8BFF6A;
    }

    private static String shortCondition(String condition) {
        if (condition == null || condition.isBlank()) return "-";
        return condition.length() > 16 ? condition.substring(0, 16) + "..." : condition;
    }

    /**
     * An exact "LOCKED" is checked first. After that, any of the keywords gives 0xFF8BFF6A and
     * everything else gives 0xFFD8DEE3.
     */
    private static int stateColor(String state) {
        return "LOCKED".equals(state) ? 0xFFFF7777
                : state.contains("ON") || state.contains("レベル") || state.contains("ブロック") || state.contains("全対象")
                ? 0xFF8BFF6A : 0xFFD8DEE3;
    }

    /**
     * Fills the rectangle, then draws 1-pixel borders over its four edges.
     */
    private void fillPanel(class_332 context, int x, int y, int width, int height, int fillColor, int borderColor) {
        context.method_25294(x, y, x + width, y + height, fillColor);
        context.method_25294(x, y, x + width, y + 1, borderColor);
        context.method_25294(x, y + height - 1, x + width, y + height, borderColor);
        context.method_25294(x, y, x + 1, y + height, borderColor);
        context.method_25294(x + width - 1, y, x + width, y + height, borderColor);
    }

    /**
     * Computes every panel rectangle from the screen size. The outer box is at most 465 by 238,
     * centered and kept at least 6 pixels in overall. A 480 by 270 screen gives outerX 7, outerY
     * 16, a body at y 49 with height 165, and the footer at y 214. GuiEditorBridge may then
     * replace the title and panel values.
     */
    private Layout layout(boolean register) {
        int outerW = Math.min(465, this.field_22789 - 12);
        int outerH = Math.min(238, this.field_22790 - 12);
        int outerX = (this.field_22789 - outerW) / 2;
        int outerY = (this.field_22790 - outerH) / 2;
        int footerH = 40;
        int headerH = 33;
        int bodyY = outerY + headerH;
        // The body gets whatever remains after the 33-pixel header and 40-pixel footer, up to 165.
        int bodyH = Math.min(165, outerH - headerH - footerH);
        int leftW = 99;
        int centerW = 218;
        int rightW = 150;
        int centerX = outerX + 98;
        int rightX = outerX + 315;
        int footerY = bodyY + bodyH;

        if (register) {
            GuiEditorBridge.begin("beaconCoreList");
            GuiEditorBridge.register("titleBlock", outerX + 11, outerY + 12, 220, 28);
            GuiEditorBridge.register("leftPanel", outerX, bodyY, leftW, bodyH);
            GuiEditorBridge.register("centerPanel", centerX, bodyY, centerW, bodyH);
            GuiEditorBridge.register("rightPanel", rightX, bodyY, rightW, bodyH);
        }

        int titleX = GuiEditorBridge.getX("titleBlock", outerX + 11);
        int titleY = GuiEditorBridge.getY("titleBlock", outerY + 12);
        int leftX = GuiEditorBridge.getX("leftPanel", outerX);
        leftW = GuiEditorBridge.getWidth("leftPanel", leftW);
        int leftY = GuiEditorBridge.getY("leftPanel", bodyY);
        int leftH = GuiEditorBridge.getHeight("leftPanel", bodyH);
        centerX = GuiEditorBridge.getX("centerPanel", centerX);
        centerW = GuiEditorBridge.getWidth("centerPanel", centerW);
        int centerY = GuiEditorBridge.getY("centerPanel", bodyY);
        int centerH = GuiEditorBridge.getHeight("centerPanel", bodyH);
        rightX = GuiEditorBridge.getX("rightPanel", rightX);
        rightW = GuiEditorBridge.getWidth("rightPanel", rightW);
        int rightY = GuiEditorBridge.getY("rightPanel", bodyY);
        int rightH = GuiEditorBridge.getHeight("rightPanel", bodyH);

        // Only the right panel is clamped to the screen. Its width stays within 120 to field_22789
        // - 16, its height within 80 to field_22790 - 24, and it stays at least 8 pixels from each
        // edge.
        rightW = Math.max(120, Math.min(rightW, this.field_22789 - 16));
        rightH = Math.max(80, Math.min(rightH, this.field_22790 - 24));
        rightX = Math.max(8, Math.min(rightX, this.field_22789 - rightW - 8));
        rightY = Math.max(8, Math.min(rightY, this.field_22790 - rightH - 8));

        int footerX = outerX;
        // The footer keeps its computed y but stays at least 24 pixels below the header and at
        // least 46 pixels above the bottom. Because max is applied last, the lower bound wins. Its
        // x and width always follow the outer box.
        footerY = Math.max(outerY + headerH + 24, Math.min(footerY, this.field_22790 - footerH - 6));
        int footerW = outerW;
        return new Layout(outerX, outerY, outerW, outerH, titleX, titleY,
                leftX, leftY, leftW, leftH, centerX, centerY, centerW, centerH,
                rightX, rightY, rightW, rightH, footerX, footerY, footerW, footerH);
    }

    /**
     * One parsed row, with its fields in the payload's tab order.
     */
    private record Row(String name, String state, String action, String condition) {}

    /**
     * Rectangle for row index. The padded contains widens the box only vertically.
     */
    private record RowBounds(int index, int x, int y, int width, int height) {
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }

        boolean contains(double mouseX, double mouseY, int padding) {
            return mouseX >= x && mouseX < x + width && mouseY >= y - padding && mouseY < y + height + padding;
        }
    }

    /**
     * Snapshot of every panel rectangle from one layout call.
     */
    private record Layout(int outerX, int outerY, int outerW, int outerH,
                          int titleX, int titleY,
                          int leftX, int leftY, int leftW, int leftH,
                          int centerX, int centerY, int centerW, int centerH,
                          int rightX, int rightY, int rightW, int rightH,
                          int footerX, int footerY, int footerW, int footerH) {}

    /**
     * A clickable area with no drawing or narration. It runs its Runnable when method_25348 is
     * invoked, while the screen paints frames around it.
     */
    private static final class InvisibleButtonWidget extends class_339 {
        private final Runnable action;

        InvisibleButtonWidget(int x, int y, int width, int height, Runnable action) {
            super(x, y, width, height, class_2561.method_43473());
            this.action = action;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // The screen draws the visuals for this widget itself.
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            action.run();
        }

        @Override
        protected void method_47399(class_6382 builder) {
            // Nothing to narrate.
        }
    }

    /**
     * Calls an optional editor class by reflection. Each call does nothing, or returns the default
     * it was given, when that class or one of its methods is absent or the invocation throws a
     * ReflectiveOperationException.
     */
    private static final class GuiEditorBridge {
        private static final String CLASS_NAME = "jp.valtevik.maikuraguieditor.GuiEditor";
        /**
         * Set before the lookup, so the class is looked up only once, even if the lookup fails.
         */
        private static boolean checked;
        private static Method beginMethod;
        private static Method registerMethod;
        private static Method getXMethod;
        private static Method getYMethod;
        private static Method getWidthMethod;
        private static Method getHeightMethod;

        /**
         * Invocation errors are ignored, so a failing editor call of that kind does not stop
         * drawing.
         */
        static void begin(String screenId) {
            Method method = beginMethod();
            if (method == null) return;
            try {
                method.invoke(null, screenId);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        static void register(String id, int x, int y, int width, int height) {
            Method method = registerMethod();
            if (method == null) return;
            try {
                method.invoke(null, id, x, y, width, height);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        /**
         * Returns the editor's value for id, or defaultX when the editor is unavailable or the
         * call fails.
         */
        static int getX(String id, int defaultX) {
            Method method = getXMethod();
            if (method == null) return defaultX;
            try {
                return (Integer) method.invoke(null, id, defaultX);
            } catch (ReflectiveOperationException ignored) {
                return defaultX;
            }
        }

        static int getY(String id, int defaultY) {
            Method method = getYMethod();
            if (method == null) return defaultY;
            try {
                return (Integer) method.invoke(null, id, defaultY);
            } catch (ReflectiveOperationException ignored) {
                return defaultY;
            }
        }

        static int getWidth(String id, int defaultWidth) {
            Method method = getWidthMethod();
            if (method == null) return defaultWidth;
            try {
                return (Integer) method.invoke(null, id, defaultWidth);
            } catch (ReflectiveOperationException ignored) {
                return defaultWidth;
            }
        }

        static int getHeight(String id, int defaultHeight) {
            Method method = getHeightMethod();
            if (method == null) return defaultHeight;
            try {
                return (Integer) method.invoke(null, id, defaultHeight);
            } catch (ReflectiveOperationException ignored) {
                return defaultHeight;
            }
        }

        /**
         * Each accessor runs init first, so the lookup happens lazily on first use.
         */
        private static Method beginMethod() {
            init();
            return beginMethod;
        }

        private static Method registerMethod() {
            init();
            return registerMethod;
        }

        private static Method getXMethod() {
            init();
            return getXMethod;
        }

        private static Method getYMethod() {
            init();
            return getYMethod;
        }

        private static Method getWidthMethod() {
            init();
            return getWidthMethod;
        }

        private static Method getHeightMethod() {
            init();
            return getHeightMethod;
        }

        /**
         * Resolves the methods in order. If one is missing, the earlier ones stay set and the
         * later ones stay null. For example, a missing getX leaves begin and register working
         * while every position and size getter returns its default.
         */
        private static void init() {
            if (checked) return;
            checked = true;
            try {
                Class<?> editorClass = Class.forName(CLASS_NAME);
                beginMethod = editorClass.getMethod("begin", String.class);
                registerMethod = editorClass.getMethod("register", String.class, int.class, int.class, int.class, int.class);
                getXMethod = editorClass.getMethod("getX", String.class, int.class);
                getYMethod = editorClass.getMethod("getY", String.class, int.class);
                getWidthMethod = editorClass.getMethod("getWidth", String.class, int.class);
                getHeightMethod = editorClass.getMethod("getHeight", String.class, int.class);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
