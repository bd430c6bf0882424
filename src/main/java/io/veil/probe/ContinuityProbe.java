/*
 * Registers one probe item and walks each server-side player through a staged puzzle whose
 * progress is kept in their persistent data under "lcp_s". A player tick handler hands out the
 * probe while the stage is below 3 and the player holds none. Using the item moves the stage
 * forward after checks on X position, time of day and elapsed game time. The last step builds a
 * book stack whose title, author and pages, like every player message, are indexed lines from text
 * decrypted once from a bundled resource and cached.
 */
package io.veil.probe;

import java.io.InputStream;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ContinuityProbe.MOD_ID)
public final class ContinuityProbe {
	/**
	 * MOD_ID is also the registry namespace, part of the resource path and the last input to the
	 * key digest, so changing it stops lore.bin from loading.
	 */
	static final String MOD_ID = "local_continuity_probe";

	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
	static final RegistryObject<Item> PROBE_ITEM = ITEMS.register("continuity_probe",
			() -> new ProbeItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

	public ContinuityProbe() {
		// The deferred register is attached to the mod bus in the constructor so the probe is
		// registered before anything calls PROBE_ITEM.get().
		ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The handler runs only in the END phase for server players and only once the value of
		// f_19797_ reaches 20.
		if(event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_ || !(event.player instanceof ServerPlayer player) || player.f_19797_ < 20)
			return;

		// Stage 3 is the finished state, and from then on the probe is no longer restocked.
		if(player.getPersistentData().m_128451_("lcp_s") >= 3)
			return;

		if(!player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(PROBE_ITEM.get()))) {
			if(player.m_150109_().m_36054_(new ItemStack(PROBE_ITEM.get())))
				player.m_5661_(Component.m_237113_(getLore(0)), false);
		}
	}

	private static final class ProbeItem extends Item {
		private ProbeItem(Properties properties) {
			super(properties);
		}

		@Override
		public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
			ItemStack stack = player.m_21120_(hand);
			if(level.f_46443_ || !(player instanceof ServerPlayer serverPlayer))
				return InteractionResultHolder.m_19092_(stack, level.f_46443_);

			CompoundTag data = serverPlayer.getPersistentData();
			// The stage moves 0 to 1 to 2 to 3, and any other value falls through to the closing
			// message.
			int stage = data.m_128451_("lcp_s");

			// Stage 0: remember the starting position and time
			if(stage == 0) {
				data.m_128347_("lcp_x", serverPlayer.m_20185_());
				data.m_128356_("lcp_t", level.m_46467_());
				data.m_128405_("lcp_s", 1);
				serverPlayer.m_5661_(Component.m_237113_(getLore(1)), true);
				return InteractionResultHolder.m_19090_(stack);
			}

			// Stage 1: requires moving at least 64 blocks towards negative X and using it around dusk
			if(stage == 1) {
				// Only movement toward negative X counts. A start x of 100.7 and a current x of
				// 35.2 give floor(65.5) = 65, which passes. Moving east gives a negative
				// difference, clamped to 0.
				int driftBlocks = Math.max(0, (int)Math.floor(data.m_128459_("lcp_x") - serverPlayer.m_20185_()));
				if(driftBlocks < 64) {
					serverPlayer.m_5661_(Component.m_237113_(String.format(Locale.ROOT, getLore(2), driftBlocks)), true);
					return InteractionResultHolder.m_19090_(stack);
				}

				// floorMod keeps the value in 0..23999 across many days or a negative raw value.
				// For example, 36000 maps to 12000, inside the 11500 to 13800 window.
				long dayTime = Math.floorMod(level.m_46468_(), 24_000L);
				if(dayTime < 11_500L || dayTime > 13_800L) {
					serverPlayer.m_5661_(Component.m_237113_(getLore(3)), true);
					return InteractionResultHolder.m_19090_(stack);
				}

				// The timestamp is reset so stage 2 waits from this successful use, not from stage
				// 0.
				data.m_128356_("lcp_t", level.m_46467_());
				data.m_128405_("lcp_s", 2);
				serverPlayer.m_5661_(Component.m_237113_(getLore(4)), true);
				return InteractionResultHolder.m_19090_(stack);
			}

