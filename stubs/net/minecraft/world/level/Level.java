// Stand-in for the game's Level.
package net.minecraft.world.level;

public class Level {
	public boolean f_46443_;
	public long gameTime, dayTime;
	public long m_46467_() { return gameTime; }
	public long m_46468_() { return dayTime; }
}
