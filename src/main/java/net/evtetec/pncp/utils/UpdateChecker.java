/*
 * Reads the first line that the Spigot legacy update endpoint, or the URL in the system property
 * pncp.updateurl, returns for the resource id. It reports an update whenever that line differs in
 * any way from the plugin's own version string. getNewVersion stays null until a check has read a
 * line.
 */
package net.evtetec.pncp.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;
	private String newVersion;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public boolean checkForUpdates() throws Exception {
		String url = System.getProperty("pncp.updateurl", "https://api.spigotmc.org/legacy/update.php");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url + "?resource=" + resourceId).openStream(), StandardCharsets.UTF_8))) {
			newVersion = reader.readLine().trim();
		}
		return !newVersion.equals(plugin.getDescription().getVersion());
	}

	public String getNewVersion() {
		return newVersion;
	}

}
