// Stand-in for the net.minecraft.server 1.8 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_8_R2;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;

import com.mojang.authlib.GameProfile;

public class EntityPlayer extends EntityHuman {

	public PlayerConnection playerConnection;
	public int ping;

	public EntityPlayer(MinecraftServer minecraftserver, WorldServer worldserver, GameProfile gameprofile, PlayerInteractManager playerinteractmanager) {
	}

	public CraftPlayer getBukkitEntity() {
		return null;
	}

	public void triggerHealthUpdate() {
	}
}
