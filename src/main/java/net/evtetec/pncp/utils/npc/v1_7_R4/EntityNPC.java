/*
 * A server-side player entity that differs from EntityPlayer only in also implementing the shared
 * EntityNPC interface.
 */
package net.evtetec.pncp.utils.npc.v1_7_R4;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

public class EntityNPC extends EntityPlayer implements net.evtetec.pncp.utils.npc.EntityNPC {

	/**
	 * All four arguments pass straight to the EntityPlayer constructor, with no extra setup.
	 */
	public EntityNPC(MinecraftServer minecraftserver, WorldServer worldserver, GameProfile gameprofile, PlayerInteractManager playerinteractmanager) {
		super(minecraftserver, worldserver, gameprofile, playerinteractmanager);
	}

}
