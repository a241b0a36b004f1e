// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit;

/**
 * Holds only these constants, unlike Bukkit's Material, so valueOf on any other name throws.
 */
public enum Material {
	// 0: an item, 1: a block you pass through, 2: a solid block, 3: a solid block that hides what is behind it
	AIR(1), STONE(3), GRASS(3), DIRT(3), COBBLESTONE(3), WOOD(3), SAND(3), GLASS(2), ICE(2), PACKED_ICE(3), BARRIER(2), SLIME_BLOCK(2),
	WATER(1), STATIONARY_WATER(1), LAVA(1), STATIONARY_LAVA(1), LADDER(1), VINE(1), DOUBLE_PLANT(1), LONG_GRASS(1),
	YELLOW_FLOWER(1), RED_ROSE(1), BROWN_MUSHROOM(1), RED_MUSHROOM(1), DEAD_BUSH(1), BED_BLOCK(2), STEP(2),
	QUARTZ_STAIRS(2), WOOD_STAIRS(2), BRICK_STAIRS(2), COBBLESTONE_STAIRS(2), SMOOTH_STAIRS(2),
	BED(0), ELYTRA(0), RAW_FISH(0);

	private final int kind;

	Material(int kind) {
		this.kind = kind;
	}

	public boolean isBlock() {
		return kind > 0;
	}

	public boolean isSolid() {
		return kind > 1;
	}

	public boolean isOccluding() {
		return kind > 2;
	}
}
