// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutAnimation implements Packet<Object> {

	private final int id;
	private final int animation;

	public PacketPlayOutAnimation(Entity entity, int animation) {
		this.id = entity.getId();
		this.animation = animation;
	}
}
