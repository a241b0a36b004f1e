// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public interface Player extends Entity, CommandSender {

	UUID getUniqueId();

	World getWorld();

	Location getEyeLocation();

	boolean teleport(Location location);

	boolean hasPermission(String name);

	GameMode getGameMode();

	boolean isFlying();

	boolean getAllowFlight();

	boolean isGliding();

	boolean isInsideVehicle();

	boolean isSprinting();

	boolean isSneaking();

	boolean isOnGround();

	float getFallDistance();

	Vector getVelocity();

	float getWalkSpeed();

	int getNoDamageTicks();

	PlayerInventory getInventory();

	boolean hasPotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void damage(double amount);

	void hidePlayer(Player player);

	void showPlayer(Player player);
}
