/*
 * Server-side fake player entity for the v1_8_R2 server internals: it extends the server's player
 * entity and implements the plugin's shared EntityNPC interface, passing all four constructor
 * arguments straight to the superclass.
 */
package net.evtetec.pncp.utils.npc.v1_8_R2;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

public class EntityNPC extends EntityPlayer implements net.evtetec.pncp.utils.npc.EntityNPC {

	public EntityNPC(final MinecraftServer minecraftserver, final WorldServer worldserver,
			final GameProfile gameprofile, final PlayerInteractManager playerinteractmanager) {
		super(minecraftserver, worldserver, gameprofile, playerinteractmanager);
	}

}
