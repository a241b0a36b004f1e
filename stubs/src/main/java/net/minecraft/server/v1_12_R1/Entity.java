// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public abstract class Entity {

	private static int entityCount;

	private final int id = ++entityCount;
	private final DataWatcher datawatcher = new DataWatcher();
	public World world;
	public double locX;
	public double locY;
	public double locZ;
	public float yaw;
	public float pitch;
	public float lastYaw;
	public float lastPitch;
	public boolean onGround;
	public int ticksLived;
	public float width;
	public float length;

	public Entity(World world) {
		this.world = world;
	}

	public int getId() {
		return id;
	}

	public DataWatcher getDataWatcher() {
		return datawatcher;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		this.locX = x;
		this.locY = y;
		this.locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public void setSize(float width, float length) {
		this.width = width;
		this.length = length;
	}

	/**
	 * This stub stores a named boolean, while the server's Entity sets a bit in the data watcher's
	 * flags byte.
	 */
	public void setInvisible(boolean flag) {
		datawatcher.values.put("invisible", flag);
	}

	public void setCustomNameVisible(boolean flag) {
		datawatcher.values.put("customNameVisible", flag);
	}
}
