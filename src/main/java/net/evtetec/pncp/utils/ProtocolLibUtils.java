package net.evtetec.pncp.utils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class ProtocolLibUtils {

	public static boolean isProtocolLibLoaded() {
		Plugin ncp = Bukkit.getPluginManager().getPlugin("ProtocolLib");
		if(ncp == null) return false;
		if (!ncp.isEnabled()) return false;
		return true;
	}
	
	public static String getVersion() {
		Plugin ncp = Bukkit.getPluginManager().getPlugin("ProtocolLib");
		if(ncp != null) {
			return ncp.getDescription().getVersion();
		} else
			return "NULL";
	}
	
}
