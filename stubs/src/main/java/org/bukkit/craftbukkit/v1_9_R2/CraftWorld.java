// Stand-in for the CraftBukkit 1.9 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_9_R2;

import net.minecraft.server.v1_9_R2.WorldServer;

public class CraftWorld {

	public WorldServer getHandle() {
		return null;
	}
}
