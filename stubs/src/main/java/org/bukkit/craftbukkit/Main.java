// Stand-in for the CraftBukkit server's start: the console of the stand-in server. It loads the plug-ins and reads the lines of standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.hooks.NCPHookManager;

public class Main {

	/**
	 * Unlike CraftBukkit's start, which parses server options and runs the game, this takes only
	 * pairs of --without and a name. It then reads standard input as a script until the input ends
	 * or a stop line comes.
	 */
	public static void main(String[] args) throws Exception {
		List<String> without = new ArrayList<>();
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--without")) {
				without.add(args[i + 1]);
			}
		}
		File plugins = new File("plugins");
		plugins.mkdirs();
		CraftServer server = new CraftServer(without.toArray(new String[0]));
		server.loadPlugins(plugins);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.startsWith("wait ")) {
				Thread.sleep(Long.parseLong(line.substring(5).trim()));
				continue;
			}
			synchronized (server) {
				try {
					run(server, line, line.split("\\s+"));
				} catch (Exception ex) {
					System.out.println("Cannot run '" + line + "': " + ex);
				}
			}
		}
		synchronized (server) {
			server.shutdown();
		}
	}

	private static void run(CraftServer server, String line, String[] a) {
		StandInPlayer p = a.length > 1 ? (StandInPlayer) server.getPlayerExact(a[1]) : null;
		if (p == null && a.length > 1 && a[0].matches("quit|respawn|perm|gamemode|fly|sprint|sneak|effect|move|attack|place|break|fish|damage")) {
			throw new IllegalArgumentException(a[1] + " is not online");
		}
		// Steps such as join, move, attack or ncp exist only here; a real console hands every line
		// to the command map, as the default branch does.
		switch (a[0]) {
		case "join":
			server.join(a[1]);
			break;
		case "quit":
			server.quit(a[1]);
			break;
		case "respawn":
			server.respawn(a[1]);
			break;
		case "perm":
			p.addPermission(a[2]);
			break;
		case "gamemode":
			p.setGameMode(GameMode.valueOf(a[2].toUpperCase()));
			break;
		case "fly":
			p.setAllowFlight(a[2].equals("on"));
			p.setFlying(a[2].equals("on"));
			break;
		case "sprint":
			p.setSprinting(a[2].equals("on"));
			break;
		case "sneak":
			p.setSneaking(a[2].equals("on"));
			break;
		case "effect":
			p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(a[2]), Integer.MAX_VALUE, Integer.parseInt(a[3])));
			break;
		case "setblock":
			server.getWorld().setType(i(a[1]), i(a[2]), i(a[3]), Material.valueOf(a[4].toUpperCase()));
			break;
		case "fill":
			for (int x = Math.min(i(a[1]), i(a[4])); x <= Math.max(i(a[1]), i(a[4])); x++) {
				for (int y = Math.min(i(a[2]), i(a[5])); y <= Math.max(i(a[2]), i(a[5])); y++) {
					for (int z = Math.min(i(a[3]), i(a[6])); z <= Math.max(i(a[3]), i(a[6])); z++) {
						server.getWorld().setType(x, y, z, Material.valueOf(a[7].toUpperCase()));
					}
				}
			}
			break;
		case "move":
			boolean look = a.length > 6 && !a[5].matches("ground|air");
			String ground = a[a.length - 1].matches("ground|air") ? a[a.length - 1] : null;
			p.move(d(a[2]), d(a[3]), d(a[4]), look ? (float) d(a[5]) : p.getLocation().getYaw(), look ? (float) d(a[6]) : p.getLocation().getPitch(), ground == null ? null : ground.equals("ground"));
			break;
		case "attack":
			p.attack((StandInPlayer) server.getPlayerExact(a[2]));
			break;
		case "place":
			boolean cursor = a.length > 7;
			p.place(i(a[2]), i(a[3]), i(a[4]), i(a[5]), cursor ? (float) d(a[6]) : 0.5F, cursor ? (float) d(a[7]) : 0.5F, cursor ? (float) d(a[8]) : 0.5F, Material.valueOf(a[a.length - 1].toUpperCase()));
			break;
		case "break":
			p.breakBlock(i(a[2]), i(a[3]), i(a[4]));
			break;
		case "fish":
			p.fish(PlayerFishEvent.State.valueOf(a[2].toUpperCase()));
			break;
		case "damage":
			p.hurt(DamageCause.valueOf(a[2].toUpperCase()), a.length > 3 ? d(a[3]) : 1);
			break;
		case "ncp":
			boolean handled = NCPHookManager.reportFailure(CheckType.valueOf(a[2].toUpperCase()), server.getPlayerExact(a[1]));
			System.out.println("NoCheatPlus " + a[2] + " failure of " + a[1] + (handled ? ": handled by a hook" : ": no hook handled it"));
			break;
		case "as":
			((StandInPlayer) server.getPlayerExact(a[1])).performCommand(line.split("\\s+", 3)[2]);
			break;
		default:
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}
}
