// Stand-in for the CraftBukkit 1.11 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_11_R1;

import net.minecraft.server.v1_11_R1.MinecraftServer;

public class CraftServer {

	public MinecraftServer getServer() {
		return null;
	}
}
