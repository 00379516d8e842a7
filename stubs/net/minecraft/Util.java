// Stand-in for Minecraft's Util (the game can't be had here): the clock the game's animations use.
package net.minecraft;

public final class Util {
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
