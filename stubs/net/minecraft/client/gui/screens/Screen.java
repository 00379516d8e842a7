// Stand-in for Minecraft's Screen (the game can't be had here): widgets, input routing, Escape and the
// NeoForge init event.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;
    private final List<AbstractWidget> children = new ArrayList<>();
    private EditBox focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        init();
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, List.copyOf(children), this::addRenderableWidget));
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A flat fill stands in for the game's background.
        graphics.fill(0, 0, width, height, 0xFF101018);
        for (AbstractWidget widget : children)
            if (widget.visible) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    /** Renders the screen, then the hovered widget's tooltip over everything it drew. */
    public void renderWithTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        render(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : children) {
            if (widget.getTooltip() == null || !widget.isMouseOver(mouseX, mouseY)) continue;
            Component text = widget.getTooltip().message();
            graphics.fill(mouseX + 8, mouseY - 14, mouseX + 14 + font.width(text), mouseY - 1, 0xF0100010);
            graphics.drawString(font, text, mouseX + 11, mouseY - 11, 0xFFFFFFFF);
        }
    }

    /** Only a visible, active widget under the mouse takes the click; an EditBox that does gains focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (focused != null) focused.focused = false;
        focused = null;
        // The mouse button argument is ignored, so any button clicks a widget; the game's widgets
        // take only the left button by default.
        for (AbstractWidget widget : List.copyOf(children)) {
            if (!widget.active || !widget.isMouseOver(mouseX, mouseY)) continue;
            if (widget instanceof EditBox box) focused = box;
            widget.onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /**
     * Release, drag and scroll reach no widget here; the game's screen passes them on to its
     * children.
     */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /** Escape (256) closes the screen when it allows it; other keys go to the focused box. */
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Tab and arrow focus moves are not handled here.
        if (key == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
