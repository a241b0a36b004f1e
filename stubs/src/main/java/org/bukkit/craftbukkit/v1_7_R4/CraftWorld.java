// Stand-in for the CraftBukkit 1.7 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_7_R4;

import net.minecraft.server.v1_7_R4.WorldServer;

public class CraftWorld {

	public WorldServer getHandle() {
		return null;
	}
}
