// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityHuman {

	public final MinecraftServer server;
	public PlayerConnection playerConnection;
	public int ping;
	private CraftPlayer bukkitEntity;

	public EntityPlayer(MinecraftServer minecraftserver, WorldServer worldserver, GameProfile gameprofile, PlayerInteractManager playerinteractmanager) {
		super(worldserver, gameprofile);
		this.server = minecraftserver;
	}

	public CraftPlayer getBukkitEntity() {
		if (bukkitEntity == null) {
			bukkitEntity = new CraftPlayer(server.server, this);
		}
		return bukkitEntity;
	}

	// the stand-in keeps no health of its own to resend: the next metadata packet carries it
	public void triggerHealthUpdate() {
	}
}
