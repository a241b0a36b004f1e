// Stand-in for the CraftBukkit 1.12 class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.PlayerConnection;
import net.minecraft.server.v1_12_R1.PlayerInteractManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs the server, plug-in manager and scheduler as one object, where Bukkit splits them across
 * separate classes. A daemon thread ticks every 50 ms, and events run on whichever thread calls
 * them.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler {

	private final MinecraftServer console = new MinecraftServer(this);
	private final CraftWorld world = new CraftWorld();
	private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
	private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final Thread ticker = new Thread(this::tick, "Server thread");
	private long currentTick;
	private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	// Starts the server: NoCheatPlus and ProtocolLib are built in, unless named in without.
	public CraftServer(String... without) {
		Bukkit.setServer(this);
		ticker.setDaemon(true);
		ticker.start();
		String[][] builtIn = {{"NoCheatPlus", "3.16.1-SNAPSHOT"}, {"ProtocolLib", "4.4.0"}};
		for (String[] plugin : builtIn) {
			if (!Arrays.asList(without).contains(plugin[0])) {
				JavaPlugin instance = new JavaPlugin() {
				};
				instance.init(new PluginDescriptionFile(plugin[0], plugin[1], "built-in"));
				plugins.add(instance);
				enablePlugin(instance);
			}
		}
	}

	public static void print(String line) {
		System.out.println(ChatColor.stripColor(line));
	}

	public MinecraftServer getServer() {
		return console;
	}

	public CraftWorld getWorld() {
		return world;
	}

	// Loads the plug-in on the class path (tests), then each jar in the folder, as a server loads plugins/.
	public void loadPlugins(File folder) throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in != null) {
				loadPlugin(in, loader);
			}
		}
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			jars = new File[0];
		}
		// Jars load in file-name order, and each is enabled as soon as it loads. Bukkit orders
		// them by depend and softdepend and enables them only after all have loaded.
		Arrays.sort(jars);
		URL[] urls = new URL[jars.length];
		for (int i = 0; i < jars.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		// one loader over all the jars, so that the plug-ins see each other's classes, as on Bukkit
		URLClassLoader shared = new URLClassLoader(urls, loader);
		for (File jar : jars) {
			try (JarFile file = new JarFile(jar)) {
				// A jar without plugin.yml ends the whole load with a NullPointerException here.
				// Bukkit logs that jar as invalid and goes on to the next.
				loadPlugin(file.getInputStream(file.getEntry("plugin.yml")), shared);
			}
		}
	}

	private void loadPlugin(InputStream yml, ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(description);
		for (String command : description.getCommands().keySet()) {
			// Only command names are registered; plugin.yml aliases are ignored, unlike Bukkit.
			commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
		}
		plugins.add(plugin);
		enablePlugin(plugin);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	public void enablePlugin(Plugin plugin) {
		print("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			print("[Server] Error occurred while enabling " + plugin.getName());
			ex.printStackTrace(System.out);
		}
	}

	/**
	 * No PluginDisableEvent fires, an exception from onDisable is not caught, and the plug-in's
	 * tasks and listeners stay registered, unlike Bukkit. They are skipped only because tick and
	 * callEvent check isEnabled.
	 */
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			print("[Server] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			((JavaPlugin) plugin).setEnabled(false);
		}
	}

	/**
	 * Listeners of a plug-in that is not enabled are accepted, where Bukkit throws
	 * IllegalPluginAccessException.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new HashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			EventHandler eh = method.getAnnotation(EventHandler.class);
			if (eh != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method, eh, plugin));
			}
		}
	}

	// Runs the handlers of the event's class, LOWEST to MONITOR; ignoreCancelled ones are skipped once it is cancelled.
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler h : handlers) {
				if (h.handler.priority() != priority || !h.plugin.isEnabled() || !h.method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				if (h.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
					continue;
				}
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException | IllegalAccessException ex) {
					print("[Server] Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName());
					(ex.getCause() != null ? ex.getCause() : ex).printStackTrace(System.out);
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(new Task(plugin, task, 1, 0, true));
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		// The task runs on the tick thread, not a pool, so a slow one holds up the tick. A period
		// of 0 runs it once, where Bukkit treats 0 as 1 tick.
		return schedule(new Task(plugin, task, Math.max(1, delay), period, false));
	}

	private synchronized Task schedule(Task task) {
		task.next = currentTick + task.next;
		tasks.add(task);
		return task;
	}

	// A tick is 50 ms: due tasks run, the sync ones while no console line is being handled.
	private void tick() {
		while (true) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			long now;
			synchronized (this) {
				now = ++currentTick;
			}
			for (Task task : tasks) {
				if (task.next > now) {
					continue;
				}
				if (task.period > 0) {
					task.next += task.period;
				} else {
					tasks.remove(task);
				}
				if (!task.plugin.isEnabled()) {
					continue;
				}
				try {
					if (task.sync) {
						synchronized (this) {
							task.runnable.run();
						}
					} else {
						task.runnable.run();
					}
				} catch (Throwable ex) {
					print("[Server] Task of " + task.plugin.getName() + " generated an exception: " + ex);
				}
			}
		}
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return consoleSender;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] split = commandLine.trim().split("\\s+");
		PluginCommand command = commands.get(split[0].toLowerCase());
		if (command == null) {
			print("[Server] " + sender.getName() + " issued server command: /" + commandLine);
			return false;
		}
		return command.execute(sender, split[0], Arrays.copyOfRange(split, 1, split.length));
	}

	public CraftPlayer join(String name) {
		if (players.containsKey(name.toLowerCase())) {
			return players.get(name.toLowerCase());
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		EntityPlayer entity = new EntityPlayer(console, world.getHandle(), new com.mojang.authlib.GameProfile(uuid, name), new PlayerInteractManager(world.getHandle()));
		entity.setLocation(0.5, 65, 0.5, 0, 0);
		entity.playerConnection = new PlayerConnection(entity);
		CraftPlayer player = entity.getBukkitEntity();
		players.put(name.toLowerCase(), player);
		world.getEntities().add(player);
		print(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		CraftPlayer player = players.remove(name.toLowerCase());
		if (player != null) {
			world.getEntities().remove(player);
			print(name + " left the game");
			callEvent(new PlayerQuitEvent(player));
		}
	}

	public void respawn(String name) {
		print(name + " respawned");
		callEvent(new PlayerRespawnEvent(getPlayerExact(name)));
	}

	public void shutdown() {
		List<Plugin> reversed = new ArrayList<>(plugins);
		java.util.Collections.reverse(reversed);
		for (Plugin plugin : reversed) {
			disablePlugin(plugin);
		}
		ticker.interrupt();
		print("[Server] Stopped");
	}

	private static final class Handler {
		final Listener listener;
		final Method method;
		final EventHandler handler;
		final Plugin plugin;

		Handler(Listener listener, Method method, EventHandler handler, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.handler = handler;
			this.plugin = plugin;
		}
	}

	private static final class Task implements BukkitTask {
		final Plugin plugin;
		final Runnable runnable;
		long next;
		final long period;
		final boolean sync;

		Task(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = delay;
			this.period = period;
			this.sync = sync;
		}
	}
}
