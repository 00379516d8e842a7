// Stand-in for Minecraft's Style (the game can't be had here): a colour and the legacy format flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, int formats) {
    public static final Style EMPTY = new Style(null, 0);

    public Style withColor(int rgb) {
        return new Style(rgb, formats);
    }

    /** A colour code sets the colour and clears the format flags; a format code sets its flag. */
    public Style applyLegacyFormat(ChatFormatting formatting) {
        if (formatting == ChatFormatting.RESET) return EMPTY;
        if (formatting.getColor() != null) return new Style(formatting.getColor(), 0);
        return new Style(color, formats | 1 << formatting.ordinal());
    }

    public boolean isBold() {
        return (formats & 1 << ChatFormatting.BOLD.ordinal()) != 0;
    }

    /** This style over a parent's: the parent's colour unless this one has its own, and both sets of flags. */
    Style over(Style parent) {
        return new Style(color != null ? color : parent.color, formats | parent.formats);
    }
}
