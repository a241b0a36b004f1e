// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Object> commands;

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		this.name = pluginName;
		this.version = pluginVersion;
		this.main = mainClass;
		this.commands = Collections.emptyMap();
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml().load(stream);
		// A missing name, version or main becomes the text "null" here, where Bukkit rejects the
		// file with InvalidDescriptionException.
		this.name = String.valueOf(map.get("name"));
		this.version = String.valueOf(map.get("version"));
		this.main = String.valueOf(map.get("main"));
		Object cmds = map.get("commands");
		this.commands = cmds instanceof Map ? (Map<String, Object>) cmds : Collections.<String, Object>emptyMap();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Object> getCommands() {
		return commands;
	}
}
