// Stand-in for Minecraft's Component (the game can't be had here): styled text with appended parts.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    /** Hands each part's text, with its style resolved over the parent's, to the consumer. */
    void visit(Style parent, BiConsumer<String, Style> consumer);
}
