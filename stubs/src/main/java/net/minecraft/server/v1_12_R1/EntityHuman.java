// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

import com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends Entity {

	private final GameProfile profile;

	public EntityHuman(World world, GameProfile profile) {
		super(world);
		this.profile = profile;
	}

	public GameProfile getProfile() {
		return profile;
	}

	/**
	 * Unclamped, unlike the server, which caps health at the maximum health.
	 */
	public void setHealth(float health) {
		getDataWatcher().values.put("health", health);
	}
}
