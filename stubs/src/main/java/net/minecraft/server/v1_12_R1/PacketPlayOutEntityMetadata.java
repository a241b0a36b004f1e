// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityMetadata implements Packet<Object> {

	private final int id;
	private final String metadata;

	/**
	 * all is ignored: every watched value is kept, where the server would send only changed ones
	 * when all is false.
	 */
	public PacketPlayOutEntityMetadata(int id, DataWatcher datawatcher, boolean all) {
		this.id = id;
		this.metadata = datawatcher.toString();
	}
}
