// Stand-in for the loader and the game server.
package standin;

import java.util.*;
import io.veil.probe.ContinuityProbe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public class Server {
	public static void main(String[] args) {
		new ContinuityProbe();
		FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
		Level level = new Level();
		ServerPlayer player = new ServerPlayer(level);
		Scanner input = new Scanner(System.in);
		while(input.hasNextLine()) {
			String line = input.nextLine().trim();
			String[] words = line.split("\\s+");
			switch(words[0]) {
				case "tick" -> {
					for(int i = Integer.parseInt(words[1]); i > 0; i--) {
						level.gameTime++;
						// Always advances; the game holds it when the daylight cycle rule is off.
						level.dayTime++;
						player.f_19797_++;
						// START and END go out back to back, with none of the game's player update
						// between them.
						for(TickEvent.Phase phase : TickEvent.Phase.values())
							MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
					}
				}
				case "x" -> player.x = Double.parseDouble(words[1]);
				case "time" -> level.dayTime = Long.parseLong(words[1]);
				case "use" -> {
					ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
					if(stack == ItemStack.EMPTY)
						System.out.println("the main hand is empty");
					else
						stack.item.m_7203_(level, player, InteractionHand.MAIN_HAND);
				}
				case "clear" -> Collections.fill(player.m_150109_().f_35974_, ItemStack.EMPTY);
				case "show" -> {
					player.m_150109_().f_35974_.stream().filter(stack -> stack != ItemStack.EMPTY).forEach(stack -> show("slot", stack));
					player.dropped.forEach(stack -> show("dropped", stack));
					System.out.println("data " + player.getPersistentData());
				}
				default -> System.out.println("unknown command: " + line);
			}
		}
	}

	private static void show(String where, ItemStack stack) {
		ForgeRegistries.ITEMS.forEach((name, item) -> {
			if(item == stack.item)
				System.out.println(where + " " + name + (stack.tag == null ? "" : " " + stack.tag));
		});
	}
}
