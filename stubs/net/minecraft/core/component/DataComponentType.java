// Stand-in for Minecraft's DataComponentType (the game can't be had here): a key for item data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
