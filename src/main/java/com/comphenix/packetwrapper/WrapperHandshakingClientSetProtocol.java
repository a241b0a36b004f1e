package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/**
 * A packet wrapper for handling incoming set protocol packets.
 * <p>
 * Notes: protocol id
 */
@SuppressWarnings("deprecation")
public class WrapperHandshakingClientSetProtocol extends AbstractPacket {
	public static final PacketType TYPE =
			PacketType.Handshake.Client.SET_PROTOCOL;

	public WrapperHandshakingClientSetProtocol() {
		super(new PacketContainer(TYPE), TYPE);
		// Writes default values to every field so a newly built packet has no unset fields before
		// the setters are called.
		handle.getModifier().writeDefaults();
	}

	public WrapperHandshakingClientSetProtocol(PacketContainer packet) {
		super(packet, TYPE);
	}

	/**
	 * Retrieve Protocol Version.
	 * <p>
	 * Notes: the protocol version, e.g. 47.
	 * 
	 * @return The current Protocol Version
	 */
	public int getProtocolVersion() {
		// Integer field 0 is the protocol version and field 1 is the port, so both accessors
		// depend on this index order.
		return handle.getIntegers().read(0);
	}

	/**
	 * Set Protocol Version.
	 * 
	 * @param value - new value.
	 */
	public void setProtocolVersion(int value) {
		handle.getIntegers().write(0, value);
	}

	/**
	 * Retrieve Server Address (Hostname or IP).
	 * <p>
	 * Notes: hostname or IP, e.g. localhost or 127.0.0.1, that was used to
	 * connect. The Notchian server does not use this information. Note that
	 * SRV records are a simple redirect, e.g. if _minecraft._tcp.example.com
	 * points to mc.example.org, users connecting to example.com will provide
	 * example.org as server address in addition to connecting to it.
	 * 
	 * @return The current Server Address (Hostname or IP)
	 */
	public String getServerAddressHostnameOrIp() {
		return handle.getStrings().read(0);
	}

	/**
	 * Set Server Address (Hostname or IP).
	 * 
	 * @param value - new value.
	 */
	public void setServerAddressHostnameOrIp(String value) {
		handle.getStrings().write(0, value);
	}

	/**
	 * Retrieve Server Port.
	 * <p>
	 * Notes: default is 25565. The Notchian server does not use this
	 * information.
	 * 
	 * @return The current Server Port
	 */
	public int getServerPort() {
		return handle.getIntegers().read(1);
	}

	/**
	 * Set Server Port.
	 * 
	 * @param value - new value.
	 */
	public void setServerPort(int value) {
		handle.getIntegers().write(1, value);
	}

	/**
	 * Retrieve Next State.
	 * <p>
	 * Notes: 1 for status, 2 for login.
	 * 
	 * @return The current Next State
	 */
	public PacketType.Protocol getNextState() {
		// The next state is read as a ProtocolLib Protocol value, not as the raw 1 or 2 sent on
		// the wire.
		return handle.getProtocols().read(0);
	}

	/**
	 * Set Next State.
	 * 
	 * @param value - new value.
	 */
	public void setNextState(PacketType.Protocol value) {
		handle.getProtocols().write(0, value);
	}
}
