/*
 * Starts the plugin. On enable it runs an update check, loads the config, and then needs both
 * NoCheatPlus and ProtocolLib, disabling itself if either is missing. When both are present it
 * checks ProtocolLib's version against a minimum that depends on the server version string,
 * registers the pncp command, and wraps each online player in a PNCPlayer. It then creates the
 * CheckManager. Other code reaches this state through getInstance and the static prefix and
 * npcutil fields.
 */
package net.evtetec.pncp;

import java.util.Vector;

import net.evtetec.pncp.check.CheckManager;
import net.evtetec.pncp.command.PNCPCommand;
import net.evtetec.pncp.config.Config;
import net.evtetec.pncp.config.Lang;
import net.evtetec.pncp.logger.Logger;
import net.evtetec.pncp.utils.NCPUtils;
import net.evtetec.pncp.utils.ProtocolLibUtils;
import net.evtetec.pncp.utils.UpdateChecker;
import net.evtetec.pncp.utils.npc.NPCUtils;
import net.evtetec.pncp.utils.npc.NPCUtilsAbstract;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PNCP extends JavaPlugin{

	/**
	 * Assigned first thing in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	private static PNCP instance;
	public static String prefix = "§cPNCP §8> §7";
	public Vector<PNCPlayer> playerlist = new Vector<>();
	public static Lang lang;
	/**
	 * Cleared when ProtocolLib is older than the required minimum; npcutil is assigned only while
	 * this is still true.
	 */
	public boolean protocollibsupport = true;
	public static NPCUtilsAbstract npcutil;
	
	
	 public void onEnable() {
		 instance = this;
		 UpdateChecker uc = new UpdateChecker(this, 37941);
			// Any exception from the update check is caught and logged, so it never stops
			// enabling.
			try {
				if(uc.checkForUpdates() == true) {
					
					Logger.log("§aFound a new version of PNCP! [Your Version: §c" + getDescription().getVersion() + "§a | New Version: " + uc.getNewVersion() + "]");
				} else {
					Logger.log("§aYou are running the latest build of PNCP!");
				}
			} catch (Exception e) {
				Logger.log("Could not proceed update-checking!");		
			}
		 Config.loadConfig();
		 boolean extendedlog = Config.ymlcfg.getBoolean("extendedlog");
		 if(extendedlog)
			 Logger.log("§bSearching for NoCheatPlus Instance...");		
		 if(NCPUtils.isNCPLoaded()) {
			 if(extendedlog) {
				 Logger.log("§aNoCheatPlus found!");
				 Logger.log("§bAnalyzing NoCheatPlus details!");
				 Logger.log("§bfound NCP with version " + NCPUtils.getVersion());
			 }
			 if(extendedlog)
				 Logger.log("§bSearching for ProtocolLib Instance...");		
			 if(ProtocolLibUtils.isProtocolLibLoaded()) {
				 if(extendedlog) {
					 Logger.log("§aProtocolLib found!");
					 Logger.log("§bAnalyzing ProtocolLib details!");
					 Logger.log("§bfound ProtocolLib with version " + ProtocolLibUtils.getVersion());
				 }
				 // Turns the version into a comparable integer by dropping everything after the
				 // first "-" and removing the dots, e.g. "4.2.0-SNAPSHOT" becomes "4.2.0" and then
				 // 420.
				 String vers = ProtocolLibUtils.getVersion();
				 String[] ve = vers.split("-");
				 String d = ve[0].replace(".", "");
				 Integer version = Integer.parseInt(d);
				 // Version strings containing "1_7" need at least 340; all others need 420. An
				 // outdated ProtocolLib only turns off ProtocolLib support, and enabling carries
				 // on.
				 if(NPCUtils.getVersion().contains("1_7")) {
					 if(version < 340) {
						 Logger.log("§cYou seem to use an outdated version of ProtocolLib, please update to atleast 3.4.0!");
						 protocollibsupport = false;
						 Logger.log("§cDisabling ProtocolLib support!");
					 }
				 } else {
					 if(version < 420) {
						 Logger.log("§cYou seem to use an outdated version of ProtocolLib, please update to atleast 4.2.0!");
						 protocollibsupport = false;
						 Logger.log("§cDisabling ProtocolLib support!");					
					 }
				 }
				 Logger.log("§aEnabling PNCP!");
				 if(protocollibsupport)
					 npcutil = NPCUtils.getNMS();
				 getCommand("pncp").setExecutor(new PNCPCommand());
				 // Covers players who are already online when the plugin enables; getPlayer
				 // returns null for untracked players, so each of them gets one new entry.
				 for(Player p : Bukkit.getOnlinePlayers()) {
					 if(playerlist.contains(getPlayer(p)) == false) playerlist.add(new PNCPlayer(p));
				 }
			     new CheckManager();
			 } else {
				 Logger.log("§cProtocolLib not found!");
				 Logger.log("§cPlease install ProtocolLib!");
				 Bukkit.getPluginManager().disablePlugin(this);
				 Logger.log("§cPNCP was §m§lDISABLED!");
			 }
		 } else {
			 Logger.log("§cNoCheatPlus not found!");
			 Logger.log("§cPlease install NoCheatPlus!");
			 Bukkit.getPluginManager().disablePlugin(this);
			 Logger.log("§cPNCP was §m§lDISABLED!");
		 }
	 }
	 
	 public static PNCP getInstance() {
		 return instance;
	 }
	 
	 public static Lang getLang() {
		 return lang;
	 }
	 
	 /**
	  * Matches by reference identity of the Bukkit Player object and returns null when there is no
	  * match.
	  */
	 public PNCPlayer getPlayer(Player p) {
		 for(PNCPlayer pncp : playerlist) {
			 if(p == pncp.getPlayer()) return pncp;
		 }
		 return null;
	 }
		
}
