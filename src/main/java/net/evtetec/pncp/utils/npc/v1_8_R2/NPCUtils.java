/*
 * Creates fake player entities and controls what one viewing player sees of them by sending
 * packets straight to that viewer's connection, without adding the entity to the world. Each spawn
 * builds an EntityNPC with a random UUID and a generated name, sends the add, spawn and latency
 * packets, then calls hide or show and sendMetadata. Later calls take the returned Bukkit Player,
 * unwrap it through getHandle, and send animation, teleport, metadata, removal or equipment
 * packets to the given viewer. Equipment packets are filled through setValue by reflection.
 */
package net.evtetec.pncp.utils.npc.v1_8_R2;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

import net.evtetec.pncp.management.NameGen;
import net.evtetec.pncp.utils.npc.NPCUtilsAbstract;
import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerConnection;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NPCUtils implements NPCUtilsAbstract {

	/**
	 * Spawns a fake player on the given player's client only. The hide flag sets both custom-name
	 * visibility and the invisibility flag, and the hitbox is shrunk to 0.01 by 0.01. The returned
	 * Bukkit view is what callers pass back as bot to the other methods.
	 */
	@Override
	public Player spawn(Location loc, Player player, boolean hide) {
		final MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
		final WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();

		// A fresh random UUID per spawn keeps each profile distinct even when NameGen repeats a
		// name.
		final GameProfile gp = new GameProfile(UUID.randomUUID(), NameGen.newName(false));

		final EntityNPC npc = new EntityNPC(nmsServer, nmsWorld, gp, new PlayerInteractManager(nmsWorld));
		// Yaw and pitch start at 0; teleport sets the real rotation later.
		npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0.0F, 0.0F);
		npc.setCustomNameVisible(hide);
		npc.setInvisible(hide);
		npc.setSize(0.01F, 0.01F);
		// nextInt(n) returns 0..n-1, so ticksLived falls in 50..1049 and ping in 10..129; for
		// example, nextInt(120) giving 37 yields ping 47.
		npc.ticksLived = 50 + new Random().nextInt(1000);
		npc.ping = 10 + new Random().nextInt(120);

		final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		// The spawn packet refers to the profile that ADD_PLAYER registers on the client, so it
		// must come after it; UPDATE_LATENCY then carries the random ping set above.
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, npc));

		// hide then drops the tab-list entry again with REMOVE_PLAYER, while show resends
		// ADD_PLAYER; both also switch Bukkit visibility for this viewer.
		if (hide)
			hide(npc.getBukkitEntity(), player);
		else
			show(npc.getBukkitEntity(), player);

		// Metadata goes last so the viewer receives the flags written into the data watcher above,
		// such as invisibility.
		sendMetadata(npc.getBukkitEntity(), player);

		return npc.getBukkitEntity();
	}

	/**
	 * Same sequence as the other spawn, except that the hitbox size comes from the caller, the
	 * custom name is always set visible, and invisibility follows invisible rather than hide.
	 */
	@Override
	public Player spawn(Location loc, Player player, boolean OnlineUser, boolean hide, float sizeX, float sizeZ,
			boolean invisible) {
		final MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
		final WorldServer nmsWorld = ((CraftWorld) player.getWorld()).getHandle();

		final GameProfile gp = new GameProfile(UUID.randomUUID(), NameGen.newName(false));

		final EntityNPC npc = new EntityNPC(nmsServer, nmsWorld, gp, new PlayerInteractManager(nmsWorld));
		npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0.0F, 0.0F);
		npc.setCustomNameVisible(true);
		npc.setInvisible(invisible);
		npc.setSize(sizeX, sizeZ);
		npc.ticksLived = 50 + new Random().nextInt(1000);
		npc.ping = 10 + new Random().nextInt(120);

		final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, npc));

		if (hide)
			hide(npc.getBukkitEntity(), player);
		else
			show(npc.getBukkitEntity(), player);

		sendMetadata(npc.getBukkitEntity(), player);

		return npc.getBukkitEntity();
	}

	/**
	 * Removes the bot from p's tab list and despawns its entity id on p's client only. If bot is
	 * not a CraftPlayer, getHandle returns null and nothing is sent.
	 */
	@Override
	public void destroy(Player p, Player bot) {
		final EntityPlayer ep = getHandle(bot);
		final PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
		if (ep != null) {
			pc.sendPacket(
					new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, ep));
			pc.sendPacket(new PacketPlayOutEntityDestroy(ep.getId()));
		}
	}

	@Override
	public void updateHealth(Player bot) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			// nextInt(19)+1 gives health 1..19 (0 becomes 1, 18 becomes 19). No packet is sent
			// here; the value reaches a viewer through a later sendMetadata.
			ep.setHealth(new Random().nextInt(19) + 1);
			ep.triggerHealthUpdate();
		}
	}

	/**
	 * Removes the tab entry, then wraps the handle in a new CraftPlayer so that Bukkit's
	 * hidePlayer has a Player object for the fake entity.
	 */
	@Override
	public void hide(Player bot, Player player) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
			pc.sendPacket(
					new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, ep));
			final CraftPlayer botc = new CraftPlayer((CraftServer) Bukkit.getServer(), ep);
			player.hidePlayer(botc);
		}
	}

	/**
	 * Mirror of hide: sends ADD_PLAYER and calls showPlayer on a fresh CraftPlayer wrapper.
	 */
	@Override
	public void show(Player bot, Player player) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
			pc.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, ep));
			final CraftPlayer botc = new CraftPlayer((CraftServer) Bukkit.getServer(), ep);
			player.showPlayer(botc);
		}
	}

	@Override
	public void swingArm(Player bot, Player player) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
			// Animation id 0 is the arm swing.
			pc.sendPacket(new PacketPlayOutAnimation(ep, 0));
		}
	}

	@Override
	public void performParticleEffect(Player bot, Player player) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
			// 4 + nextInt(2) picks 4 or 5, the critical-hit and magic-critical particle
			// animations.
			pc.sendPacket(new PacketPlayOutAnimation(ep, 4 + new Random().nextInt(2)));
		}
	}

	@Override
	public void performHurtAnimation(Player bot, Player player) {
		final EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			final PlayerConnection pc = ((CraftPlayer) player).getHandle().playerConnection;
			// Animation id 1 plays the damage flash.
			pc.sendPacket(new PacketPlayOutAnimation(ep, 1));
		}
	}

	/**
	 * Moves the bot on the viewer's client only. Unlike the other methods, it does not check the
	 * handle for null, so bot must be a CraftPlayer.
	 */
	@Override
	public void teleport(Player player, Player bot, Location loc) {
		final EntityPlayer ep = getHandle(bot);
		final PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		ep.pitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		// Y is raised by a random 0 to under 0.2 blocks through RandomDouble(0.2, 0).
		ep.setLocation(loc.getX(), loc.getY() + RandomDouble(0.2, 0), loc.getZ(), loc.getYaw(), loc.getPitch());
		ep.pitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		ep.pitch = loc.getPitch();
		// The previous-rotation fields are matched to the new angles as well as the current ones.
		ep.lastPitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		ep.lastYaw = loc.getYaw();
		// onGround is randomised and travels inside the teleport packet.
		ep.onGround = new Random().nextBoolean();

		connection.sendPacket(new PacketPlayOutEntityTeleport(ep));
		// Head rotation is sent separately as a byte angle, yaw*256/360. For example, yaw 90 gives
		// 64, and yaw 270 gives 192, which the byte cast wraps to -64.
		connection.sendPacket(new PacketPlayOutEntityHeadRotation(ep, (byte) (loc.getYaw() * 256.0F / 360.0F)));
	}

	/**
	 * Math.random() lies in [0,1), so the result lies in [low, high); the arguments (0.2, 0) give
	 * 0 up to but not including 0.2.
	 */
	private double RandomDouble(double high, double low) {
		return Math.random() * (high - low) + low;
	}

	/**
	 * The true flag makes the packet carry every data-watcher value, not just changed ones.
	 * Nothing is sent if either player is null.
	 */
	@Override
	public void sendMetadata(Player bot, Player p) {
		if (bot != null && p != null) {
			final EntityPlayer ep = getHandle(bot);
			final PacketPlayOutEntityMetadata metadata = new PacketPlayOutEntityMetadata(ep.getId(),
					ep.getDataWatcher(), true);
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(metadata);
			return;
		}
	}

	/**
	 * Builds an equipment packet by writing its fields a (entity id), b (slot) and c (item)
	 * through reflection; slot 0 is the held item. Null and AIR both send an empty AIR stack. Any
	 * failure, including a null handle when ep.getId() runs, is printed, and nothing is sent.
	 */
	@Override
	public void setItemInHand(Player bot, Player p, Material material) {
		final EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", 0);
			setValue(packet, "c",
					(material == Material.AIR || material == null) ? CraftItemStack.asNMSCopy(new ItemStack(Material.AIR))
							: CraftItemStack.asNMSCopy(new ItemStack(material)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reflective packet with slot 4, the helmet.
	 */
	@Override
	public void setHelmet(Player bot, Player p, Material material) {
		final EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", 4);
			setValue(packet, "c",
					(material == Material.AIR || material == null) ? CraftItemStack.asNMSCopy(new ItemStack(Material.AIR))
							: CraftItemStack.asNMSCopy(new ItemStack(material)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reflective packet with slot 3, the chestplate.
	 */
	@Override
	public void setChestplate(Player bot, Player p, Material material) {
		final EntityPlayer ep = getHandle(bot);
		try {

			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", 3);
			setValue(packet, "c",
					(material == Material.AIR || material == null) ? CraftItemStack.asNMSCopy(new ItemStack(Material.AIR))
							: CraftItemStack.asNMSCopy(new ItemStack(material)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reflective packet with slot 2, the leggings.
	 */
	@Override
	public void setLeggings(Player bot, Player p, Material material) {
		final EntityPlayer ep = getHandle(bot);
		try {

			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", 2);
			setValue(packet, "c",
					(material == Material.AIR || material == null) ? CraftItemStack.asNMSCopy(new ItemStack(Material.AIR))
							: CraftItemStack.asNMSCopy(new ItemStack(material)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slot 1 is the boots; armour slots count up from 1 at the feet to 4 at the head.
	 */
	@Override
	public void setBoots(Player bot, Player p, Material material) {
		final EntityPlayer ep = getHandle(bot);
		try {

			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", 1);
			setValue(packet, "c",
					(material == Material.AIR || material == null) ? CraftItemStack.asNMSCopy(new ItemStack(Material.AIR))
							: CraftItemStack.asNMSCopy(new ItemStack(material)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getDeclaredField looks only at the exact runtime class of instance, so the name must be a
	 * field declared there. setAccessible lets private fields be written.
	 */
	private void setValue(Object instance, String field, Object value) throws Exception {
		final Field f = instance.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(instance, value);
	}

	/**
	 * Returns the server entity behind a Bukkit player, or null for anything else; a null argument
	 * also gives null, because instanceof is false for null.
	 */
	public static EntityPlayer getHandle(Player bukkitPlayer) {
		if (!(bukkitPlayer instanceof CraftPlayer))
			return null;
		return ((CraftPlayer) bukkitPlayer).getHandle();
	}

}
