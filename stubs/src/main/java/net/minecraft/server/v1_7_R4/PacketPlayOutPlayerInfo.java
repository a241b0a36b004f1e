// Stand-in for the net.minecraft.server 1.7 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutPlayerInfo extends Packet {

	public static PacketPlayOutPlayerInfo addPlayer(EntityPlayer player) {
		return null;
	}

	public static PacketPlayOutPlayerInfo updatePing(EntityPlayer player) {
		return null;
	}

	public static PacketPlayOutPlayerInfo removePlayer(EntityPlayer player) {
		return null;
	}
}
