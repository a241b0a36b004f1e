/*
 * Flags blocks placed under an airborne player faster than one per 350 ms, the pattern of jumping
 * while building straight up. Only such placements are timed, and each stores its time per player
 * until he quits. A placement under 350 ms after the last raises the level, runs the actions,
 * flags and may cancel; a slower one lowers the level.
 */
package net.evtetec.pncp.check.checks;

import java.util.HashMap;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;
import net.evtetec.pncp.utils.MathUtils;
import net.evtetec.pncp.utils.MoveUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@CheckInfo(category = CheckCategory.BLOCKINTERACTION, name = "Tower")
public class Tower extends Check {

	public HashMap<Player, Long> lastPlace = new HashMap<Player, Long>();
	public ViolationLevelManagement vl = new ViolationLevelManagement();

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		this.lastPlace.remove(e.getPlayer());
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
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
		Block b = e.getBlockPlaced();
		Location l = p.getLocation();
		// only a block right under him, placed while he is in the air
		if (b.getX() != l.getBlockX() || b.getZ() != l.getBlockZ() || b.getY() != l.getBlockY() - 1 || MoveUtils.isOnGroundSimple(p)) {
			return;
		}
		// With no earlier timed placement, the gap counts as Long.MAX_VALUE, so the first one
		// never flags.
		long elapsed = this.lastPlace.containsKey(p) ? MathUtils.elapsed(this.lastPlace.get(p)) : Long.MAX_VALUE;
		if (elapsed < 350L) {
			this.vl.addVL(p, 1);
			boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this);
			fp.flag(this, "builds up too fast (" + elapsed + "ms)");
			if (!isSilent()) {
				e.setCancelled(cancel);
			}
		} else {
			this.vl.removeVL(p, 1);
		}
		// The time is stored even for a flagged or cancelled placement, so each fast placement in
		// a row is measured against the one before it.
		this.lastPlace.put(p, System.currentTimeMillis());
	}
}
