// Stand-in for the loader's TickEvent.
package net.minecraftforge.event;

public class TickEvent {
	public enum Phase { START, END }

	/**
	 * No side field, unlike the loader's event.
	 */
	public static class PlayerTickEvent {
		public final Phase phase;
		public final net.minecraft.world.entity.player.Player player;

		public PlayerTickEvent(Phase phase, net.minecraft.world.entity.player.Player player) {
			this.phase = phase;
			this.player = player;
		}
	}
}
