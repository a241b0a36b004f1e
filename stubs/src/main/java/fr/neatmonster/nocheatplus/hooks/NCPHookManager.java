// Stand-in for the NoCheatPlus 3.x class, so that PNCP builds and runs without a Minecraft server.
package fr.neatmonster.nocheatplus.hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.checks.access.IViolationInfo;

public final class NCPHookManager {

	private static final List<Object[]> hooks = new CopyOnWriteArrayList<>();

	public static Integer addHook(CheckType checkType, NCPHook hook) {
		hooks.add(new Object[] {checkType, hook});
		return hooks.size();
	}

	// How the stand-in reports a check failure: each hook registered for that check is asked; true when one handled it.
	public static boolean reportFailure(CheckType checkType, Player player) {
		boolean handled = false;
		for (Object[] entry : hooks) {
			if (entry[0] == checkType) {
				handled |= ((NCPHook) entry[1]).onCheckFailure(checkType, player, new IViolationInfo() {
				});
			}
		}
		return handled;
	}
}
