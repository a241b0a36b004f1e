/*
 * Builds player entities for this server version and shows them to one viewer by sending packets
 * to that viewer's connection alone. The entity is never added to the world here. Each spawn call
 * gives the entity a random UUID, a generated name, a random tick count and a random ping, then
 * sends the player-info and spawn packets. The later methods take the returned Bukkit player back
 * as the bot, unwrap it through getHandle and send further packets to a chosen viewer: removal,
 * animations, teleports, metadata and equipment. The class keeps no state, so the viewer's client
 * alone tracks each bot and its entity id.
 */
package net.evtetec.pncp.utils.npc.v1_9_R2;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

import net.evtetec.pncp.management.NameGen;
import net.evtetec.pncp.utils.npc.NPCUtilsAbstract;
import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutAnimation;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityHeadRotation;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_9_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_9_R2.PlayerConnection;
import net.minecraft.server.v1_9_R2.PlayerInteractManager;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NPCUtils implements NPCUtilsAbstract {

	@Override
	public Player spawn(Location loc, Player p, boolean hide) {
		// The entity is placed in the viewer's world, not in the world of loc.
		MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer nmsWorld = ((CraftWorld) p.getWorld()).getHandle();
		// A fresh random UUID per call makes every spawn a separate profile, even when NameGen
		// repeats a name.
		GameProfile gp = new GameProfile(UUID.randomUUID(), NameGen.newName(false));
		EntityNPC npc = new EntityNPC(nmsServer, nmsWorld, gp, new PlayerInteractManager(nmsWorld));
		npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0, 0);
		// With hide true, the custom name is made visible and the entity invisible. The tiny
		// bounding box is set in the same step.
		npc.setCustomNameVisible(hide);
		npc.setInvisible(hide);
		npc.setSize(0.01f, 0.01f);
		// ticksLived falls in 50..1049 and ping in 10..129, because nextInt(n) returns 0..n-1.
		npc.ticksLived = 50 + new Random().nextInt(1000);
		npc.ping = 10 + new Random().nextInt(120);
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		// The named spawn packet refers to the profile that the ADD_PLAYER info packet announces,
		// so the info packet goes first. The latency update then sets the ping shown for the bot.
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { npc }));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { npc }));
		// hide sends REMOVE_PLAYER, dropping the bot from the viewer's player list. show sends
		// ADD_PLAYER again.
		if (hide)
			hide(npc.getBukkitEntity(), p);
		else
			show(npc.getBukkitEntity(), p);
		// Sends the data watcher, so the viewer gets the invisibility and name-visibility flags
		// set above.
		sendMetadata(npc.getBukkitEntity(), p);
		// Callers pass this Bukkit view back as the bot argument of the other methods.
		return npc.getBukkitEntity();
	}

	@Override
	public Player spawn(Location loc, Player p, boolean OnlineUser, boolean hide, float sizeX, float sizeZ,
			boolean invisible) {
		MinecraftServer nmsServer = ((CraftServer) Bukkit.getServer()).getServer();
		WorldServer nmsWorld = ((CraftWorld) p.getWorld()).getHandle();
		GameProfile gp = new GameProfile(UUID.randomUUID(), NameGen.newName(false));
		EntityNPC npc = new EntityNPC(nmsServer, nmsWorld, gp, new PlayerInteractManager(nmsWorld));
		npc.setLocation(loc.getX(), loc.getY(), loc.getZ(), 0, 0);
		// Unlike the shorter overload, the name is always visible here, and invisibility and size
		// come from the arguments instead of from hide.
		npc.setCustomNameVisible(true);
		npc.setInvisible(invisible);
		npc.setSize(sizeX, sizeZ);
		npc.ticksLived = 50 + new Random().nextInt(1000);
		npc.ping = 10 + new Random().nextInt(120);
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		connection.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { npc }));
		connection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
		connection.sendPacket(
				new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.UPDATE_LATENCY, new EntityPlayer[] { npc }));
		if (hide)
			hide(npc.getBukkitEntity(), p);
		else
			show(npc.getBukkitEntity(), p);
		sendMetadata(npc.getBukkitEntity(), p);
		return npc.getBukkitEntity();
	}

	@Override
	public void destroy(Player p, Player bot) {
		EntityPlayer ep = getHandle(bot);
		PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
		if (ep != null) {
			pc.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { ep }));
			pc.sendPacket(new PacketPlayOutEntityDestroy(ep.getId()));
		}
	}

	@Override
	public void updateHealth(Player bot) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			// Sets health to a random value from 1 to 19, since nextInt(19) gives 0..18.
			ep.setHealth(new Random().nextInt(19) + 1);
			ep.triggerHealthUpdate();
		}
	}

	@Override
	public void hide(Player bot, Player p) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
			// Removes the bot from p's player list. It then asks Bukkit to hide it through a new
			// CraftPlayer wrapper around the same handle.
			pc.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { ep }));
			CraftPlayer botc = new CraftPlayer((CraftServer) Bukkit.getServer(), ep);
			p.hidePlayer(botc);
		}
	}

	@Override
	public void show(Player bot, Player p) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
			// The reverse of hide: re-adds the bot to the player list and asks Bukkit to show it.
			pc.sendPacket(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { ep }));
			CraftPlayer botc = new CraftPlayer((CraftServer) Bukkit.getServer(), ep);
			p.showPlayer(botc);
		}
	}

	@Override
	public void swingArm(Player bot, Player p) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
			pc.sendPacket(new PacketPlayOutAnimation(ep, 0));
		}
	}

	@Override
	public void performParticleEffect(Player bot, Player p) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
			// Animation id is 4 or 5, picked at random on each call.
			pc.sendPacket(new PacketPlayOutAnimation(ep, 4 + new Random().nextInt(2)));
		}
	}

	@Override
	public void performHurtAnimation(Player bot, Player p) {
		EntityPlayer ep = getHandle(bot);
		if (ep != null) {
			PlayerConnection pc = ((CraftPlayer) p).getHandle().playerConnection;
			pc.sendPacket(new PacketPlayOutAnimation(ep, 1));
		}
	}

	@Override
	public void teleport(Player p, Player bot, Location loc) {
		EntityPlayer ep = getHandle(bot);
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		ep.pitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		// Raises y by a random amount in [0, 0.2). Rotation and last rotation are all set to loc's
		// values before the teleport packet reads them from the entity.
		ep.setLocation(loc.getX(), loc.getY() + RandomDouble(0.2, 0), loc.getZ(), loc.getYaw(), loc.getPitch());
		ep.pitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		ep.pitch = loc.getPitch();
		ep.lastPitch = loc.getPitch();
		ep.yaw = loc.getYaw();
		ep.lastYaw = loc.getYaw();
		// onGround is randomised on each teleport and carried in the teleport packet.
		ep.onGround = new Random().nextBoolean();

		connection.sendPacket(new PacketPlayOutEntityTeleport(ep));
		// Head yaw is packed into one byte, from degrees to 256 steps: 90 degrees gives 90*256/360
		// = 64. 270 gives 192, which the byte cast wraps to -64.
		connection.sendPacket(new PacketPlayOutEntityHeadRotation(ep, (byte) (loc.getYaw() * 256.0F / 360.0F)));
	}

	/**
	 * Returns a value in [low, high). The high bound comes first, so RandomDouble(0.2, 0) yields 0
	 * up to but not including 0.2.
	 */
	private double RandomDouble(double high, double low) {
		return (Math.random() * (high - low) + low);
	}

	@Override
	public void sendMetadata(Player bot, Player p) {
		// A null bot or viewer sends nothing.
		if (bot == null || p == null)
			return;
		EntityPlayer ep = getHandle(bot);
		// The true flag asks for every watched value, not only the changed ones.
		PacketPlayOutEntityMetadata metadata = new PacketPlayOutEntityMetadata(ep.getId(), ep.getDataWatcher(), true);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(metadata);
	}

	@Override
	public void setItemInHand(Player bot, Player p, Material material) {
		EntityPlayer ep = getHandle(bot);
		try {
			// The packet is built empty. Its fields a, b and c are then set by reflection to the
			// entity id, the slot and the item.
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			setValue(packet, "b", EnumItemSlot.MAINHAND);
			// Both null and AIR produce an AIR stack, which clears the slot on the viewer's side.
			setValue(packet, "c",
					material != Material.AIR && material != null ? CraftItemStack.asNMSCopy(new ItemStack(material))
							: CraftItemStack.asNMSCopy(new ItemStack(Material.AIR)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (Exception e) {
			// Any reflection failure, such as a missing field, is printed, and no packet is sent.
			e.printStackTrace();
		}
	}

	@Override
	public void setHelmet(Player bot, Player p, Material material) {
		EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			// Same steps as setItemInHand, but for the head slot.
			setValue(packet, "b", EnumItemSlot.HEAD);
			setValue(packet, "c",
					material != Material.AIR && material != null ? CraftItemStack.asNMSCopy(new ItemStack(material))
							: CraftItemStack.asNMSCopy(new ItemStack(Material.AIR)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setChestplate(Player bot, Player p, Material material) {
		EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			// Chest slot. A null material empties it as AIR does.
			setValue(packet, "b", EnumItemSlot.CHEST);
			setValue(packet, "c",
					material != Material.AIR && material != null ? CraftItemStack.asNMSCopy(new ItemStack(material))
							: CraftItemStack.asNMSCopy(new ItemStack(Material.AIR)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLeggings(Player bot, Player p, Material material) {
		EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			// Legs slot, with the same reflection steps and the same fallback to AIR.
			setValue(packet, "b", EnumItemSlot.LEGS);
			setValue(packet, "c",
					material != Material.AIR && material != null ? CraftItemStack.asNMSCopy(new ItemStack(material))
							: CraftItemStack.asNMSCopy(new ItemStack(Material.AIR)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBoots(Player bot, Player p, Material material) {
		EntityPlayer ep = getHandle(bot);
		try {
			final PacketPlayOutEntityEquipment packet = new PacketPlayOutEntityEquipment();
			setValue(packet, "a", ep.getId());
			// Feet slot. Errors are printed as in the other equipment methods.
			setValue(packet, "b", EnumItemSlot.FEET);
			setValue(packet, "c",
					material != Material.AIR && material != null ? CraftItemStack.asNMSCopy(new ItemStack(material))
							: CraftItemStack.asNMSCopy(new ItemStack(Material.AIR)));
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setValue(Object instance, String field, Object value) throws Exception {
		// getDeclaredField searches only the runtime class itself, not its superclasses. A missing
		// name throws NoSuchFieldException to the caller.
		Field f = instance.getClass().getDeclaredField(field);
		// Needed because the packet's fields are not public.
		f.setAccessible(true);
		f.set(instance, value);
	}

	public static EntityPlayer getHandle(Player bukkitPlayer) {
		// instanceof is false for null, so a null player or any non-CraftPlayer returns null. Most
		// callers skip their work on that null.
		if (!(bukkitPlayer instanceof CraftPlayer))
			return null;
		return ((CraftPlayer) bukkitPlayer).getHandle();
	}
}
