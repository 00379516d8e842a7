// Stand-in for Minecraft's Items (the game can't be had here): the two items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
    public static final Item PLAYER_HEAD = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", "player_head"));
}
