// Stand-in for the game's chat Component.
package net.minecraft.network.chat;

/**
 * Holds text; Gson writes JSON.
 */
public record Component(String text) {
	public static Component m_237113_(String text) { return new Component(text); }

	public static class Serializer {
		public static String m_130703_(Component component) { return new com.google.gson.Gson().toJson(component); }
	}
}
