/*
 * Flags a player who deals damage while his fall distance is above zero and the block 0.1 below
 * his feet is solid. Each such hit raises his level in vl by one before the action handler reads
 * it, so the first flag hands the handler level 1, and every other hit lowers the level by one.
 * The handler's answer cancels the hit unless the check is silent.
 */
package net.evtetec.pncp.check.checks;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

@CheckInfo(category = CheckCategory.COMBAT, name = "Criticals")
public class Criticals extends Check {

	public ViolationLevelManagement vl = new ViolationLevelManagement();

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
		// a critical hit needs a fall: standing on a solid block he can't have one
		if (p.getFallDistance() > 0 && p.getLocation().subtract(0.0D, 0.1D, 0.0D).getBlock().getType().isSolid()) {
			this.vl.addVL(p, 1);
			boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this);
			fp.flag(this, "hit a critical without falling (falldis: " + p.getFallDistance() + ")");
			if (!isSilent()) {
				e.setCancelled(cancel);
			}
		} else {
			this.vl.removeVL(p, 1);
		}
	}
}
