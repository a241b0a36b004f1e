// Stand-in for the Mojang authlib class that Minecraft 1.7 repackages, so that PNCP builds without a Minecraft server.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

public class GameProfile {

	public GameProfile(UUID id, String name) {
	}
}
