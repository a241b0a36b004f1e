/*
 * A server-side player entity subclass that tags player objects built by the NPC utilities with
 * the shared EntityNPC interface; its constructor hands every argument straight to EntityPlayer.
 */
package net.evtetec.pncp.utils.npc.v1_8_R3;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

public class EntityNPC extends EntityPlayer implements net.evtetec.pncp.utils.npc.EntityNPC {

    public EntityNPC(MinecraftServer minecraftserver, WorldServer worldserver, GameProfile gameprofile, PlayerInteractManager playerinteractmanager) {
        super(minecraftserver, worldserver, gameprofile, playerinteractmanager);
    }

}
