// Stand-in for Minecraft's GuiGraphics (the game can't be had here): draws in GUI coordinates on a
// java.awt.Graphics2D, the window's or a test's image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, Component.literal(text), x, y, color);
    }

    /** Each part is drawn in its style's colour when it has one, else in the given colour; codes are not drawn. */
    public void drawString(Font font, Component text, int x, int y, int color) {
        int[] cursor = {x};
        text.visit(Style.EMPTY, (part, style) -> {
            graphics.setColor(new Color(style.color() == null ? color : 0xFF000000 | style.color(), true));
            graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, style.isBold() ? java.awt.Font.BOLD : java.awt.Font.PLAIN, 9));
            for (char c : part.replaceAll("§.", "").toCharArray()) {
                graphics.drawString(String.valueOf(c), cursor[0], y + 8);
                cursor[0] += Font.ADVANCE;
            }
        });
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    /** Items have no textures here: a blank 16x16 placeholder. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }
}
