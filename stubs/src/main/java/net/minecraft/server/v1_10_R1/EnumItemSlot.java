// Stand-in for the net.minecraft.server 1.10 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_10_R1;

public enum EnumItemSlot {
	MAINHAND, FEET, LEGS, CHEST, HEAD
}
