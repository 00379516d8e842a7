// Stand-in for Minecraft's Item (the game can't be had here): an item type, known by its registry id.
package net.minecraft.world.item;

public class Item {
}
