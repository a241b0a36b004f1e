// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.wrappers;

import org.bukkit.Location;
import org.bukkit.World;

public class BlockPosition {
	private final int x;
	private final int y;
	private final int z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}
}
