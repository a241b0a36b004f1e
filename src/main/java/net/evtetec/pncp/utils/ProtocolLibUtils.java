/*
 * Reports whether ProtocolLib is registered and enabled, and gives its version, or the string
 * "NULL" when it is absent.
 */
package net.evtetec.pncp.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class ProtocolLibUtils {

	public static boolean isProtocolLibLoaded() {
		Plugin protocolLib = Bukkit.getPluginManager().getPlugin("ProtocolLib");
		if(protocolLib == null) return false;
		// A registered but disabled ProtocolLib counts as not loaded.
		if (!protocolLib.isEnabled()) return false;
		return true;
	}
	
	public static String getVersion() {
		Plugin protocolLib = Bukkit.getPluginManager().getPlugin("ProtocolLib");
		if(protocolLib != null) {
			// The version is returned even when the plugin is disabled, as long as it is
			// registered.
			return protocolLib.getDescription().getVersion();
		} else
			return "NULL";
	}
	
}
