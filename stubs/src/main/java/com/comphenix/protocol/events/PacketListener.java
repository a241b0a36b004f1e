// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.events;

public interface PacketListener {
	void onPacketReceiving(PacketEvent event);

	ListeningWhitelist getReceivingWhitelist();
}
