// Stand-in for the CraftBukkit 1.9 class, compile-only: the stand-in server runs v1_12_R1.
package org.bukkit.craftbukkit.v1_9_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

	public static net.minecraft.server.v1_9_R1.ItemStack asNMSCopy(ItemStack original) {
		return null;
	}
}
