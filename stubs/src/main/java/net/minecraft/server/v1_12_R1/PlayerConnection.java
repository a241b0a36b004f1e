// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class PlayerConnection {

	public final EntityPlayer player;

	public PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	// prints what the client receives: the packet's class and its fields
	public void sendPacket(Packet<?> packet) {
		StringBuilder sb = new StringBuilder("[packet to " + player.getProfile().getName() + "] " + packet.getClass().getSimpleName());
		for (Field f : packet.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			try {
				Object value = f.get(packet);
				sb.append(' ').append(f.getName()).append('=').append(value instanceof int[] ? Arrays.toString((int[]) value) : value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		System.out.println(sb);
	}
}