			// Stage 2: after a minute of game time, hand out the lore book
			if(stage == 2) {
				// The difference is clamped to zero if the stored time is ahead of now. 1200 ticks
				// at 20 per second is one minute, and the message shows whole seconds, so 700
				// ticks shows 35.
				long delta = Math.max(0L, level.m_46467_() - data.m_128454_("lcp_t"));
				if(delta < 1_200L) {
					serverPlayer.m_5661_(Component.m_237113_(String.format(Locale.ROOT, getLore(5), delta / 20L)), true);
					return InteractionResultHolder.m_19090_(stack);
				}

				ItemStack book = createLoreBook();
				// If the inventory add fails, the book is passed to m_36176_ instead.
				if(!serverPlayer.m_150109_().m_36054_(book))
					serverPlayer.m_36176_(book, false);
				// The stage becomes 3 only after the book is handed over, which ends the tick
				// restock.
				data.m_128405_("lcp_s", 3);
				serverPlayer.m_5661_(Component.m_237113_(getLore(6)), true);
				return InteractionResultHolder.m_19090_(stack);
			}

			serverPlayer.m_5661_(Component.m_237113_(getLore(6)), true);
			return InteractionResultHolder.m_19090_(stack);
		}
	}

	private static ItemStack createLoreBook() {
		ItemStack book = new ItemStack(Items.f_42615_);
		CompoundTag tag = book.m_41784_();
		tag.m_128359_("title", getLore(7));
		tag.m_128359_("author", getLore(8));
		tag.m_128379_("resolved", true);

		ListTag pages = new ListTag();
		for(int i = 9; i <= 14; i++)
			pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(getLore(i)))));
		tag.m_128365_("pages", pages);
		return book;
	}

	/**
	 * volatile lets the double-checked lock in getLore publish the array only after it is fully
	 * built.
	 */
	private static volatile String[] loreCache;

	private static String getLore(int index) {
		String[] lore = loreCache;
		if(lore == null) {
			synchronized(ContinuityProbe.class) {
				lore = loreCache;
				if(lore == null) {
					loreCache = lore = loadLore();
				}
			}
		}
		// An out-of-range index returns "-", which also covers the one-element fallback array left
		// when loading failed.
		return index >= 0 && index < lore.length ? lore[index] : "-";
	}

	// lore.bin layout: 16-byte salt, 12-byte IV, then AES-GCM encrypted gzip text split by unit separators
	private static String[] loadLore() {
		try(InputStream input = ContinuityProbe.class.getResourceAsStream("/assets/" + MOD_ID + "/lore.bin")) {
			if(input == null)
				return new String[] {"-"};

			byte[] data = input.readAllBytes();
			byte[] salt = java.util.Arrays.copyOfRange(data, 0, 16);
			byte[] iv = java.util.Arrays.copyOfRange(data, 16, 28);
			byte[] sealed = java.util.Arrays.copyOfRange(data, 28, data.length);

			int[] prefixKey = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
			int[] suffixKey = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
			byte[] prefix = new byte[prefixKey.length];
			byte[] suffix = new byte[suffixKey.length];
			for(int i = 0; i < prefix.length; i++)
				prefix[i] = (byte)((prefixKey[i] ^ (i * 29 + 73)) & 0xff);
			for(int i = 0; i < suffix.length; i++)
				suffix[i] = (byte)((suffixKey[i] ^ (i * 23 + 101)) & 0xff);

			// The key is SHA-256 over prefix, salt, suffix and the mod id bytes. This gives 32
			// bytes, so the cipher runs as AES-256.
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
			digest.update(prefix);
			digest.update(salt);
			digest.update(suffix);
			byte[] key = digest.digest(MOD_ID.getBytes(java.nio.charset.StandardCharsets.UTF_8));

			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
					new javax.crypto.spec.GCMParameterSpec(128, iv));
			// doFinal checks the 128-bit GCM tag, so any altered byte throws and ends in the
			// fallback.
			byte[] compressed = cipher.doFinal(sealed);

			byte[] text;
			try(java.util.zip.GZIPInputStream gzip = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(compressed))) {
				text = gzip.readAllBytes();
			}

			// The derived byte arrays are zeroed once the text has been read.
			java.util.Arrays.fill(prefix, (byte)0);
			java.util.Arrays.fill(suffix, (byte)0);
			java.util.Arrays.fill(key, (byte)0);
			// A limit of -1 keeps trailing empty entries, so line indices stay aligned with the
			// file.
			return new String(text, java.nio.charset.StandardCharsets.UTF_8).split("\u001F", -1);
		}
		catch(Exception ignored) {
			// Any format, crypto or gzip failure gives the fallback, which getLore then caches for
			// the rest of the run.
			return new String[] {"-"};
		}
	}
}
