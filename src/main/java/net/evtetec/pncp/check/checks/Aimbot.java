/*
 * Flags a hit that lands right after a sudden turn. Each move stores how far the player's yaw
 * turned. On a hit by a player, that stored turn and the gap between his current yaw and the
 * direction to the target decide the outcome. A turn of over 30 degrees that ends within 5 degrees
 * of the target raises the violation level, runs the actions, flags the player and may cancel the
 * hit. Any other hit lowers the level by one.
 */
package net.evtetec.pncp.check.checks;

import java.util.HashMap;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@CheckInfo(category = CheckCategory.COMBAT, name = "Aimbot")
public class Aimbot extends Check {

	/**
	 * Only the latest move's turn per player is kept; each move overwrites it, and quitting
	 * removes it.
	 */
	public HashMap<Player, Float> lastYawChange = new HashMap<Player, Float>();
	public ViolationLevelManagement vl = new ViolationLevelManagement();

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// This is stored whether or not the check is disabled; a move that keeps its yaw stores 0.
		this.lastYawChange.put(e.getPlayer(), getYawDifference(e.getFrom().getYaw(), e.getTo().getYaw()));
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		this.lastYawChange.remove(e.getPlayer());
	}

	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		if (isDisabled()) {
			return;
		}
		if (!(e.getDamager() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getDamager();
		PNCPlayer fp = PNCP.getInstance().getPlayer(p);
		if (fp == null) {
			return;
		}
		if (fp.canBypass(this)) {
			return;
		}
		Location l = p.getLocation();
		Location t = e.getEntity().getLocation();
		// This is the yaw needed to face the target: atan2(-dx, dz) in degrees gives 0 for a
		// target on +z and 90 for one on -x, the same scale as Bukkit's yaw.
		float toTarget = (float) Math.toDegrees(Math.atan2(-(t.getX() - l.getX()), t.getZ() - l.getZ()));
		Float snap = this.lastYawChange.get(p);
		// Example: a last move from yaw 90 to 0 stores 90 > 30, and facing yaw 0 at a target on +z
		// gives a gap of 0 ≤ 5, so the hit counts. A player with no stored move (null) is never
		// flagged.
		if (snap != null && snap > 30.0F && getYawDifference(l.getYaw(), toTarget) <= 5.0F) {
			this.vl.addVL(p, 1);
			// The handler's answer decides the cancel, which a silent check skips though the flag
			// is still sent.
			boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this);
			fp.flag(this, "snapped his aim onto the target (yaw: " + snap + ")");
			if (!isSilent()) {
				e.setCancelled(cancel);
			}
		} else {
			this.vl.removeVL(p, 1);
		}
	}

	// how far apart two yaws are, 0 to 180 degrees
	public float getYawDifference(float a, float b) {
		float diff = Math.abs(a - b) % 360.0F;
		return diff > 180.0F ? 360.0F - diff : diff;
	}
}
