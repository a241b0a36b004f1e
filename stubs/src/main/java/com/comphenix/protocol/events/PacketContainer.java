// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;

public class PacketContainer {
	private final PacketType type;
	private final Object[] defaults;
	private final Object[] values;

	public PacketContainer(PacketType type) {
		if (type == null) {
			throw new IllegalArgumentException("type cannot be null");
		}
		this.type = type;
		this.defaults = defaultsOf(type);
		this.values = defaults.clone();
	}

	// The packet's fields in order, as their default values (the real ones come from the Minecraft 1.8 packet classes).
	private static Object[] defaultsOf(PacketType type) {
		if (type == PacketType.Play.Client.USE_ENTITY) {
			return new Object[] { 0 };
		}
		if (type == PacketType.Play.Client.BLOCK_PLACE) {
			return new Object[] { new BlockPosition(0, 0, 0), 0, 0F, 0F, 0F };
		}
		if (type == PacketType.Handshake.Client.SET_PROTOCOL) {
			return new Object[] { 0, "", 0, PacketType.Protocol.HANDSHAKING };
		}
		// Any other type, such as the POSITION_LOOK packet that StandInPlayer.move builds, gets no
		// fields here at all, unlike ProtocolLib, where every packet type has its class's fields.
		return new Object[0];
	}

	private <T> StructureModifier<T> fields(Class<?> fieldType) {
		return new StructureModifier<T>(values, defaults, fieldType);
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<Object> getModifier() {
		return fields(Object.class);
	}

	public StructureModifier<Integer> getIntegers() {
		return fields(Integer.class);
	}

	public StructureModifier<Float> getFloat() {
		return fields(Float.class);
	}

	public StructureModifier<String> getStrings() {
		return fields(String.class);
	}

	public StructureModifier<BlockPosition> getBlockPositionModifier() {
		return fields(BlockPosition.class);
	}

	public StructureModifier<PacketType.Protocol> getProtocols() {
		return fields(PacketType.Protocol.class);
	}
}
