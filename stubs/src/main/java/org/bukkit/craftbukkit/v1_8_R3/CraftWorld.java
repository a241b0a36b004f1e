// Stand-in for the CraftBukkit 1.8 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

public class CraftWorld {

	public WorldServer getHandle() {
		return null;
	}
}
