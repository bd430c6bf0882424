// Stand-in for the game's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
	/**
	 * Null item here; the game's holds air.
	 */
	public static final ItemStack EMPTY = new ItemStack(null);
	public final Item item;
	public CompoundTag tag;

	public ItemStack(Item item) { this.item = item; }
	public boolean m_150930_(Item item) { return this.item == item; }
	public CompoundTag m_41784_() { return tag == null ? tag = new CompoundTag() : tag; }
}
