// Stand-in for the game's CompoundTag.
package net.minecraft.nbt;

public class CompoundTag extends java.util.TreeMap<String, Object> {
	/**
	 * A non-number throws here; the game's CompoundTag returns 0.
	 */
	private Number number(String key) { return (Number)getOrDefault(key, 0); }
	public int m_128451_(String key) { return number(key).intValue(); }
	public long m_128454_(String key) { return number(key).longValue(); }
	public double m_128459_(String key) { return number(key).doubleValue(); }
	public void m_128405_(String key, int value) { put(key, value); }
	public void m_128356_(String key, long value) { put(key, value); }
	public void m_128347_(String key, double value) { put(key, value); }
	public void m_128359_(String key, String value) { put(key, value); }
	public void m_128379_(String key, boolean value) { put(key, value); }
	public void m_128365_(String key, ListTag value) { put(key, value); }
}
