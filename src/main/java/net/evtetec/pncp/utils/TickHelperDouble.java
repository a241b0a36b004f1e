/*
 * Keeps a double counter per player UUID. Missing entries read as 0, removals are clamped at zero,
 * and the punish test uses a strict threshold.
 */
package net.evtetec.pncp.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TickHelperDouble {

	public Map<UUID, Double> LastTick;
	
	public TickHelperDouble() {
		LastTick = new HashMap<UUID, Double>();
	}
	
	public double getTick(Player p) {
		double tick = 0;
		if (LastTick.containsKey(p.getUniqueId())) {
            tick = LastTick.get(p.getUniqueId());
        }
		return tick;
	}
	
	public void addTick(Player p, double count) {
		LastTick.put(p.getUniqueId(), (getTick(p) + count));
	}
	public void setTick(Player p, double count) {
		LastTick.put(p.getUniqueId(), (count));
	}
	
	public void removeTick(Player p, double count) {
		
		// Clamps at zero. For example, 0.3 minus 0.5 would be negative, so 0 is stored.
		if (getTick(p) - count >= 0) {
			
			setTick(p, getTick(p) - count);
			
		}else {
			
			setTick(p, 0);
			
		}
	}
	
	public void resetTick(Player p) {
		// The entry stays in the map with value 0 rather than being removed.
		setTick(p, 0);
	}
	
	public boolean shouldPunish(Player p, double minimum) {
		double tick = getTick(p);
		// Strictly greater: a tick of 2.0 with a minimum of 2.0 returns false.
		if(tick > minimum) return true;
		return false;
	}
	
}
