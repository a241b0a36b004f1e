/*
 * Flags players whose reel-to-cast timing repeats almost exactly. Each non-FISHING state records a
 * timestamp and runs the actions; the next cast, in FISHING state, measures the time since that
 * timestamp and compares it with the previous measurement. Both maps are keyed by Player and
 * cleared on quit.
 */
package net.evtetec.pncp.check.checks;

import java.util.concurrent.ConcurrentHashMap;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@CheckInfo(name="AutoFish", category=CheckCategory.BLOCKINTERACTION)
public class AutoFish
  extends Check
{
  public ConcurrentHashMap<Player, Long> fishMS = new ConcurrentHashMap<>();
  public ConcurrentHashMap<Player, Long> lastfishMS = new ConcurrentHashMap<>();
  public ViolationLevelManagement vl = new ViolationLevelManagement();
  
  @EventHandler
  public void onFish(PlayerFishEvent e)
  {
    Player p = e.getPlayer();
    PNCPlayer fp = PNCP.getInstance().getPlayer(p);
    if (fp == null) {
      return;
    }
    if (fp.canBypass()) {
      return;
    }
    if (isDisabled()) {
      return;
    }
    if (e.getState() == PlayerFishEvent.State.FISHING)
    {
      if (this.fishMS.containsKey(p))
      {
        long fishms = System.currentTimeMillis() - this.fishMS.get(p);
        // A match within 5 ms raises the level by 1, otherwise it drops by 1. With no earlier
        // measurement the reference is 1000 ms: a first gap of 997 ms counts as a match, 1010 ms
        // does not.
        boolean inRange = isInRange((int)fishms, (int)(this.lastfishMS.containsKey(p) ? this.lastfishMS.get(p) : 1000L), 5);
        this.lastfishMS.put(p, Long.valueOf(fishms));
        if (inRange) {
          this.vl.addVL(p, 1);
        } else {
          this.vl.removeVL(p, 1);
        }
      }
    }
    else
    {
      // When the actions ask to cancel, the experience drop is zeroed and any caught entity is
      // removed.
      if ((e.getState() != PlayerFishEvent.State.FISHING) && 
        (getActionDataHandler().call(p, this.vl.getVL(p), p.getLocation(), this)))
      {
        e.setExpToDrop(0);
        if (e.getCaught() != null) {
          e.getCaught().remove();
        }
      }
      // Recorded on every non-FISHING state, so the next cast measures from the latest of them.
      this.fishMS.put(p, Long.valueOf(System.currentTimeMillis()));
    }
  }
  
  @EventHandler
  public void onQuit(PlayerQuitEvent e)
  {
    this.fishMS.remove(e.getPlayer());
    this.lastfishMS.remove(e.getPlayer());
  }
  
  /**
   * Inclusive at both ends: isInRange(100, 105, 5) is true, isInRange(100, 106, 5) is false.
   */
  public boolean isInRange(int value, int should, int offset)
  {
    if ((value - offset <= should) && (value + offset >= should)) {
      return true;
    }
    return false;
  }
}
