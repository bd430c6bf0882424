// Stand-in for the game's ListTag.
package net.minecraft.nbt;

public class ListTag extends java.util.ArrayList<StringTag> {}
