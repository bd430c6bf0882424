// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
	public int f_19797_;
	public double x;
	public String said;
	public final List<ItemStack> dropped = new ArrayList<>();
	private final Level level;
	private final CompoundTag data = new CompoundTag();
	private final Inventory inventory = new Inventory();

	public Player(Level level) { this.level = level; }
	public Level m_9236_() { return level; }
	public CompoundTag getPersistentData() { return data; }
	public Inventory m_150109_() { return inventory; }
	public double m_20185_() { return x; }
	/**
	 * Always slot 0; the game reads the selected slot.
	 */
	public ItemStack m_21120_(InteractionHand hand) { return inventory.f_35974_.get(0); }
	public void m_5661_(Component message, boolean actionBar) { System.out.println(said = (actionBar ? "[action bar] " : "[chat] ") + message.text()); }
	/**
	 * Only records it; the game spawns it.
	 */
	public void m_36176_(ItemStack stack, boolean thrower) { dropped.add(stack); }
}
