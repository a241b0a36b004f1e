// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	EntityType getType();

	void remove();
}
