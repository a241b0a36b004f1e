/*
 * Watches each player's moves and flags moves that are too fast, with horizontal limits that
 * depend on sprint-jumping, Speed potions, ice, stairs, ladders, falling and recent damage, plus a
 * check on repeated high upward steps. Join seeds the per-player maps, quit removes them, and
 * onMove re-seeds them when any is missing before reading them. Damage events set cancelTimer,
 * which makes onMove skip the finer limits for that many moves. Counters such as sprintTooFast,
 * noSprintTooFast and over5 carry over between moves so that one fast move rarely flags on its
 * own, and lastFlagLoc holds the position passed to the action handler.
 */
package net.evtetec.pncp.check.checks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;
import net.evtetec.pncp.utils.BlockUtils;
import net.evtetec.pncp.utils.MathUtils;
import net.evtetec.pncp.utils.MoveUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@CheckInfo(category = CheckCategory.MOVEMENT, name = "Speed")
public class Speed extends Check {

	/**
	 * Each player's start location from the last move that onMove processed to the end.
	 */
	public HashMap<Player, Location> locationmap = new HashMap<Player, Location>();
	/**
	 * True when the previous move rose more than 0.4199 blocks from a solid block; a second such
	 * rise while on ground flags.
	 */
	public HashMap<Player, Boolean> jumpmap = new HashMap<Player, Boolean>();
	/**
	 * Number of moves left during which only the 3-block limit applies. onDamage sets 3, 15 or 25,
	 * and ice sets 32.
	 */
	public HashMap<Player, Integer> cancelTimer = new HashMap<Player, Integer>();
	/**
	 * Reset to 0 on a sprint jump, otherwise grows by 1 per move, plus 5 more on stairs.
	 */
	public HashMap<Player, Integer> noJump = new HashMap<Player, Integer>();
	/**
	 * A sprint jump sets this to 19, and each move in the sprint branch lowers it by one. While it
	 * is above 0 the looser sprint limits apply; at 0 or below the stricter no-sprint limits
	 * apply.
	 */
	public HashMap<Player, Integer> sprintBoostTimer = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> sprintTooFast = new HashMap<Player, Integer>();
	public HashMap<Player, Integer> noSprintTooFast = new HashMap<Player, Integer>();
	/**
	 * Counts moves between 0.5 and 0.65 plus the potion amplifier. It drops by one on slower moves
	 * and flags once it is above 3.
	 */
	public HashMap<Player, Integer> over5 = new HashMap<Player, Integer>();
	/**
	 * Net count of fast moves on ice. Fast moves add one, slower ones remove one, and a count
	 * above 8 flags.
	 */
	public HashMap<Player, Integer> iceSpeed = new HashMap<Player, Integer>();
	/**
	 * Set to 20 on non-solid blocks or stairs and raised by 5 per move while falling. It adds 0.04
	 * of tolerance to the strafe limit while positive.
	 */
	public HashMap<Player, Integer> nonSolidTimer = new HashMap<Player, Integer>();

