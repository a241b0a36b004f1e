/*
 * Keeps an integer violation level per Player. Absent entries count as 0, and a level of zero or
 * below removes the entry, so the map holds only positive levels.
 */
package net.evtetec.pncp.management;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class ViolationLevelManagement {
	
private HashMap<Player, Integer> violationLevels = new HashMap<Player, Integer>();
	
	public Integer getVL(Player p){
		
		if(violationLevels.containsKey(p)){
			
			// Players without an entry get 0 here.
			return violationLevels.get(p);
			
		}
		return 0;
		
	}
	
	public void setVL(Player p, Integer vl){
		
		if(violationLevels.containsKey(p)) violationLevels.remove(p);
		// A level of zero or less is stored as absence rather than as a value.
		if (vl <= 0){
			
			violationLevels.remove(p);
			return;
			
		}
		violationLevels.put(p, vl);
		
	}
	
	public void addVL(Player p, Integer vl){
		
		setVL(p, (getVL(p)+vl));
		
	}

	/**
	 * Clamps at zero. For example, a level of 3 minus 5 gives setVL(p, 0), which removes the
	 * entry.
	 */
	public void removeVL(Player p, Integer vl){
		
		if(getVL(p)-vl>=0){
			setVL(p, getVL(p)-vl);
		}else{
			
			setVL(p, 0);
			
		}
		
	}
	
	public boolean shouldPunish(Player p, Integer minVL) {
		
		// The threshold is inclusive: a level of 5 against a minVL of 5 returns true.
		if(getVL(p)>=minVL) return true;
		return false;
		
	}
	
}
