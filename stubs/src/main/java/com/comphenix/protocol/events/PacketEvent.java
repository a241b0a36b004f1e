// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.events;

import java.util.EventObject;

import com.comphenix.protocol.PacketType;

import org.bukkit.entity.Player;

public class PacketEvent extends EventObject implements org.bukkit.event.Cancellable {
	private final PacketContainer packet;
	private final Player player;
	private boolean cancelled;

	private PacketEvent(Object source, PacketContainer packet, Player player) {
		super(source);
		this.packet = packet;
		this.player = player;
	}

	/** An event for a packet the server received from the client player. */
	public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
		return new PacketEvent(source, packet, client);
	}

	public PacketContainer getPacket() {
		return packet;
	}

	public PacketType getPacketType() {
		return packet.getType();
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
