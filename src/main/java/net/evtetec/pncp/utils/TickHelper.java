/*
 * Keeps an int counter per player UUID. Missing entries read as 0, and the punish test compares
 * the counter against a threshold.
 */
package net.evtetec.pncp.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class TickHelper {

	public Map<UUID, Integer> LastTick;
	
	public TickHelper() {
		LastTick = new HashMap<UUID, Integer>();
	}
	
	public int getTick(Player p) {
		int tick = 0;
		if (LastTick.containsKey(p.getUniqueId())) {
            tick = LastTick.get(p.getUniqueId());
        }
		return tick;
	}
	
	public void addTick(Player p, int count) {
		// Reads the current value first, so the first add on an absent player starts from 0.
		LastTick.put(p.getUniqueId(), (getTick(p) + count));
	}
	public void setTick(Player p, int count) {
		LastTick.put(p.getUniqueId(), (count));
	}
	
	public void removeTick(Player p, int count) {
		// Not clamped: removing 3 from a counter of 1 stores -2.
		LastTick.put(p.getUniqueId(), (getTick(p) - count));
	}
	
	public void resetTick(Player p) {
		setTick(p, 0);
	}
	
	/**
	 * Strictly greater: a tick of 5 with a minimum of 5 returns false.
	 */
	public boolean shouldPunish(Player p, int minimum) {
		int tick = getTick(p);
		if(tick > minimum) return true;
		return false;
	}
	
}
