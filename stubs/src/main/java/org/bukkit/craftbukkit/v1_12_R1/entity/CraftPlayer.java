// Stand-in for the CraftBukkit 1.12 class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class CraftPlayer extends StandInPlayer {

	private final EntityPlayer entity;

	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(entity.getProfile().getName(), entity.getProfile().getId(), entity.getId(), new Location(entity.world.getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch));
		this.entity = entity;
	}

	public EntityPlayer getHandle() {
		return entity;
	}
}
