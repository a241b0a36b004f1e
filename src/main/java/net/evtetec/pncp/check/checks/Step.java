/*
 * Flags a move that rises more than 0.6 blocks in one event from a spot whose block 0.02 below is
 * not empty, unless the player has jump boost; going from y 64.0 to 65.0 rises 1.0 and is flagged,
 * while going to 64.5 is not. The level rises by one for each flag and falls by one for each other
 * move. The handler, given the from location, decides whether to cancel, unless the check is
 * silent.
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
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

@CheckInfo(category = CheckCategory.MOVEMENT, name = "Step")
public class Step extends Check {

	public ViolationLevelManagement vl = new ViolationLevelManagement();

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (isDisabled()) {
			return;
		}
		Player p = e.getPlayer();
		PNCPlayer fp = PNCP.getInstance().getPlayer(p);
		if (fp == null) {
			return;
		}
		if (fp.canBypass(this)) {
			return;
		}
		double ydis = e.getTo().getY() - e.getFrom().getY();
		boolean fromGround = !e.getFrom().clone().subtract(0.0D, 0.02D, 0.0D).getBlock().isEmpty();
		if (fromGround && ydis > 0.6D && !p.hasPotionEffect(PotionEffectType.JUMP)) {
			this.vl.addVL(p, 1);
			boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), e.getFrom(), this);
			fp.flag(this, "stepped up too high (dis: " + ydis + ")");
			if (!isSilent()) {
				e.setCancelled(cancel);
			}
		} else {
			this.vl.removeVL(p, 1);
		}
	}
}
