// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol;

import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.ListeningWhitelist;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public class ProtocolLibrary {
	private static final Manager MANAGER = new Manager();

	public static ProtocolManager getProtocolManager() {
		return MANAGER;
	}

	/**
	 * Stand-in only (not in ProtocolLib): called by the stand-in server for a packet it received from a client.
	 * Hands it to the listeners registered for its type, LOWEST to MONITOR; a cancelled packet goes no further.
	 *
	 * @return true when no listener cancelled the packet
	 */
	public static boolean receive(Player sender, PacketContainer packet) {
		return MANAGER.receive(sender, packet);
	}

	private static final class Manager implements ProtocolManager {
		private final CopyOnWriteArrayList<PacketListener> listeners = new CopyOnWriteArrayList<PacketListener>();

		@Override
		public void addPacketListener(PacketListener listener) {
			if (listener == null) {
				throw new IllegalArgumentException("listener cannot be null");
			}
			listeners.addIfAbsent(listener);
		}

		boolean receive(Player sender, PacketContainer packet) {
			PacketEvent event = PacketEvent.fromClient(this, packet, sender);
			for (ListenerPriority priority : ListenerPriority.values()) {
				for (PacketListener listener : listeners) {
					ListeningWhitelist whitelist = listener.getReceivingWhitelist();
					if (whitelist.getPriority() != priority || !whitelist.getTypes().contains(packet.getType())) {
						continue;
					}
					listener.onPacketReceiving(event);
					if (event.isCancelled()) {
						return false;
					}
				}
			}
			return true;
		}
	}
}
