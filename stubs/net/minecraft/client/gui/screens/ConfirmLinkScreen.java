// Stand-in for Minecraft's link confirmation (the game can't be had here). Open hands the URL to the
// stand-in platform, which prints "open <url>"; Open and Cancel both go back to the last screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ConfirmLinkScreen extends Screen {
    private final Screen last;
    private final String url;

    private ConfirmLinkScreen(Screen last, String url) {
        super(Component.literal("Open this link?"));
        this.last = last;
        this.url = url;
    }

    public static void confirmLinkNow(Screen last, String url, boolean trusted) {
        Minecraft.getInstance().setScreen(new ConfirmLinkScreen(last, url));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Open"), button -> {
            System.out.println("open " + url);
            onClose();
        }).bounds(width / 2 - 102, height / 2, 98, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose())
                .bounds(width / 2 + 4, height / 2, 98, 20).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 40, 0xFFFFFFFF);
        graphics.drawCenteredString(font, url, width / 2, height / 2 - 24, 0xFFAAAAAA);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(last);
    }
}
