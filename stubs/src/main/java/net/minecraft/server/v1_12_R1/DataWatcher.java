// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

import java.util.TreeMap;

public class DataWatcher {

	// the entity's watched values by name, as the client would receive them
	final TreeMap<String, Object> values = new TreeMap<>();

	@Override
	public String toString() {
		return values.toString();
	}
}
