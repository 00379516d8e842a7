// Stand-in for Minecraft's BuiltInRegistries (the game can't be had here): a short list of vanilla items.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));

    static {
        for (String id : ("air stone grass_block netherrack end_stone furnace oak_log red_bed white_bed gray_bed compass"
                + " gold_ingot amethyst_shard emerald ender_pearl player_head book paper comparator oak_sign bell"
                + " diamond_sword firework_rocket barrier map").split(" "))
            ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), new Item());
    }
}
