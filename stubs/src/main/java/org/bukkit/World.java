// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

	Block getBlockAt(int x, int y, int z);

	Chunk getChunkAt(Location location);
}
