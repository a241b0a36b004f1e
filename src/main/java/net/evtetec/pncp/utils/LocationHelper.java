/*
 * Remembers one Location per player, keyed by player name. Each set replaces the previous value,
 * and get returns null for a name that was never stored.
 */
package net.evtetec.pncp.utils;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LocationHelper {

	public HashMap<String, Location> loc;
	
	public LocationHelper() {
		this.loc = new HashMap<String, Location>();
	}
	
	public void setLoc(Player p) {
		// Stores the player's current location at the moment of the call.
		this.loc.put(p.getName(), p.getLocation());
	}
	
	public void setLoc(Player p, Location locs) {
		this.loc.put(p.getName(), locs);
	}
	
	public Location get(Player p) {
		return this.loc.get(p.getName());
	}
	
}
