// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol;

public class PacketType {
	private final String name;

	private PacketType(String name) {
		this.name = name;
	}

	/**
	 * This gives only the name; ProtocolLib's own PacketType.toString adds the packet's class or
	 * protocol details.
	 */
	@Override
	public String toString() {
		return name;
	}

	public static class Handshake {
		public static class Client {
			public static final PacketType SET_PROTOCOL = new PacketType("SET_PROTOCOL");

			private Client() {
			}
		}
	}

	public static class Play {
		public static class Client {
			public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
			public static final PacketType POSITION = new PacketType("POSITION");
			public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK");
			public static final PacketType LOOK = new PacketType("LOOK");
			public static final PacketType FLYING = new PacketType("FLYING");
			public static final PacketType BLOCK_PLACE = new PacketType("BLOCK_PLACE");

			private Client() {
			}
		}
	}

	public enum Protocol {
		HANDSHAKING, PLAY, STATUS, LOGIN
	}
}
