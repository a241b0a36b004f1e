// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityTeleport implements Packet<Object> {

	private final int id;
	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;
	private final boolean onGround;

	public PacketPlayOutEntityTeleport(Entity entity) {
		this.id = entity.getId();
		this.x = entity.locX;
		this.y = entity.locY;
		this.z = entity.locZ;
		// Angles stay floats; the server packs each into a byte.
		this.yaw = entity.yaw;
		this.pitch = entity.pitch;
		this.onGround = entity.onGround;
	}
}
