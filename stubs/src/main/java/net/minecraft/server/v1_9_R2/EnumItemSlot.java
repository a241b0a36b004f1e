// Stand-in for the net.minecraft.server 1.9 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_9_R2;

public enum EnumItemSlot {
	/**
	 * Lacks OFFHAND, so ordinals after MAINHAND differ from the server enum.
	 */
	MAINHAND, FEET, LEGS, CHEST, HEAD
}
