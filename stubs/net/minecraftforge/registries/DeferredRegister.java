// Stand-in for the loader's DeferredRegister.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraftforge.eventbus.api.*;

public class DeferredRegister<T> {
	private final Map<String, T> registry;
	private final String modId;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(Map<String, T> registry, String modId) {
		this.registry = registry;
		this.modId = modId;
	}

	public static <T> DeferredRegister<T> create(Map<String, T> registry, String modId) { return new DeferredRegister<>(registry, modId); }

	/**
	 * Duplicates aren't rejected, unlike the loader's.
	 */
	public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
		RegistryObject<T> entry = new RegistryObject<>(modId + ":" + name);
		entries.put(entry, supplier);
		return entry;
	}

	public void register(IEventBus modEventBus) { modEventBus.register(this); }

	@SubscribeEvent
	public void onRegister(RegisterEvent event) {
		// Any RegisterEvent fills it; the loader checks the registry first.
		entries.forEach((entry, supplier) -> registry.put(entry.id, entry.value = supplier.get()));
	}
}
