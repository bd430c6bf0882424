// Stand-in for the loader's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.world.item.*;

public class ForgeRegistries {
	/**
	 * Only one vanilla item preloaded.
	 */
	public static final Map<String, Item> ITEMS = new HashMap<>(Map.of("minecraft:written_book", Items.f_42615_));
}
