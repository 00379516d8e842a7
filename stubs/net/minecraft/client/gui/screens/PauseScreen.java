// Stand-in for Minecraft's pause menu (the game can't be had here): its buttons in centred rows 24 px apart.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        int x = width / 2 - 102, y = height / 4 + 8;
        add("Back to Game", x, y, 204, button -> minecraft.setScreen(null));
        // These four do nothing here; in the game they open their screens.
        add("Advancements", x, y + 24, 98, button -> { });
        add("Statistics", x + 106, y + 24, 98, button -> { });
        add("Options...", x, y + 48, 98, button -> { });
        add("Open to LAN", x + 106, y + 48, 98, button -> { });
        add("Disconnect", x, y + 72, 204, button -> {
            minecraft.disconnect();
            minecraft.setScreen(null);
        });
    }

    private void add(String label, int x, int y, int width, Button.OnPress onPress) {
        addRenderableWidget(Button.builder(Component.literal(label), onPress).bounds(x, y, width, 20).build());
    }
}
