// Stand-in for the net.minecraft.server 1.11 class, compile-only: the stand-in server runs v1_12_R1.
package net.minecraft.server.v1_11_R1;

public enum EnumItemSlot {
	MAINHAND, FEET, LEGS, CHEST, HEAD
}
