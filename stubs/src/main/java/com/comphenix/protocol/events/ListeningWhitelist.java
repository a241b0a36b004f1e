// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

public class ListeningWhitelist {
	private final ListenerPriority priority;
	private final Set<PacketType> types;

	ListeningWhitelist(ListenerPriority priority, PacketType[] types) {
		if (priority == null || types == null) {
			throw new IllegalArgumentException("priority and types cannot be null");
		}
		this.priority = priority;
		this.types = Collections.unmodifiableSet(new LinkedHashSet<PacketType>(Arrays.asList(types)));
	}

	public ListenerPriority getPriority() {
		return priority;
	}

	public Set<PacketType> getTypes() {
		return types;
	}
}
