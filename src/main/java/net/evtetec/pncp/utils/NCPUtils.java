/*
 * Reports whether the NoCheatPlus plugin is registered with the server and gives its version.
 */
package net.evtetec.pncp.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class NCPUtils {

	public static boolean isNCPLoaded() {
		Plugin ncp = Bukkit.getPluginManager().getPlugin("NoCheatPlus");
		// Only registration is checked here. The plugin may still be disabled.
		if(ncp == null) return false;
		return true;
	}
	
	public static String getVersion() {
		Plugin ncp = Bukkit.getPluginManager().getPlugin("NoCheatPlus");
		if(ncp != null) {
			// Returns the literal string "NULL" when the plugin is absent, so callers compare
			// against that string, not null.
			return ncp.getDescription().getVersion();
		} else
			return "NULL";
	}
	
}
