// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public synchronized BukkitTask runTask(Plugin plugin) {
		return Bukkit.getScheduler().runTask(plugin, this);
	}

	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		return Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
	}
}
