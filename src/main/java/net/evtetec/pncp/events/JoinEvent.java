/*
 * Tracks joining players: when a player joins, a PNCPlayer wrapper is added to the shared
 * playerlist held by the PNCP instance, unless one is already there.
 */
package net.evtetec.pncp.events;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener{

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// If the object returned by getPlayer for this player is already in playerlist, a second
		// wrapper is not created.
		if(PNCP.getInstance().playerlist.contains(PNCP.getInstance().getPlayer(p))) return;
		PNCP.getInstance().playerlist.add(new PNCPlayer(p));
	}
	
}
