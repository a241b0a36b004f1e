/*
 * A server-side player entity type for this server version that also implements the plugin's
 * version-independent EntityNPC interface. Its constructor only forwards every argument to
 * EntityPlayer, so it adds no behaviour of its own.
 */
package net.evtetec.pncp.utils.npc.v1_11_R1;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.PlayerInteractManager;
import net.minecraft.server.v1_11_R1.WorldServer;

public class EntityNPC extends EntityPlayer implements net.evtetec.pncp.utils.npc.EntityNPC {
	public EntityNPC(MinecraftServer minecraftserver, WorldServer worldserver, GameProfile gameprofile,
			PlayerInteractManager playerinteractmanager) {
		super(minecraftserver, worldserver, gameprofile, playerinteractmanager);
	}
}
