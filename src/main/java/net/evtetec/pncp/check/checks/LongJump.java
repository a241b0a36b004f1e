/*
 * Measures each jump from take-off to landing. A move from ground into the air stores its start,
 * and the next move that ends on the ground compares the horizontal distance from that start with
 * an allowed maximum. Over the maximum, the level rises, the actions run with the take-off as the
 * set-back point, the player is flagged and the landing may be cancelled; otherwise the level
 * drops by one.
 */
package net.evtetec.pncp.check.checks;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;
import net.evtetec.pncp.utils.LocationHelper;
import net.evtetec.pncp.utils.MathUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

@CheckInfo(category = CheckCategory.MOVEMENT, name = "LongJump")
public class LongJump extends Check {

	public LocationHelper takeoff = new LocationHelper();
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
		// Ground means a non-empty block 0.02 below the position, in that position's own block
		// column only.
		boolean fromGround = !e.getFrom().clone().subtract(0.0D, 0.02D, 0.0D).getBlock().isEmpty();
		boolean toGround = !e.getTo().clone().subtract(0.0D, 0.02D, 0.0D).getBlock().isEmpty();
		if (fromGround && !toGround) {
			this.takeoff.setLoc(p, e.getFrom());
			return;
		}
		Location start = this.takeoff.get(p);
		if (!toGround || start == null) {
			return;
		}
		// This map is keyed by name, while setLoc and get take the Player. Each take-off serves
		// one landing only.
		this.takeoff.loc.remove(p.getName());
		double max = 5.0D;
		if (p.hasPotionEffect(PotionEffectType.SPEED)) {
			max += Speed.getPotionEffect(p, PotionEffectType.SPEED).getAmplifier() + 1;
		}
		// a landing below the take-off drifts further, about a block for each block dropped
		max += Math.max(0.0D, start.getY() - e.getTo().getY());
		// Example: a take-off at z 0.5 and a landing at z 6.6 on the same level gives 6.1 > 5 and
		// flags. A 20-block fall landing 7 blocks away is allowed up to 25.
		double distance = MathUtils.getDistanceIgnoreY(start, e.getTo());
		if (distance > max) {
			this.vl.addVL(p, 1);
			boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), start, this);
			fp.flag(this, "jumped too far (dis: " + distance + ")");
			if (!isSilent()) {
				e.setCancelled(cancel);
			}
		} else {
			this.vl.removeVL(p, 1);
		}
	}
}
