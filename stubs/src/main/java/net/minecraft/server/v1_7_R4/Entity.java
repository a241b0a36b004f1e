// Stand-in for the net.minecraft.server 1.7 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_7_R4;

public abstract class Entity {

	public float yaw;
	public float pitch;
	public float lastYaw;
	public float lastPitch;
	public boolean onGround;
	public int ticksLived;

	public int getId() {
		return 0;
	}

	public DataWatcher getDataWatcher() {
		return null;
	}

	public void setLocation(double x, double y, double z, float yaw, float pitch) {
	}

	public void setInvisible(boolean flag) {
	}
}
