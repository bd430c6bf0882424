/*
 * Exercises the probe mod: a one-time setup constructs it and posts a registration event so the
 * probe item resolves, then each test sets the player's tick count, position, times or persistent
 * data, posts tick events or uses the slot-0 item, and checks the lcp_ keys, the inventory slots
 * and the dropped list.
 */
package io.veil.probe;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import org.junit.jupiter.api.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

class ContinuityProbeTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own player and data.
	 */
	final ServerPlayer player = new ServerPlayer(new Level());
	final CompoundTag data = player.getPersistentData();

	@BeforeAll
	static void load() {
		new ContinuityProbe();
		FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
	}

	void tick(TickEvent.Phase phase) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
	}

	long count(Item item) {
		return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(item)).count();
	}

	/**
	 * Sets the game time that use reads; the main-hand lookup always returns slot 0.
	 */
	void use(long gameTime) {
		player.m_9236_().gameTime = gameTime;
		player.m_21120_(InteractionHand.MAIN_HAND).item.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
	}

	@Test
	void loadingRegistersTheProbe() {
		assertSame(ContinuityProbe.PROBE_ITEM.get(), ForgeRegistries.ITEMS.get("local_continuity_probe:continuity_probe"));
	}

	@Test
	void probeIsHandedBackOnceOnEndTicksFromTick20UntilStage3() {
		player.f_19797_ = 19;
		tick(TickEvent.Phase.END);
		player.f_19797_ = 20;
		tick(TickEvent.Phase.START);
		// Neither the END tick at 19 nor a START tick at 20 gives the probe.
		assertEquals(0, count(ContinuityProbe.PROBE_ITEM.get()));
		tick(TickEvent.Phase.END);
		tick(TickEvent.Phase.END);
		assertEquals(1, count(ContinuityProbe.PROBE_ITEM.get()));
		// With every slot holding a book, no probe is placed and nothing is said.
		Collections.fill(player.m_150109_().f_35974_, new ItemStack(Items.f_42615_));
		player.said = null;
		tick(TickEvent.Phase.END);
		assertNull(player.said);
		Collections.fill(player.m_150109_().f_35974_, ItemStack.EMPTY);
		// Stage 3 stops the hand-back even when slots are free.
		data.m_128405_("lcp_s", 3);
		tick(TickEvent.Phase.END);
		assertEquals(0, count(ContinuityProbe.PROBE_ITEM.get()));
	}

	@Test
	void stagesNeedDriftDuskAndAMinuteThenGiveTheBook() {
		player.m_150109_().m_36054_(new ItemStack(ContinuityProbe.PROBE_ITEM.get()));
		player.x = 100.4;
		use(1000);
		assertEquals(1, data.m_128451_("lcp_s"));
		assertEquals(100.4, data.m_128459_("lcp_x"));
		assertEquals(1000, data.m_128454_("lcp_t"));
		// Drift 63.9 at day time 12000 and drift 64.0 at 13801 both stay at stage 1; drift 64.0 at
		// -12500 reaches stage 2 and restarts the clock at 5000.
		player.x = 36.5;
		player.m_9236_().dayTime = 12000;
		use(2000);
		assertEquals(1, data.m_128451_("lcp_s"));
		player.x = 36.4;
		player.m_9236_().dayTime = 13801;
		use(3000);
		assertEquals(1, data.m_128451_("lcp_s"));
		player.m_9236_().dayTime = -12500;
		use(5000);
		assertEquals(2, data.m_128451_("lcp_s"));
		assertEquals(5000, data.m_128454_("lcp_t"));
		// 6199 - 5000 = 1199 ticks is one short of 1200; 6200 reaches it.
		use(6199);
		assertEquals(2, data.m_128451_("lcp_s"));
		use(6200);
		assertEquals(3, data.m_128451_("lcp_s"));
		assertEquals(1, count(Items.f_42615_));
		CompoundTag book = player.m_150109_().f_35974_.get(1).tag;
		assertEquals("-", book.get("title"));
		assertEquals("-", book.get("author"));
		assertEquals(true, book.get("resolved"));
		assertEquals(6, ((ListTag)book.get("pages")).size());
	}

	@Test
	void bookIsDroppedWhenTheInventoryIsFull() {
		Collections.fill(player.m_150109_().f_35974_, new ItemStack(ContinuityProbe.PROBE_ITEM.get()));
		data.m_128405_("lcp_s", 2);
		// lcp_t was never set and reads as 0, so game time 1200 is just enough for stage 3.
		use(1200);
		assertEquals(0, count(Items.f_42615_));
		assertTrue(player.dropped.get(0).m_150930_(Items.f_42615_));
		assertEquals(3, data.m_128451_("lcp_s"));
	}
}
