// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityHeadRotation implements Packet<Object> {

	private final int id;
	private final byte headYaw;

	public PacketPlayOutEntityHeadRotation(Entity entity, byte headYaw) {
		this.id = entity.getId();
		this.headYaw = headYaw;
	}
}
