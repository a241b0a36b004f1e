/*
 * Flags horizontal moves that are longer than a limit built from walk speed, Speed and Slowness
 * effects and the player's facing. Moves are skipped during a per-player grace count (saveTime),
 * when only rotation changed, and in vehicles, with flight allowed, with horizontal velocity, with
 * damage immunity, above ice or slime, or on stairs. A passing move lowers the violation level by
 * 1 and a failing one raises it by 10. lastEvent keeps each player's previous move, used to ignore
 * slowing moves and as the location handed to the action handler. Join and respawn set grace
 * counts; quit drops both map entries.
 */
package net.evtetec.pncp.check.checks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;
import net.evtetec.pncp.utils.npc.NPCUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@CheckInfo(category = CheckCategory.MOVEMENT, name = "Teleport")
public class Teleport extends Check {

	/**
	 * Moves still to skip per player; while it is positive the check only counts down and keeps
	 * the violation level at zero.
	 */
	private HashMap<Player, Integer>	saveTime			= new HashMap<>();
	private HashMap<Player, PlayerMoveEvent>	lastEvent	= new HashMap<>();
	private ViolationLevelManagement	violationLevelManagement	= new ViolationLevelManagement();

	@EventHandler
	public void on(final PlayerMoveEvent e) {
		PNCPlayer fp = PNCP.getInstance().getPlayer(e.getPlayer());
		if (fp == null) {
			return;
		}

		if (fp.canBypass(this)) {
			return;
		}
		if (isDisabled()) {
			return;
		}
		// A join sets 100, so the first 100 moves are skipped. The 101st finds 0, removes the
		// entry and falls through to the check.
		if (saveTime.containsKey(e.getPlayer())) {
			if (saveTime.get(e.getPlayer()) > 0) {
				Integer temp = saveTime.get(e.getPlayer());
				saveTime.remove(e.getPlayer());
				saveTime.put(e.getPlayer(), temp - 1);
				violationLevelManagement.setVL(e.getPlayer(), 0);
				return;
			}
			else {
				saveTime.remove(e.getPlayer());
			}
		}
		// Only the view turned, so there is no distance to measure.
		if ((e.getFrom().getX() == e.getTo().getX()) && (e.getFrom().getY() == e.getTo().getY()) && (e.getFrom().getZ() == e.getTo().getZ())) {
			return;
		}
		// Knockback and similar pushes show up as horizontal velocity or damage immunity ticks and
		// would exceed the walking limit.
		if (e.getPlayer().isInsideVehicle() || e.getPlayer().getAllowFlight() || (e.getPlayer().getVelocity().getX() != 0) || (e.getPlayer().getVelocity().getZ() != 0) || e.getPlayer().getNoDamageTicks() != 0) {
			return;
		}
		// Checks the 3x3 columns one and two blocks below the start block. Any ice, or slime or
		// packed ice when the version string lacks "1_7", exempts the move.
		for (byte x = -1; x <= 1; x++) {
			for (byte z = -1; z <= 1; z++) {
				for (byte y = -2; y < 0; y++) {
					Material tempMat = new Location(e.getFrom().getWorld(), e.getFrom().getBlockX() + x, e.getFrom().getBlockY() + y, e.getFrom().getBlockZ() + z).getBlock().getType();
					if (NPCUtils.getVersion().contains("1_7")) {
						if (tempMat == Material.ICE) {
							return;
						}
					}
					else if ((tempMat == Material.SLIME_BLOCK) || (tempMat == Material.PACKED_ICE) || (tempMat == Material.ICE)) {
						return;
					}
				}
			}
		}

		// With the usual walk speed 0.2 this gives 0.71*0.2*5 = 0.71. Speed II (amplifier 1)
		// multiplies it by 1.2*2 = 2.4, giving 1.704, and strafe becomes 0.72.
		double maxchange = 0.71 * e.getPlayer().getWalkSpeed() * 5;
		double strafe = 0.3;

		if (e.getPlayer().hasPotionEffect(PotionEffectType.SPEED)) {
			maxchange *= 1.2 * (getPotionEffect(e.getPlayer(), PotionEffectType.SPEED).getAmplifier() + 1);
			strafe *= 1.2 * (getPotionEffect(e.getPlayer(), PotionEffectType.SPEED).getAmplifier() + 1);
		}

		if (e.getPlayer().hasPotionEffect(PotionEffectType.SLOW)) {
			maxchange *= (1.0 - (0.15 * (getPotionEffect(e.getPlayer(), PotionEffectType.SLOW).getAmplifier() + 1)));
			strafe *= (1.0 - (0.15 * (getPotionEffect(e.getPlayer(), PotionEffectType.SLOW).getAmplifier() + 1)));
		}

		// A vertical change, such as a jump, keeps both allowances at least 0.29 forward and 0.18
		// sideways.
		if (e.getFrom().getY() != e.getTo().getY()) {
			if (maxchange < 0.29) {
				maxchange = 0.29;
			}
			if (strafe < 0.18) {
				strafe = 0.18;
			}
		}

		// Splits the allowance by facing. At yaw 0 the X limit is strafe (0.3) and the Z limit is
		// maxchange (0.71); at yaw 90 they swap.
		double yaw = Math.toRadians(e.getFrom().getYaw());
		boolean fail = false;
		if (Math.abs(e.getFrom().getX() - e.getTo().getX()) > (maxchange * Math.abs(Math.sin(yaw)) + (strafe * Math.abs(Math.cos(yaw))))) {
			fail = true;
		}
		if (Math.abs(e.getFrom().getZ() - e.getTo().getZ()) > (maxchange * Math.abs(Math.cos(yaw)) + (strafe * Math.abs(Math.sin(yaw))))) {
			fail = true;
		}
		if (!fail) {
			violationLevelManagement.removeVL(e.getPlayer(), 1);
		}
		else {
			if (lastEvent.get(e.getPlayer()) == null) {
				return;
			}
			// A move shorter on both axes than the previous one is slowing down, so it is not
			// counted.
			if ((Math.abs(e.getFrom().getX() - e.getTo().getX()) < Math.abs(lastEvent.get(e.getPlayer()).getFrom().getX() - lastEvent.get(e.getPlayer()).getTo().getX())) && (Math.abs(e.getFrom().getZ() - e.getTo().getZ()) < Math.abs(lastEvent.get(e.getPlayer()).getFrom().getZ() - lastEvent.get(e.getPlayer()).getTo().getZ()))) {
				return;
			}

			if (isOnStair(e.getPlayer())) {
				return;
			}

			violationLevelManagement.addVL(e.getPlayer(), 10);

			if (violationLevelManagement.shouldPunish(e.getPlayer(), 20)) {
				fp.flag(this,"tried to Teleport???");

				// The stored previous move's destination goes to the action handler, and its
				// result decides cancellation unless the check is silent.
				final boolean cancel = getActionDataHandler().call(e.getPlayer(), violationLevelManagement.getVL(e.getPlayer()),lastEvent.get(e.getPlayer()).getTo(),this);

	
				if (!isSilent()) {
					e.setCancelled(cancel);
				}
			}
		}
		// Reached only when no earlier return fired, so skipped moves leave the older event in
		// place.
		lastEvent.remove(e.getPlayer());
		lastEvent.put(e.getPlayer(), e);

	}
	@EventHandler
	public void on(final PlayerJoinEvent e) {
		saveTime.put(e.getPlayer(), 100);
	}
	@EventHandler
	public void on(final PlayerQuitEvent e) {
		if (saveTime.containsKey(e.getPlayer())) {
			saveTime.remove(e.getPlayer());
		}
		lastEvent.remove(e.getPlayer());
	}
	@EventHandler
	public void on(final PlayerRespawnEvent e) {
		if (saveTime.containsKey(e.getPlayer())) {
			saveTime.remove(e.getPlayer());
		}
		saveTime.put(e.getPlayer(), 40);
	}

