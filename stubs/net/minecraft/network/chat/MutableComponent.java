// Stand-in for Minecraft's MutableComponent (the game can't be had here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Uses the legacy rule, so a colour clears flags set before it: withStyle(BOLD, RED) ends
        // up not bold here, though the game keeps bold.
        for (ChatFormatting format : formats) style = style.applyLegacyFormat(format);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(text);
        for (Component sibling : siblings) result.append(sibling.getString());
        return result.toString();
    }

    @Override
    public void visit(Style parent, BiConsumer<String, Style> consumer) {
        Style resolved = style.over(parent);
        consumer.accept(text, resolved);
        for (Component sibling : siblings) sibling.visit(resolved, consumer);
    }
}
