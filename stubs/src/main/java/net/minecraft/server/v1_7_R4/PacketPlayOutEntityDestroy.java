// Stand-in for the net.minecraft.server 1.7 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutEntityDestroy extends Packet {

	public PacketPlayOutEntityDestroy(int... ids) {
	}
}
