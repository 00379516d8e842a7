package local.sorekillmenus.client;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.ItemStack;
import standin.Loader;
import standin.MenuServer;

/** The mod loaded once, as the game loads it, joined to the server stand-in serving stubs/menus. */
final class TestGame {
    static final Minecraft MC = Minecraft.getInstance();
    static final MenuServer SERVER = new MenuServer(Path.of("stubs/menus"));
    static final ClientPacketListener CONNECTION = new ClientPacketListener(SERVER);

    static {
        try {
            Loader.load(SorekillMenusClient.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        SERVER.client = CONNECTION;
        MC.join(CONNECTION);
    }

    /** Over the pause menu at 427x240, the server sends the JSON as a screen packet. */
    static Screen menu(String json) {
        MC.resize(427, 240);
        MC.setScreen(new PauseScreen());
        SERVER.sendScreen(json);
        return MC.screen;
    }

    static String lastReceived() {
        return SERVER.received.getLast();
    }

    static List<AbstractWidget> widgets() {
        return MC.screen.children();
    }

    /** Clicks the left edge of the first drawn text equal to the given one. */
    static void clickText(String text) {
        Drawn drawn = Frame.draw(0, 0).text(text);
        MC.screen.mouseClicked(drawn.x() + 1, drawn.y() + 1, 0);
    }

    record Drawn(String text, int x, int y, int color, Component component) {
        /** The style of each drawn character, resolved as GuiGraphics draws it. */
        List<Style> charStyles() {
            List<Style> styles = new ArrayList<>();
            component.visit(Style.EMPTY, (part, style) -> part.replaceAll("§.", "").chars().forEach(c -> styles.add(style)));
            return styles;
        }

        /** The colour a character is drawn in. */
        int rgb(int index) {
            Integer color = charStyles().get(index).color();
            return color == null ? this.color & 0xFFFFFF : color;
        }
    }

    record Item(ItemStack stack, int x, int y) {
    }

    /** Records what the open screen draws, with the mouse at the given point. */
    static final class Frame extends GuiGraphics {
        final List<Drawn> texts = new ArrayList<>();
        final List<Item> items = new ArrayList<>();

        private Frame() {
            super(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
        }

        static Frame draw(int mouseX, int mouseY) {
            Frame frame = new Frame();
            MC.screen.renderWithTooltip(frame, mouseX, mouseY, 0);
            return frame;
        }

        @Override
        public void drawString(Font font, Component text, int x, int y, int color) {
            texts.add(new Drawn(text.getString().replaceAll("§.", ""), x, y, color, text));
        }

        @Override
        public void renderItem(ItemStack stack, int x, int y) {
            items.add(new Item(stack, x, y));
        }

        Drawn text(String text) {
            return texts.stream().filter(drawn -> drawn.text().equals(text)).findFirst()
                    .orElseThrow(() -> new AssertionError("not drawn: " + text + " in " + texts));
        }

        List<String> strings() {
            return texts.stream().map(Drawn::text).toList();
        }
    }
}
