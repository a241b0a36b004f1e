/*
 * Version-neutral contract for packet-driven fake player NPCs, with the implementation chosen by
 * NPCUtils.getNMS. The Player returned by spawn is the handle later passed as bot, and the other
 * Player argument is the viewer whose connection receives the packets.
 */
package net.evtetec.pncp.utils.npc;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface NPCUtilsAbstract {
  Player spawn(Location loc, Player player, boolean hide);
  Player spawn(Location loc, Player player, boolean onlineUser, boolean hide, float sizeX, float sizeZ, boolean invisible);
  void destroy(Player player, Player bot);
  void updateHealth(Player bot);
  void hide(Player bot, Player player);
  void show(Player bot, Player player);
  void swingArm(Player bot, Player player);
  void performParticleEffect(Player bot, Player player);
  void performHurtAnimation(Player bot, Player player);
  /**
   * Unlike most methods here, the viewer comes first and the NPC second, as in destroy.
   */
  void teleport(Player player, Player bot, Location loc);
  void sendMetadata(Player bot, Player player);
  void setItemInHand(Player bot, Player player, Material material);
  void setHelmet(Player bot, Player player, Material material);
  void setChestplate(Player bot, Player player, Material material);
  void setLeggings(Player bot, Player player, Material material);
  void setBoots(Player bot, Player player, Material material);
}
