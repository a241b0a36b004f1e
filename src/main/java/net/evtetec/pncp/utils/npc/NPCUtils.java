/*
 * Picks, lazily and once, the NPC helper matching the running server's internal package version
 * and caches it in a static field. getVersion reads the last segment of the server class's package
 * name, and getNMS compares it case-insensitively with the version names it knows. An unknown
 * version is logged and yields null without caching, so each later call checks and logs again.
 */
package net.evtetec.pncp.utils.npc;

import net.evtetec.pncp.config.Config;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.Bukkit;

public class NPCUtils {

	private static NPCUtilsAbstract nms;

	public static NPCUtilsAbstract getNMS() {
		if (nms == null) {
			if (getVersion().equalsIgnoreCase("v1_7_R4")) {
				nms = new net.evtetec.pncp.utils.npc.v1_7_R4.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_8_R1")) {
				nms = new net.evtetec.pncp.utils.npc.v1_8_R1.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_8_R2")) {
				nms = new net.evtetec.pncp.utils.npc.v1_8_R2.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_8_R3")) {
				nms = new net.evtetec.pncp.utils.npc.v1_8_R3.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_9_R1")) {
				nms = new net.evtetec.pncp.utils.npc.v1_9_R1.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_9_R2")) {
				nms = new net.evtetec.pncp.utils.npc.v1_9_R2.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_10_R1")) {
				nms = new net.evtetec.pncp.utils.npc.v1_10_R1.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_11_R1")) {
				nms = new net.evtetec.pncp.utils.npc.v1_11_R1.NPCUtils();
			} else if (getVersion().equalsIgnoreCase("v1_12_R1")) {
				nms = new net.evtetec.pncp.utils.npc.v1_12_R1.NPCUtils();
			} else {
				Logger.log("§c[NMSUtil] This Version is not supported!");
				return null;
			}
			// The detailed message is logged only on the first successful lookup, and only when
			// extendedlog is true in the config.
			boolean extendedlog = Config.ymlcfg.getBoolean("extendedlog");
			if (extendedlog)
				Logger.log("§9[NMSUtil] Found and Using " + getVersion() + " Version Protocol!");
		}
		return nms;
	}

	public static String getVersion() {
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		// For a server class in package org.bukkit.craftbukkit.v1_10_R1 this returns v1_10_R1.
		return packageName.substring(packageName.lastIndexOf(".") + 1);
	}
}
