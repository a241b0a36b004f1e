// Stand-in for the CraftBukkit 1.7 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public class CraftPlayer extends StandInPlayer {

	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(null, null, 0, null);
	}

	public EntityPlayer getHandle() {
		return null;
	}
}
