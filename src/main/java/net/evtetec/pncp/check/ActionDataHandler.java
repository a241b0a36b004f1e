/*
 * Runs a check's configured actions for a player's current violation level and tells the caller
 * whether the triggering event should be cancelled.
 */
package net.evtetec.pncp.check;

import java.util.ArrayList;
import java.util.List;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionDataHandler
{
  public List<ActionData> actionDatas = new ArrayList<>();
  
  /**
   * Walks every action whose threshold is at or below vl, in the order they were added. "setback"
   * teleports to loc unless the check is silent or the worlds differ, "cancel" sets the result,
   * "damage=N" deals N damage, and any other text runs as a console command. A null player returns
   * false at the first setback, cancel or damage action reached, dropping any cancel already set.
   * Example: actions at 3 and 5 with vl 4 run only the first.
   */
  public boolean call(final Player p, int vl, Location loc, Check check)
  {
    boolean shouldCancel = false;
    for (ActionData ad : this.actionDatas) {
      if (vl >= ad.getViolationRequired())
      {
        String args = ad.getCommand();
        if (args.equalsIgnoreCase("setback"))
        {
          if (p == null) {
            return false;
          }
          if ((!check.isSilent()) && (loc.getWorld() == p.getWorld())) {
            p.teleport(loc);
          }
        }
        else
        {
          if (args.equalsIgnoreCase("cancel"))
          {
            if (p == null) {
              return false;
            }
            shouldCancel = true;
          }
          else if (args.contains("damage="))
          {
            try
            {
              if (p != null)
              {
                // For "damage=4" this gives ["damage","4"]; a missing or non-numeric value ends in
                // the catch and is only logged.
                String[] argsa = args.split("=");
                int val = Integer.parseInt(argsa[1]);
                p.damage(val);
              }
              else
              {
                return false;
              }
            }
            catch (Exception ex)
            {
              Logger.log("§cFailed while reading damage-data!");
            }
          }
          else
          {
            // Scheduled with runTask, so the dispatch happens on the main server thread in a later
            // tick, with %player% replaced, whichever thread call runs on.
            new BukkitRunnable()
            {
              public void run()
              {
                if (p == null) {
                  return;
                }
                String cmd = args.replaceAll("%player%", p.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
              }
            }.runTask(PNCP.getInstance());
          }
        }
      }
    }
    return shouldCancel;
  }
  
  public void addAction(int vl, String arg)
  {
    this.actionDatas.add(new ActionData(arg, vl));
  }
}
