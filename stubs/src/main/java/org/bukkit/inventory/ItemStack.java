// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
