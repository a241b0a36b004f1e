package net.evtetec.pncp.utils.npc;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract interface NPCUtilsAbstract {
  public abstract Player spawn(Location loc, Player player, boolean hide);
  public abstract Player spawn(Location loc, Player player, boolean onlineUser, boolean hide, float sizeX, float sizeZ, boolean invisible);
  public abstract void destroy(Player player, Player bot);
  public abstract void updateHealth(Player bot);
  public abstract void hide(Player bot, Player player);
  public abstract void show(Player bot, Player player);
  public abstract void swingArm(Player bot, Player player);
  public abstract void performParticleEffect(Player bot, Player player);
  public abstract void performHurtAnimation(Player bot, Player player);
  public abstract void teleport(Player player, Player bot, Location loc);
  public abstract void sendMetadata(Player bot, Player player);
  public abstract void setItemInHand(Player bot, Player player, Material material);
  public abstract void setHelmet(Player bot, Player player, Material material);
  public abstract void setChestplate(Player bot, Player player, Material material);
  public abstract void setLeggings(Player bot, Player player, Material material);
  public abstract void setBoots(Player bot, Player player, Material material);
}
