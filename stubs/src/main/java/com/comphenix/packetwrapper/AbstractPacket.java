// Stand-in for the PacketWrapper AbstractPacket class (built on ProtocolLib), so that PNCP builds and runs without a Minecraft server.
package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public abstract class AbstractPacket {
	protected PacketContainer handle;

	protected AbstractPacket(PacketContainer handle, PacketType type) {
		if (handle == null || handle.getType() != type) {
			throw new IllegalArgumentException("Packet handle must be a packet of type " + type);
		}
		this.handle = handle;
	}
}
