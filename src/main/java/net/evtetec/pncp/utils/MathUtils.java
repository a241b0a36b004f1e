/*
 * Gives the milliseconds passed since a currentTimeMillis start, and the distance between two
 * locations in x and z only, ignoring height.
 */
package net.evtetec.pncp.utils;

import org.bukkit.Location;

public class MathUtils {

	public static long elapsed(long start) {
		return System.currentTimeMillis() - start;
	}

	public static double getDistanceIgnoreY(Location from, Location to) {
		double dx = to.getX() - from.getX();
		double dz = to.getZ() - from.getZ();
		return Math.sqrt(dx * dx + dz * dz);
	}

}
