// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {
	void addPacketListener(PacketListener listener);
}
