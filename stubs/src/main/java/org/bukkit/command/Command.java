// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.command;

public abstract class Command {

	/**
	 * Stored but unreadable here; Bukkit's Command exposes it through getName.
	 */
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
