/*
 * Removes a player's wrapper from the shared PNCP playerlist when they quit, so the list only
 * keeps entries for players who have not left.
 */
package net.evtetec.pncp.events;

import net.evtetec.pncp.PNCP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// The lookup through getPlayer is repeated for the removal, so both calls must resolve to
		// the same list element.
		if(!PNCP.getInstance().playerlist.contains(PNCP.getInstance().getPlayer(p))) return;
		PNCP.getInstance().playerlist.remove(PNCP.getInstance().getPlayer(p));
	}

}
