// Stand-in for the CraftBukkit 1.12 class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftItem implements Entity {

	private final Location location;

	/**
	 * Constructing spawns the item in the world, unlike CraftBukkit, whose constructor only wraps
	 * an existing entity.
	 */
	public CraftItem(Location location) {
		this.location = location.clone();
		((CraftWorld) location.getWorld()).getEntities().add(this);
	}

	public Location getLocation() {
		return location.clone();
	}

	public EntityType getType() {
		return EntityType.DROPPED_ITEM;
	}

	public void remove() {
		((CraftWorld) location.getWorld()).getEntities().remove(this);
	}

	public boolean isValid() {
		return ((CraftWorld) location.getWorld()).getEntities().contains(this);
	}
}
