/*
 * Answers NoCheatPlus survival-fly failures, once hook has registered it. It pulls an airborne
 * player down onto the first non-empty block below him, keeping x, z, yaw and pitch, and returns
 * true to report the failure as handled. A player whom MoveUtils.isOnGroundSimple reports grounded
 * gets false.
 */
package net.evtetec.pncp.hooks;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.utils.MoveUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.checks.access.IViolationInfo;
import fr.neatmonster.nocheatplus.hooks.NCPHook;
import fr.neatmonster.nocheatplus.hooks.NCPHookManager;

public class NCPDragDownHook implements NCPHook {

	public void hook() {
		NCPHookManager.addHook(CheckType.MOVING_SURVIVALFLY, this);
	}

	@Override
	public String getHookName() {
		return "PNCP NCPDragDown";
	}

	@Override
	public String getHookVersion() {
		return PNCP.getInstance().getDescription().getVersion();
	}

	@Override
	public boolean onCheckFailure(CheckType checkType, Player p, IViolationInfo info) {
		if (MoveUtils.isOnGroundSimple(p)) {
			return false;
		}
		Location l = p.getLocation();
		Block b = l.getBlock();
		// At y 70.4 over air down to a block at y 64, the search stops at 64 and he lands at y 65.
		while (b.isEmpty() && b.getY() > 0) {
			b = b.getRelative(BlockFace.DOWN);
		}
		p.teleport(new Location(l.getWorld(), l.getX(), b.getY() + 1, l.getZ(), l.getYaw(), l.getPitch()));
		return true;
	}

}
