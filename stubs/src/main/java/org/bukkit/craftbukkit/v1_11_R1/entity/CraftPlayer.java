// Stand-in for the CraftBukkit 1.11 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;

public class CraftPlayer extends StandInPlayer {

	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(null, null, 0, null);
	}

	public EntityPlayer getHandle() {
		return null;
	}
}
