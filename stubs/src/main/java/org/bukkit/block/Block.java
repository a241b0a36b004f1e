// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Material getType();

	void setType(Material type);

	Block getRelative(BlockFace face);

	boolean isEmpty();

	boolean isLiquid();

	Location getLocation();

	int getX();

	int getY();

	int getZ();
}
