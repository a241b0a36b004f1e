// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : new PotionEffectType[] {SPEED, SLOW, JUMP}) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
