// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public enum EnumItemSlot {
	MAINHAND, FEET, LEGS, CHEST, HEAD
}
