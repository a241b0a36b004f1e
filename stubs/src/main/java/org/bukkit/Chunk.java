// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {

	Entity[] getEntities();
}
