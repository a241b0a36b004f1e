// Stand-in for the CraftBukkit 1.12 class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.block.CraftBlock;
import org.bukkit.entity.Entity;

public class CraftWorld implements World {

	private final WorldServer world = new WorldServer(this);
	private final Map<String, Material> blocks = new ConcurrentHashMap<>();
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	public WorldServer getHandle() {
		return world;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		if (type == Material.AIR) {
			blocks.remove(x + " " + y + " " + z);
		} else {
			blocks.put(x + " " + y + " " + z, type);
		}
	}

	public List<Entity> getEntities() {
		return entities;
	}

	// a chunk is the 16 x 16 column of blocks; its entities are those standing in it now
	public Chunk getChunkAt(Location location) {
		int cx = location.getBlockX() >> 4;
		int cz = location.getBlockZ() >> 4;
		return () -> entities.stream().filter(e -> e.getLocation().getBlockX() >> 4 == cx && e.getLocation().getBlockZ() >> 4 == cz).toArray(Entity[]::new);
	}
}
