/*
 * Flags bed breaks where the block in the player's line of sight does not match the broken bed.
 * The handler takes the sighted block up to 7 blocks away and stops early when that block is one
 * of many partial, fluid, passable or non-occluding types. Otherwise it compares the sighted block
 * with the broken block, raising the level and running actions on a mismatch and resetting the
 * level to zero in the other outcomes.
 */
package net.evtetec.pncp.check.checks;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

@CheckInfo(name="BedFucker", category=CheckCategory.BLOCKINTERACTION)
public class BedFucker
  extends Check
{
  public ViolationLevelManagement vl = new ViolationLevelManagement();
  
  /**
   * HIGHEST priority runs this after lower-priority listeners, so its cancellation is decided
   * after theirs; only MONITOR listeners run later.
   */
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onBlockBreak(BlockBreakEvent ev)
  {
    if (isDisabled()) {
      return;
    }
    PNCPlayer fp = PNCP.getInstance().getPlayer(ev.getPlayer());
    if (fp == null) {
      return;
    }
    if (fp.canBypass(this)) {
      return;
    }
    Player p = ev.getPlayer();
    
    // Each return below leaves the level unchanged. The sighted block's material is matched either
    // exactly or by a substring of its enum name, so one rule covers every variant such as all
    // stairs or all signs.
    Block block = fp.getTargetBlock(7);
    if (block.getType().name().contains("CHEST")) {
      return;
    }
    if (block.getType().name().contains("DOOR")) {
      return;
    }
    if ((block.getType() == Material.LADDER) || (block.getType() == Material.LADDER)) {
      return;
    }
    if ((block.getType() == Material.VINE) || (block.getType() == Material.VINE)) {
      return;
    }
    if ((block.getType() == Material.DOUBLE_PLANT) || (block.getType() == Material.DOUBLE_PLANT)) {
      return;
    }
    if ((block.getType() == Material.LONG_GRASS) || (block.getType() == Material.LONG_GRASS)) {
      return;
    }
    if ((block.getType() == Material.YELLOW_FLOWER) || (block.getType() == Material.YELLOW_FLOWER)) {
      return;
    }
    if ((block.getType() == Material.RED_ROSE) || (block.getType() == Material.RED_ROSE)) {
      return;
    }
    if ((block.getType() == Material.BROWN_MUSHROOM) || (block.getType() == Material.BROWN_MUSHROOM)) {
      return;
    }
    if ((block.getType() == Material.RED_MUSHROOM) || (block.getType() == Material.RED_MUSHROOM)) {
      return;
    }
    if ((block.getType() == Material.DEAD_BUSH) || (block.getType() == Material.DEAD_BUSH)) {
      return;
    }
    if ((block.getType() == Material.WATER) || (block.getType() == Material.STATIONARY_WATER)) {
      return;
    }
    if ((block.getType() == Material.LAVA) || (block.getType() == Material.STATIONARY_LAVA)) {
      return;
    }
    if (block.getType().name().contains("DOOR")) {
      return;
    }
    if (block.getType().name().contains("CHEST")) {
      return;
    }
    if (block.getType().name().contains("FLINT_AND_STEEL")) {
      return;
    }
    if (block.getType().name().contains("FIRE")) {
      return;
    }
    if (block.getType().name().contains("PLATE")) {
      return;
    }
    if (block.getType().name().contains("LEVER")) {
      return;
    }
    if (block.getType().name().contains("CARPET")) {
      return;
    }
    if (block.getType().name().contains("LAYER")) {
      return;
    }
    if (block.getType().name().contains("CHARGE")) {
      return;
    }
    if (block.getType().name().contains("FENCE")) {
      return;
    }
    if (block.getType().name().contains("STAIR")) {
      return;
    }
    if (block.getType().name().contains("SLAB")) {
      return;
    }
    if (block.getType().name().contains("STEP")) {
      return;
    }
    if (block.getType().name().contains("SKULL")) {
      return;
    }
    if (block.getType().name().contains("BUTTON")) {
      return;
    }
    if (block.getType().name().contains("RAIL")) {
      return;
    }
    if (block.getType().name().contains("WIRE")) {
      return;
    }
    if (block.getType().name().contains("PAD")) {
      return;
    }
    if (block.getType().name().contains("COMPERATOR")) {
      return;
    }
    if (block.getType().name().contains("REPEATER")) {
      return;
    }
    if (block.getType().name().contains("SIGN")) {
      return;
    }
    if (block.getType().name().contains("BANNER")) {
      return;
    }
    if (block.getType().name().contains("TORCH")) {
      return;
    }
    if (block.getType().name().contains("ANVIL")) {
      return;
    }
    // Any remaining type that does not occlude also ends the check, so only opaque blocks in view
    // reach the comparison.
    if (!block.getType().isOccluding()) {
      return;
    }
    // Breaking any non-bed block that gets this far resets the level to zero; the early returns
    // above never reset it.
    if ((ev.getBlock().getType() != Material.BED) && 
      (ev.getBlock().getType() != Material.BED_BLOCK))
    {
      this.vl.setVL(p, 0);
    }
    else if ((block.getType() != ev.getBlock().getType()) || 
      (block.getLocation().getBlock() == ev.getBlock().getLocation().getBlock()))
    {
      this.vl.addVL(p, 1);
      
      boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this);
      fp.flag(this, "tried to Break an Bed through a Wall.");
      // In silent mode the event is never cancelled, though the actions and the flag still run.
      if (!isSilent()) {
        ev.setCancelled(cancel);
      }
    }
    else
    {
      this.vl.setVL(p, 0);
    }
  }
}