	/**
	 * Returns the active effect of the given type; callers test hasPotionEffect first.
	 */
	public static PotionEffect getPotionEffect(Player p, PotionEffectType type) {
		PotionEffect effect = null;
		for (Iterator<PotionEffect> iterator = p.getActivePotionEffects().iterator(); iterator.hasNext();) {
			effect = iterator.next();
			if (effect.getType() == type) {
				break;
			}
		}
		return effect;
	}
	public static boolean isOnStair(Player p) {
		boolean onStair = false;
		// Probes a quarter block below the feet; any material whose name contains "stair" counts.
		List<Material> materials = getMaterialsAround(p.getLocation().clone().add(0.0, -0.25, 0.0));
		for (Material mat : materials) {
			if (mat.name().toLowerCase().contains("stair")) {
				onStair = true;
			}
		}
		return onStair;
	}
	/**
	 * Samples the center and eight points 0.3 away on X, Z and both diagonals, covering the blocks
	 * under the player's footprint.
	 */
	public static List<Material> getMaterialsAround(Location loc) {
		List<Material> result = new ArrayList<Material>();
		result.add(loc.getBlock().getType());
		result.add(loc.clone().add(0.3, 0.0, 0.0).getBlock().getType());
		result.add(loc.clone().add(0.0, 0.0, 0.3).getBlock().getType());
		result.add(loc.clone().add(-0.3, 0.0, 0.0).getBlock().getType());
		result.add(loc.clone().add(0.0, 0.0, -0.3).getBlock().getType());
		result.add(loc.clone().add(0.3, 0.0, 0.3).getBlock().getType());
		result.add(loc.clone().add(-0.3, 0.0, 0.3).getBlock().getType());
		result.add(loc.clone().add(-0.3, 0.0, -0.3).getBlock().getType());
		result.add(loc.clone().add(0.3, 0.0, -0.3).getBlock().getType());
		return result;
	}
}
