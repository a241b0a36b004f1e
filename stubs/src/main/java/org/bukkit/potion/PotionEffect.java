// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.potion;

public class PotionEffect {

	private final PotionEffectType type;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getAmplifier() {
		return amplifier;
	}
}
