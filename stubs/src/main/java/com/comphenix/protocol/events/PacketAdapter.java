// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	private final ListeningWhitelist receivingWhitelist;

	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
		this.receivingWhitelist = new ListeningWhitelist(listenerPriority, types);
	}

	@Override
	public void onPacketReceiving(PacketEvent event) {
	}

	@Override
	public ListeningWhitelist getReceivingWhitelist() {
		return receivingWhitelist;
	}
}
