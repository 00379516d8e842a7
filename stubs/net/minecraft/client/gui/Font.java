// Stand-in for Minecraft's Font (the game can't be had here): a fixed advance a character, codes excluded.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int ADVANCE = 6;

    public int width(String text) {
        return text.replaceAll("§.", "").length() * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }
}
