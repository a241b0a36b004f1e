// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutNamedEntitySpawn implements Packet<Object> {

	private final int id;
	private final String name;

	public PacketPlayOutNamedEntitySpawn(EntityHuman entity) {
		this.id = entity.getId();
		this.name = entity.getProfile().getName();
	}
}
