// Stand-in for the CraftBukkit player: the one Player implementation that each version's CraftPlayer extends; its actions are what a client does.
package org.bukkit.craftbukkit;

import static org.bukkit.craftbukkit.v1_12_R1.CraftServer.print;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftItem;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;

public abstract class StandInPlayer implements Player {

	private static final BlockFace[] FACES = {BlockFace.DOWN, BlockFace.UP, BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};

	private final String name;
	private final UUID uuid;
	private final int entityId;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean flying;
	private boolean allowFlight;
	private boolean sprinting;
	private boolean sneaking;
	private boolean onGround = true;
	private boolean teleported;
	private float fallDistance;
	private double health = 20;
	private final Set<String> permissions = new HashSet<>();
	private final Set<Player> hidden = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();

	protected StandInPlayer(String name, UUID uuid, int entityId, Location location) {
		this.name = name;
		this.uuid = uuid;
		this.entityId = entityId;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public int getEntityId() {
		return entityId;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public Location getEyeLocation() {
		return location.clone().add(0, 1.62, 0);
	}

	/**
	 * Fires no PlayerTeleportEvent, unlike CraftBukkit. Setting teleported makes a move in
	 * progress keep this spot rather than the event's destination.
	 */
	public boolean teleport(Location to) {
		location = to.clone();
		fallDistance = 0;
		teleported = true;
		print(name + " was teleported to " + location);
		return true;
	}

	public void remove() {
	}

	public void sendMessage(String message) {
		print("[to " + name + "] " + message);
	}

	/**
	 * Only permissions given by perm count, so an unset one is false even for an operator, unlike
	 * Bukkit, which falls back to the permission's default.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		flying = value;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	public boolean isGliding() {
		return false;
	}

	public boolean isInsideVehicle() {
		return false;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean value) {
		sprinting = value;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean value) {
		sneaking = value;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public float getFallDistance() {
		return fallDistance;
	}

	/**
	 * Always zero, unlike Bukkit, which gives the entity's current velocity.
	 */
	public Vector getVelocity() {
		return new Vector(0, 0, 0);
	}

	public float getWalkSpeed() {
		return 0.2F;
	}

	/**
	 * Always 0, whereas on a server these ticks are set after a hit and then count down.
	 */
	public int getNoDamageTicks() {
		return 0;
	}

	public double getHealth() {
		return health;
	}

	public PlayerInventory getInventory() {
		return () -> null;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean performCommand(String command) {
		return Bukkit.dispatchCommand(this, command);
	}

	public void damage(double amount) {
		hurt(DamageCause.CUSTOM, amount);
	}

	// The client's actions: first the packet to ProtocolLib's listeners, then the Bukkit event, then the result, printed.

	public boolean move(double x, double y, double z, float yaw, float pitch, Boolean ground) {
		if (!ProtocolLibrary.receive(this, new PacketContainer(PacketType.Play.Client.POSITION_LOOK))) {
			print(name + "'s move packet was cancelled; he is at " + location);
			return false;
		}
		Location from = location.clone();
		Location to = new Location(getWorld(), x, y, z, yaw, pitch);
		// When no ground flag is given, on ground means the block 0.02 below the target is not
		// empty; a server takes the flag from the client's packet.
		onGround = ground != null ? ground : !to.clone().subtract(0, 0.02, 0).getBlock().isEmpty();
		fallDistance = onGround ? 0 : fallDistance + (float) Math.max(0, from.getY() - y);
		teleported = false;
		PlayerMoveEvent event = new PlayerMoveEvent(this, from, to);
		Bukkit.getPluginManager().callEvent(event);
		if (!teleported) {
			location = event.isCancelled() ? from : event.getTo().clone();
		}
		boolean moved = !teleported && !event.isCancelled();
		print(name + (moved ? " moved to " : "'s move was cancelled; he is at ") + location);
		return moved;
	}

	public boolean attack(StandInPlayer target) {
		PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
		packet.getIntegers().write(0, target.getEntityId());
		boolean hit = ProtocolLibrary.receive(this, packet);
		if (hit) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, DamageCause.ENTITY_ATTACK, 1);
			Bukkit.getPluginManager().callEvent(event);
			hit = !event.isCancelled();
			if (hit) {
				// Health may fall below zero and no death follows, unlike the server, which clamps
				// health at zero and kills.
				target.health -= event.getDamage();
			}
		}
		print(name + (hit ? " hit " + target.name + " (health " + target.health + ")" : "'s hit on " + target.name + " was cancelled"));
		return hit;
	}

	public boolean place(int x, int y, int z, int face, float cursorX, float cursorY, float cursorZ, Material type) {
		PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_PLACE);
		packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
		packet.getIntegers().write(0, face);
		packet.getFloat().write(0, cursorX).write(1, cursorY).write(2, cursorZ);
		Block against = getWorld().getBlockAt(x, y, z);
		Block block = against.getRelative(FACES[face]);
		boolean placed = ProtocolLibrary.receive(this, packet);
		if (placed) {
			Material old = block.getType();
			block.setType(type);
			BlockPlaceEvent event = new BlockPlaceEvent(block, this);
			Bukkit.getPluginManager().callEvent(event);
			placed = !event.isCancelled();
			if (!placed) {
				block.setType(old);
			}
		}
		print(name + (placed ? " placed " : "'s place was cancelled: ") + type + " at " + block.getX() + " " + block.getY() + " " + block.getZ());
		return placed;
	}

	public boolean breakBlock(int x, int y, int z) {
		Block block = getWorld().getBlockAt(x, y, z);
		BlockBreakEvent event = new BlockBreakEvent(block, this);
		Bukkit.getPluginManager().callEvent(event);
		print(name + (event.isCancelled() ? "'s break was cancelled: " : " broke ") + block);
		if (!event.isCancelled()) {
			block.setType(Material.AIR);
		}
		return !event.isCancelled();
	}

	public int fish(PlayerFishEvent.State state) {
		CraftItem caught = state == PlayerFishEvent.State.CAUGHT_FISH ? new CraftItem(location) : null;
		PlayerFishEvent event = new PlayerFishEvent(this, caught, state, caught == null ? 0 : 1 + new Random().nextInt(6));
		Bukkit.getPluginManager().callEvent(event);
		print(name + " fishing " + state + ": exp " + event.getExpToDrop() + (caught == null ? "" : caught.isValid() ? ", the catch is there" : ", the catch is gone"));
		return event.getExpToDrop();
	}

	public boolean hurt(DamageCause cause, double amount) {
		EntityDamageEvent event = new EntityDamageEvent(this, cause, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			// The given amount is taken, not the event's damage after listeners, unlike the
			// server, which applies the event's final damage.
			health -= amount;
		}
		print(name + (event.isCancelled() ? "'s damage was cancelled: " : " took damage: ") + cause + " " + amount + " (health " + health + ")");
		return !event.isCancelled();
	}
}
