// Stand-in for the NoCheatPlus 3.x class, so that PNCP builds and runs without a Minecraft server.
package fr.neatmonster.nocheatplus.hooks;

import org.bukkit.entity.Player;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.checks.access.IViolationInfo;

public interface NCPHook {

	String getHookName();

	String getHookVersion();

	boolean onCheckFailure(CheckType checkType, Player player, IViolationInfo info);
}
