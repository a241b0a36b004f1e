// Stand-in for the net.minecraft.server 1.12 class, so that PNCP builds and runs without a Minecraft server.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutEntityEquipment implements Packet<Object> {

	// entity id, slot and item, set by field name as the client's packet holds them
	private int a;
	private EnumItemSlot b;
	private ItemStack c;

	public PacketPlayOutEntityEquipment() {
	}
}
