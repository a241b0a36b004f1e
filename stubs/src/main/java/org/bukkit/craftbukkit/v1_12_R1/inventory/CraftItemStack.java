// Stand-in for the CraftBukkit 1.12 class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

	public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
		return new net.minecraft.server.v1_12_R1.ItemStack(original.getType().name());
	}
}