	/**
	 * Separate violation levels: vl0 for the damaged branch, vl1 for sprint boost, vl2 for the
	 * no-sprint run, vl3 and vl4 for the strafe limits.
	 */
	public ViolationLevelManagement vl0 = new ViolationLevelManagement();
	public ViolationLevelManagement vl1 = new ViolationLevelManagement();
	public ViolationLevelManagement vl2 = new ViolationLevelManagement();
	public ViolationLevelManagement vl3 = new ViolationLevelManagement();
	public ViolationLevelManagement vl4 = new ViolationLevelManagement();

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// The same defaults as onMove's re-seed. A cancelTimer of 1 means the first move only gets
		// the 3-block check.
		this.cancelTimer.put(player, Integer.valueOf(1));
		this.noJump.put(player, Integer.valueOf(10));
		this.sprintBoostTimer.put(player, Integer.valueOf(20));
		this.sprintTooFast.put(player, Integer.valueOf(0));
		this.noSprintTooFast.put(player, Integer.valueOf(0));
		this.over5.put(player, Integer.valueOf(0));
		this.iceSpeed.put(player, Integer.valueOf(0));
		this.nonSolidTimer.put(player, Integer.valueOf(0));
		this.jumpmap.put(player, Boolean.valueOf(false));
		this.locationmap.put(player, player.getLocation());
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		this.cancelTimer.remove(player);
		this.noJump.remove(player);
		this.sprintBoostTimer.remove(player);
		this.sprintTooFast.remove(player);
		this.noSprintTooFast.remove(player);
		this.over5.remove(player);
		this.iceSpeed.remove(player);
		this.nonSolidTimer.remove(player);
		this.jumpmap.remove(player);
		this.locationmap.remove(player);
		this.lastFlagLoc.remove(player);
	}

	/**
	 * Requires all ten maps that onMove reads; lastFlagLoc is not needed because getLastFlagLoc
	 * falls back to the current location.
	 */
	public boolean isInList(Player p) {
		if (this.cancelTimer.containsKey(p)
				&& (this.noJump.containsKey(p))
				&& (this.sprintBoostTimer.containsKey(p))
				&& (this.sprintTooFast.containsKey(p))
				&& (this.noSprintTooFast.containsKey(p))
				&& (this.over5.containsKey(p))
				&& ((this.iceSpeed.containsKey(p)))
				&& ((this.nonSolidTimer.containsKey(p))) && ((this.jumpmap.containsKey(p)))
				&& ((this.locationmap.containsKey(p)))) {
			return true;
		}
		return false;
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		PNCPlayer fp = PNCP.getInstance().getPlayer(p);
		if(this.isDisabled()){
			return;
		}
		if(fp==null)return;
		if (p.getAllowFlight() || fp.canBypass(this)) {
			return;
		}

		// Without this, the later get calls would unbox null for a player these maps don't hold
		// and throw a NullPointerException.
		if (!isInList(p)) {
			this.cancelTimer.put(p, Integer.valueOf(1));
			this.noJump.put(p, Integer.valueOf(10));
			this.sprintBoostTimer.put(p, Integer.valueOf(20));
			this.sprintTooFast.put(p, Integer.valueOf(0));
			this.noSprintTooFast.put(p, Integer.valueOf(0));
			this.over5.put(p, Integer.valueOf(0));
			this.iceSpeed.put(p, Integer.valueOf(0));
			this.nonSolidTimer.put(p, Integer.valueOf(0));
			this.jumpmap.put(p, Boolean.valueOf(false));
			this.locationmap.put(p, p.getLocation());
		}

		double distance = MathUtils.getDistanceIgnoreY(e.getFrom(), e.getTo());

		boolean sprintJump = false;
		// A sprint jump forgives 0.4 blocks. For example, 0.7 becomes 0.3, which is under the 0.35
		// sprint limit.
		double totalDis = distance
				- ((sprintJump = isSprintJump(p, e.getFrom().clone(), e.getTo().clone())) ? 0.4D
						: 0.0D);

		// degrees to radians
		double yawRadians = p.getLocation().getYaw() * 0.017453292D;
		// Bukkit's facing vector at zero pitch is (-sin yaw, cos yaw), so ax and az are the gap
		// between the move and that unit vector. yawdist is 1 minus that gap: 0.3 straight forward
		// gives 0.3, and 0.3 straight back gives -0.3.
		double dx = Math.sin(yawRadians);
		double dz = Math.cos(yawRadians);

		double ax = e.getFrom().getX() - e.getTo().getX() - dx;
		double az = e.getFrom().getZ() - e.getTo().getZ() + dz;
		double yawdist = 1.0D - Math.sqrt(ax * ax + az * az);

		double ydis = e.getTo().getY() - e.getFrom().getY();

		// not standing on a full block: only the hard limits and ice speed apply
		if ((!BlockUtils.isFullBlock((p.getLocation().subtract(0.0D, 0.5D, 0.0D)
				.getBlock()).getType()))
				&& ((!BlockUtils.isFullBlock((p.getLocation()
						.subtract(0.0D, 1.5D, 0.0D).getBlock()).getType())) || 
						(!p.getLocation().subtract(0.0D, 0.05D, 0.0D)
								.getBlock().isEmpty()))) {
			// Reached when the block 0.5 below is not full and either the block 1.5 below is not
			// full or the block 0.05 below is not empty.
			Material below = p.getLocation().subtract(0.0D, 0.02D, 0.0D)
					.getBlock().getType();
			if ((below == Material.ICE) || (below == Material.PACKED_ICE)) {
				// Keeps the fine limits off for 32 moves after leaving ice.
				this.cancelTimer.put(p, Integer.valueOf(32));

				if (distance > 0.32405052764051817D) {
					this.iceSpeed.put(p, Integer.valueOf(this.iceSpeed.get(p) + 1));
				} else if (this.iceSpeed.get(p) > 0) {
					this.iceSpeed.put(p, Integer.valueOf(this.iceSpeed.get(p) - 1));
				}

				if (this.iceSpeed.get(p) > 8) {
					fp.flag(this,  "moved too fast dis: " + distance + " ice speed");
					if (!this.isSilent()) {
						p.teleport(e.getFrom());
					}
				}
			} else if (distance > 1.0D) {
				fp.flag(this,  "moved too fast dis: " + distance + " max speed reached");
				if (!this.isSilent()) {
					p.teleport(e.getFrom());
				}
			}

			// Resets the sprint counters so they don't carry over into the moves after this
			// branch.
			this.noJump.put(p, Integer.valueOf(10));
			this.sprintBoostTimer.put(p, Integer.valueOf(20));
			this.sprintTooFast.put(p, Integer.valueOf(0));
			this.noSprintTooFast.put(p, Integer.valueOf(0));

			return;
		}

		if (this.cancelTimer.get(p) > 0) {
			if (this.iceSpeed.get(p) > 0) {
				this.iceSpeed.put(p, Integer.valueOf(this.iceSpeed.get(p) - 1));
			}

			if (distance > 3D) {
				// Passes vl0's current level and the move's start to the action handler for any
				// jump over 3 blocks.
				this.getActionDataHandler().call(p, vl0.getVL(p),e.getFrom(),this);
				fp.flag(this,  "moved too fast dis: " + distance + " damaged");
			}else{
				vl0.setVL(p,0);
			}

			// For example, fall damage sets 3, so three moves take this branch.
			this.cancelTimer.put(p, Integer.valueOf(this.cancelTimer.get(p) - 1));
			this.noJump.put(p, Integer.valueOf(10));
			this.sprintBoostTimer.put(p, Integer.valueOf(20));
			this.sprintTooFast.put(p, Integer.valueOf(0));
			this.noSprintTooFast.put(p, Integer.valueOf(0));
			this.jumpmap.put(p, Boolean.valueOf(false));

			return;
		}

		if (this.nonSolidTimer.get(p) > 0) {
			this.nonSolidTimer.put(p, Integer.valueOf(this.nonSolidTimer.get(p) - 1));
		}
		if ((MoveUtils.isOnNon(p)) || (MoveUtils.onStairs(p))) {
			this.nonSolidTimer.put(p, Integer.valueOf(20));
		}
		// Adds 5 on every move while falling, on top of the 20 from non-solid ground.
		if (p.getFallDistance() > 0.3D) {
			this.nonSolidTimer.put(p, Integer.valueOf(this.nonSolidTimer.get(p) + 5));
		}
		if (sprintJump) {
			this.sprintBoostTimer.put(p, Integer.valueOf(19));
			this.noJump.put(p, Integer.valueOf(0));
		} else {
			if (MoveUtils.onStairs(p)) {
				this.noJump.put(p, Integer.valueOf(this.noJump.get(p) + 5));
			}
			this.noJump.put(p, Integer.valueOf(this.noJump.get(p) + 1));
		}

		// sprintBoostTimer is not lowered in this branch, so it stays at 0 or below until the next
		// sprint jump.
		if ((this.sprintBoostTimer.get(p) <= 0) && (!MoveUtils.onStairs(p))) {
			double pot = 0.0D;
			if (p.hasPotionEffect(PotionEffectType.SPEED)) {
				// The amplifier is 0 for Speed I, so the first level adds no tolerance.
				pot += getPotionEffect(p, PotionEffectType.SPEED).getAmplifier();
			}

			// Base limit is 1.2808 plus the amplifier. A fall of 2 adds 0.1, giving 1.3808, and
			// the move must also be mostly forward (yawdist above 0.2).
			if ((distance > 0.2808D + pot + 1.0D
					+ ((p.getFallDistance() > 1.5D) ? p.getFallDistance() * 0.05D : 0.0D))
					&& (yawdist > 0.2D)) {
				this.noSprintTooFast.put(p, Integer.valueOf(this.noSprintTooFast.get(p) + 1));
			} else {
				// While vl2 is zero, the return point follows the latest move that was within the
				// limit.
				if (this.vl2.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
				if (this.noSprintTooFast.get(p) > 0) {
					this.noSprintTooFast.put(p, Integer.valueOf(this.noSprintTooFast.get(p) - 1));
				}
			}

			// Needs more than three net over-limit moves and a forward move larger than 0.35 plus
			// the amplifier.
			if ((this.noSprintTooFast.get(p) > 3) && (yawdist > 0.35D + pot)) {
				if (this.vl2.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
				this.getActionDataHandler().call(p, this.vl2.getVL(p),getLastFlagLoc(p),this);
				this.vl2.addVL(p, 1);
				if (this.vl2.shouldPunish(p, 2)) {
					fp.flag(this,  "moved too fast dis: " + distance
							+ " no sprint boost");
				}
				this.noSprintTooFast.put(p, Integer.valueOf(0));
			}

			// For example, next to a ladder with no Speed effect the limit is 0.62 + 0.3 = 0.92.
			// The check applies only while fall distance is under 0.5.
			if ((distance > 0.62D + pot + (this.nonSolidTimer.get(p) > 0 ? 0.04D : 0.0D)
					+ (MoveUtils.isNearLadder(p) ? 0.3D : 0.0D))
					&& (p.getFallDistance() < 0.5D)) {
				if (this.vl3.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
				this.getActionDataHandler().call(p, this.vl3.getVL(p),getLastFlagLoc(p),this);
				this.vl3.addVL(p, 1);
				if (this.vl3.shouldPunish(p, 2)) {
					fp.flag(this,  "moved too fast dis: " + distance
							+ " no sprint boost strafe" + " falldis: "
							+ p.getFallDistance() + " expected " + (0.62D + pot));
				}
				this.noSprintTooFast.put(p, Integer.valueOf(0));
			} else if (distance > 0.65D + pot) {
				if (this.vl4.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
				this.getActionDataHandler().call(p, this.vl4.getVL(p),getLastFlagLoc(p),this);
				this.vl4.addVL(p, 1);
				if (this.vl4.shouldPunish(p, 2)) {
					fp.flag(this,  "moved too fast dis: " + distance
							+ " no sprint boost strafe plus" + " falldis: "
							+ p.getFallDistance() + " expected " + (0.65D + pot));
				}
				this.noSprintTooFast.put(p, Integer.valueOf(0));
			} else {
				if (this.vl3.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
				if (this.vl4.getVL(p) <= 0) {
					this.setLastFlagLoc(p);
				}
			}
		} else {
			double pot = 0.0D;
			if (p.hasPotionEffect(PotionEffectType.SPEED)) {
				pot += getPotionEffect(p, PotionEffectType.SPEED).getAmplifier();
			}

			// On stairs the sprint limit rises to 0.55. The counter grows on each fast move and is
			// judged once the moves slow down again.
			if (totalDis > 0.35D + pot + (MoveUtils.onStairs(p) ? 0.2D : 0.0D)) {
				this.sprintTooFast.put(p, Integer.valueOf(this.sprintTooFast.get(p) + 1));
			} else if (this.sprintTooFast.get(p) > 0) {
				// A run of three or more fast moves flags and resets the counter; a shorter run
				// only decays it.
				if (this.sprintTooFast.get(p) > 2) {
					if (this.vl1.getVL(p) <= 0) {
						this.setLastFlagLoc(p);
					}
					this.getActionDataHandler().call(p, this.vl1.getVL(p), getLastFlagLoc(p),this);
					this.vl1.addVL(p, 1);
					if (this.vl1.shouldPunish(p, 2)) {
						fp.flag(this,  "moved too fast dis: " + distance
								+ " sprint boost");
					}
					this.sprintTooFast.put(p, Integer.valueOf(0));
				} else {
					this.sprintTooFast.put(p, Integer.valueOf(this.sprintTooFast.get(p) - 1));
				}
			}else{
				// With no fast run pending, vl1 decays by one per move.
				this.vl1.removeVL(p, 1);
			}

			// Uses the raw distance, not totalDis, so the 0.4 sprint-jump allowance does not apply
			// to this limit.
			if (distance > 0.65D + pot) {
				fp.flag(this,  "moved too fast dis: " + distance + " max speed");
				if (!this.isSilent()) {
					p.teleport(e.getFrom());
				}
				this.sprintTooFast.put(p, Integer.valueOf(0));
			} else if (distance > 0.5D) {
				this.over5.put(p, Integer.valueOf(this.over5.get(p) + 1));
			} else {
				if ((distance > 0.51D) && (!sprintJump)
						&& (!MoveUtils.isNearLadder(p)) && (!MoveUtils.onStairs(p))) {
					fp.flag(this,  "moved too fast dis: " + distance
							+ " max speed no sprintjump");
					if (!this.isSilent()) {
						p.teleport(e.getFrom());
					}
				}
				// Checked on a slower move once more than three net moves above 0.5 have built up.
				if (this.over5.get(p) > 3) {
					fp.flag(this,  "moved too fast dis: " + distance + " max speed over 5");
					if (!this.isSilent()) {
						p.teleport(e.getFrom());
					}
				}
				if (this.over5.get(p) > 0) {
					this.over5.put(p, Integer.valueOf(this.over5.get(p) - 1));
				}
			}

			// For example, 19 after a sprint jump reaches 0 after 19 sprint-branch moves, and the
			// next move goes to the stricter branch.
			this.sprintBoostTimer.put(p, Integer.valueOf(this.sprintBoostTimer.get(p) - 1));
		}

		// A rise of exactly 0.5 is excluded. The block at the starting height, minus 0.02, must be
		// solid.
		if ((ydis > 0.4199D) && (ydis != 0.5D)
				&& (p.getLocation().subtract(0.0D, ydis + 0.02D, 0.0D).getBlock()
						.getType().isSolid())) {
			if (this.jumpmap.get(p) && MoveUtils.isOnGround(p)) {
				fp.flag(this,   "moved too fast in yaxis dis: "
						+ Math.abs(e.getFrom().getY() - e.getTo().getY())
						+ " falldis: " + p.getFallDistance());
				if (!this.isSilent()) {
					p.teleport(e.getFrom());
				}
			}

			this.jumpmap.put(p, Boolean.valueOf(true));
		} else {
			this.jumpmap.put(p, Boolean.valueOf(false));
		}

		// Stored after every check that does not return early.
		this.locationmap.put(p, e.getFrom());
	}

	/**
	 * Location.subtract changes the location in place, which is why onMove passes clones. This is
	 * true when the player is sprinting, the block 0.03 under the start is not empty, and the
	 * block 0.03 under the end is empty.
	 */
	public boolean isSprintJump(Player player, Location from, Location to) {
		if ((player.isSprinting())
				&& (!from.subtract(0.0D, 0.03D, 0.0D).getBlock().isEmpty())
				&& (to.subtract(0.0D, 0.03D, 0.0D).getBlock().isEmpty())) {
			return true;
		}
		return false;
	}

	public ConcurrentHashMap<Player,Location> lastFlagLoc = new ConcurrentHashMap<Player,Location>();
	/**
	 * Falls back to the player's current location when nothing is stored yet.
	 */
	public Location getLastFlagLoc(Player p){
		if(!lastFlagLoc.containsKey(p)){
			return p.getLocation();
		}
		return lastFlagLoc.get(p);
	}
	
	public void setLastFlagLoc(Player p){
		lastFlagLoc.put(p, p.getLocation());
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if ((e.getEntity() instanceof Player)) {
			if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
				this.cancelTimer.put((Player) e.getEntity(), Integer.valueOf(3));
			} else if (isNearEntity((Player) e.getEntity(), EntityType.PRIMED_TNT, 5.0D)) {
				this.cancelTimer.put((Player) e.getEntity(), Integer.valueOf(25));
			} else {
				this.cancelTimer.put((Player) e.getEntity(), Integer.valueOf(15));
			}
		}
	}

	public static boolean isNearEntity(Player p, EntityType type, double distance) {
		for (Entity e : getNearbyEntities(p.getLocation(), distance)) {
			if (e.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public static Vector<Entity> getNearbyEntities(Location l, double radius) {
		// A radius under 16 scans one chunk each way, a 3 by 3 grid. A radius of 40 gives (40 - 8)
		// / 16 = 2, a 5 by 5 grid.
		double chunkRadius = radius < 16.0D ? 1.0D
				: (radius - radius % 16.0D) / 16.0D;
		Vector<Entity> radiusEntities = new Vector<Entity>();
		for (double chX = 0.0D - chunkRadius; chX <= chunkRadius; chX += 1.0D) {
			for (double chZ = 0.0D - chunkRadius; chZ <= chunkRadius; chZ += 1.0D) {
				double x = l.getX();
				double y = l.getY();
				double z = l.getZ();
				for (Entity e : new Location(l.getWorld(), x + chX * 16.0D, y,
						z + chZ * 16.0D).getChunk().getEntities()) {
					// Drops entities beyond the radius and those whose Block object is the same
					// reference as the centre's.
					if ((e.getLocation().distance(l) > radius)
							|| (e.getLocation().getBlock() == l.getBlock())) {
						continue;
					}
					radiusEntities.add(e);
				}
			}
		}

		return radiusEntities;
	}

	/**
	 * Returns the matching effect. With no match it returns the last effect iterated, or null when
	 * none are active, so onMove calls it only after hasPotionEffect.
	 */
	public static PotionEffect getPotionEffect(Player p, PotionEffectType type) {
		PotionEffect effect = null;
		Iterator<PotionEffect> iterator = p.getActivePotionEffects().iterator();
		while (iterator.hasNext()) {
			effect = iterator.next();
			if (effect.getType() == type) {
				break;
			}
		}
		return effect;
	}
}
