/*
 * Holds one Bukkit player's anti-cheat state: whether checks should skip them, how a violation is
 * reported, a target-block lookup, and values that checks keep between events. flag fires a
 * cancellable PNCPFlagEvent, then rate-limits and broadcasts alerts to permitted players and to
 * the log.
 */
package net.evtetec.pncp;

import net.evtetec.pncp.api.PNCPFlagEvent;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.config.Lang;
import net.evtetec.pncp.logger.Logger;
import net.evtetec.pncp.utils.npc.NPCUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PNCPlayer {

	Player p;
	String name;
	long lastFlag;
	private long lastSWBlockTime;
	private Location[] lastFromToLocations;
	
	public PNCPlayer(Player p) {
		this.p = p;
		this.name = p.getName();
		// Seeds both entries with the current location, so the pair is filled before any check
		// updates it.
		setLastFromToLocations(p.getLocation(), p.getLocation());
	}
	
	public Player getPlayer() { return this.p; }
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns true at the first exemption that matches: a null player, flying, creative mode,
	 * spectator mode (only when the version string lacks "1_7"), the pncp.bypass permission,
	 * riding a vehicle, or gliding with an elytra on 1_9 to 1_11 version strings.
	 */
	public boolean canBypass() {
		if(p == null) return true;
		if(p.isFlying() == true) return true;
		if(p.getGameMode() == GameMode.CREATIVE) return true;
		if(NPCUtils.getVersion().contains("1_7")) {
		} else {
			if(p.getGameMode() == GameMode.SPECTATOR) return true;
		}
		if(p.hasPermission("pncp.bypass")) return true;
		if(p.isInsideVehicle()) return true;
		if(NPCUtils.getVersion().contains("1_9") || NPCUtils.getVersion().contains("1_10") || NPCUtils.getVersion().contains("1_11")) {
			if(p.isGliding()) {
				if(p.getInventory().getChestplate().getType() == Material.ELYTRA) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Adds a per-check permission to the exemptions, e.g. a check named "Speed" is skipped for
	 * holders of pncp.bypass.speed.
	 */
	public boolean canBypass(Check c) {
		if(p == null) return true;
		if(p.isFlying() == true) return true;
		if(p.getGameMode() == GameMode.CREATIVE) return true;
		if(NPCUtils.getVersion().contains("1_7")) {
		} else {
			if(p.getGameMode() == GameMode.SPECTATOR) return true;
		}
		if(p.hasPermission("pncp.bypass")) return true;
		if(p.hasPermission("pncp.bypass." + c.getName().toLowerCase())) return true;
		if(p.isInsideVehicle()) return true;
		if(NPCUtils.getVersion().contains("1_9") || NPCUtils.getVersion().contains("1_10") || NPCUtils.getVersion().contains("1_11")) {
			if(p.isGliding()) {
				if(p.getInventory().getChestplate().getType() == Material.ELYTRA) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The event is fired before the cooldown is checked, so a cancelled flag leaves lastFlag
	 * unchanged. With flags at 0 ms, 2000 ms and 3500 ms, only the first and third are reported.
	 */
	public void flag(Check c, String msg) {
		PNCPFlagEvent pfe = new PNCPFlagEvent(name, p.getUniqueId(), c, msg);
		Bukkit.getPluginManager().callEvent(pfe);
		if(pfe.isCancelled()) return;
		if(System.currentTimeMillis()-lastFlag < 3000) return;
		lastFlag = System.currentTimeMillis();
		String violationmsg = "";
		try {
			// Fills the %player% and %check% placeholders and converts & colour codes. If the
			// language entry can't be read, nothing is broadcast, but lastFlag has already been
			// updated.
			violationmsg = ChatColor.translateAlternateColorCodes('&', Lang.getYmlcfg().getString("player-detected-violation").replaceAll("%player%", getName()).replaceAll("%check%", c.getName()));
		} catch(Exception ex) {
			Logger.log("§cFailed to read Language Natives. is the Language-File even existing?");
			return;
		}
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(p.hasPermission("pncp.alert")) {
				p.sendMessage(PNCP.prefix+violationmsg);
				if(msg.isEmpty()) continue;
				p.sendMessage(PNCP.prefix+"§7"+msg);
			}
		}
		Logger.log(violationmsg);
		if(msg.isEmpty()) return;
		Logger.log("§7"+msg);
	}
	
	/**
	 * Steps one block at a time from half a block below the eyes and returns the first non-air
	 * block, or the block at the final step.
	 */
	public Block getTargetBlock(int range) {
        if (range < 1) {
            throw new IllegalArgumentException("Range must be 1 or more.");
        }
        Location pl = p.getEyeLocation().subtract(0, 0.5, 0);
        double px = pl.getX();
        double py = pl.getY();
        double pz = pl.getZ();
        // For yaw 0 and pitch 0 this gives x≈0, y=1, z=0, so each step moves +1 along world Z; the
        // vertical part is named z, which is why y and z swap in the Location.
        double yaw = Math.toRadians(pl.getYaw() + 90);
        double pitch = Math.toRadians(pl.getPitch() + 90);
        double x = Math.sin(pitch) * Math.cos(yaw);
        double y = Math.sin(pitch) * Math.sin(yaw);
        double z = Math.cos(pitch);
        for (int i = 1; i <= range; i++) {
            Location loc = new Location(p.getWorld(), px + i * x, py + i * z, pz + i * y);
            if (loc.getBlock().getType() != Material.AIR) {
                return loc.getBlock();
            } else if (i == range) {
                return loc.getBlock();
            }
        }
        return null;
    }

	public long getLastSWBlockTime() {
		return lastSWBlockTime;
	}

	public void setLastSWBlockTime(long lastSWBlockTime) {
		this.lastSWBlockTime = lastSWBlockTime;
	}

	public Location[] getLastFromToLocations() {
		return lastFromToLocations;
	}

	public void setLastFromToLocations(Location from, Location to) {
		this.lastFromToLocations = new Location[] {from, to};
	}
	
	
}
