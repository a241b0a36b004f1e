// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (!owner.isEnabled() || executor == null) {
			return false;
		}
		return executor.onCommand(sender, this, commandLabel, args);
	}
}
