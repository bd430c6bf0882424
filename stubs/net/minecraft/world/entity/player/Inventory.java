// Stand-in for the game's player Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

	/**
	 * Never merges into existing stacks, unlike the game.
	 */
	public boolean m_36054_(ItemStack stack) {
		int slot = f_35974_.indexOf(ItemStack.EMPTY);
		if(slot >= 0)
			f_35974_.set(slot, stack);
		return slot >= 0;
	}
}
