/*
 * Loads one language YAML into static fields shared by every instance and sets PNCP.prefix from
 * its "prefix" key. It turns '&' color codes into section-sign codes and appends a reset. It reads
 * extendedlog from Config.ymlcfg, which must already be loaded.
 */
package net.evtetec.pncp.config;

import java.io.File;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {

	private static File cfg;
	private static YamlConfiguration ymlcfg;

	public Lang(final File f)
	{
		cfg = f;
		ymlcfg = YamlConfiguration.loadConfiguration(f);
		boolean extendedlog = Config.ymlcfg.getBoolean("extendedlog");
		if(extendedlog)
		{
			Logger.log("Loading language " + f.getName());
		}
		PNCP.prefix = ChatColor.translateAlternateColorCodes('&', ymlcfg.getString("prefix")) + " §r";
	}

	public static YamlConfiguration getYmlcfg()
	{
		return ymlcfg;
	}

	public static File getCfg()
	{
		return cfg;
	}
}
