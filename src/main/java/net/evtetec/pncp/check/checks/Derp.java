/*
 * Flags moves whose pitch lies beyond ±90 degrees by at least 0.01. The actions run with the level
 * from before this move, then the level rises by 1, so three invalid moves in a row see levels n,
 * n+1 and n+2. Any move with a valid pitch resets the level to zero.
 */
package net.evtetec.pncp.check.checks;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

@CheckInfo(category=CheckCategory.MOVEMENT, name="Derp")
public class Derp
  extends Check
{
  ViolationLevelManagement vl = new ViolationLevelManagement();
  
  @EventHandler
  public void onMove(PlayerMoveEvent e)
  {
    if (isDisabled()) {
      return;
    }
    Player p = e.getPlayer();
    PNCPlayer pncplayer = PNCP.getInstance().getPlayer(p);
    if (pncplayer == null) {
      return;
    }
    if (pncplayer.canBypass(this)) {
      return;
    }
    // Pitches strictly between -90.01 and 90.01 pass, so -90.005 is not flagged and 90.01 is.
    if ((p.getLocation().getPitch() <= -90.01D) || 
      (p.getLocation().getPitch() >= 90.01D))
    {
      boolean cancel = getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this);
      if (!isSilent()) {
        e.setCancelled(cancel);
      }
      pncplayer.flag(this, "seems to perform Invalid Head Movements");
      this.vl.addVL(p, 1);
    }
    else
    {
      this.vl.setVL(p, 0);
    }
  }
}
