/*
 * Covers what other plug-ins call: PNCP.npcutil sends a bot to one viewer as packets, seen as
 * [packet to Watcher] lines, and the handshake wrapper keeps what its setters write.
 */
package net.evtetec.pncp;

import static net.evtetec.pncp.TestServer.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.entity.Player;
import org.junit.Test;

import com.comphenix.packetwrapper.WrapperHandshakingClientSetProtocol;
import com.comphenix.protocol.PacketType;

// What other plug-ins call: the NPC util and the handshake packet wrapper.
public class ApiTest {

	@Test
	public void npcUtilSpawnsABotForAViewerAsPackets() throws Exception {
		StandInPlayer viewer = TestServer.join("Watcher");
		Player bot = PNCP.npcutil.spawn(viewer.getLocation(), viewer, false);
		int id = ((StandInPlayer) bot).getEntityId();
		assertTrue(printed("[packet to Watcher] PacketPlayOutPlayerInfo action=ADD_PLAYER players=[" + bot.getName() + "]"));
		assertTrue(printed("[packet to Watcher] PacketPlayOutNamedEntitySpawn id=" + id + " name=" + bot.getName()));
		PNCP.npcutil.setHelmet(bot, viewer, Material.STONE);
		// The helmet arrives as one stone in the HEAD slot of that same entity id.
		assertTrue(printed("[packet to Watcher] PacketPlayOutEntityEquipment a=" + id + " b=HEAD c=1xSTONE"));
		PNCP.npcutil.destroy(viewer, bot);
		assertTrue(printed("[packet to Watcher] PacketPlayOutEntityDestroy ids=[" + id + "]"));
	}

	@Test
	public void handshakeWrapperReadsWhatItWrites() {
		// This is a round trip only: each getter must return what its setter stored.
		WrapperHandshakingClientSetProtocol packet = new WrapperHandshakingClientSetProtocol();
		packet.setProtocolVersion(340);
		packet.setServerAddressHostnameOrIp("localhost");
		packet.setServerPort(25565);
		packet.setNextState(PacketType.Protocol.LOGIN);
		assertEquals(340, packet.getProtocolVersion());
		assertEquals("localhost", packet.getServerAddressHostnameOrIp());
		assertEquals(25565, packet.getServerPort());
		assertEquals(PacketType.Protocol.LOGIN, packet.getNextState());
	}
}
