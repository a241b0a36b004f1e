// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;

public class WorldServer extends World {

	public WorldServer(CraftWorld world) {
		super(world);
	}
}
