/*
 * Registers join and quit listeners, then builds each check, registers it as an event listener and
 * keeps it in a list. A repeating asynchronous task then calls onUpdate for every check and every
 * tracked player, once per tick, starting one tick after construction. The extendedlog config flag
 * turns on a log line for each loaded check.
 */
package net.evtetec.pncp.check;

import java.util.Vector;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.checks.Aimbot;
import net.evtetec.pncp.check.checks.AutoFish;
import net.evtetec.pncp.check.checks.BedFucker;
import net.evtetec.pncp.check.checks.Criticals;
import net.evtetec.pncp.check.checks.Derp;
import net.evtetec.pncp.check.checks.KillAura;
import net.evtetec.pncp.check.checks.LongJump;
import net.evtetec.pncp.check.checks.ScaffoldWalk;
import net.evtetec.pncp.check.checks.Speed;
import net.evtetec.pncp.check.checks.Step;
import net.evtetec.pncp.check.checks.Teleport;
import net.evtetec.pncp.check.checks.Tower;
import net.evtetec.pncp.config.Config;
import net.evtetec.pncp.events.JoinEvent;
import net.evtetec.pncp.events.QuitEvent;
import net.evtetec.pncp.hooks.NCPDragDown;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class CheckManager
{
  /**
   * Iterated by the asynchronous update task below as well as filled here.
   */
  public Vector<Check> checks = new Vector<>();
  
  public CheckManager()
  {
    Bukkit.getPluginManager().registerEvents(new JoinEvent(), PNCP.getInstance());
    Bukkit.getPluginManager().registerEvents(new QuitEvent(), PNCP.getInstance());
    
    boolean extendedlog = Config.ymlcfg.getBoolean("extendedlog");
    if (extendedlog) {
      Logger.log("§aInitialisating Checks");
    }
    // Each check constructor reads its own config section, so the config must already be loaded at
    // this point.
    registerCheck(new ScaffoldWalk());
    registerCheck(new BedFucker());
    registerCheck(new Teleport());
    registerCheck(new Criticals());
    registerCheck(new Tower());
    registerCheck(new Derp());
    registerCheck(new NCPDragDown());
    registerCheck(new Aimbot());
    registerCheck(new KillAura());
    registerCheck(new Speed());
    registerCheck(new LongJump());
    registerCheck(new Step());
    registerCheck(new AutoFish());
    
    // Runs off the main server thread, so onUpdate implementations must not use Bukkit calls that
    // require the main thread.
    new BukkitRunnable()
    {
      public void run()
      {
        for (Check check : CheckManager.this.checks) {
          for (PNCPlayer fp : PNCP.getInstance().playerlist) {
            check.onUpdate(fp);
          }
        }
      }
    }.runTaskTimerAsynchronously(PNCP.getInstance(), 1L, 1L);
  }
  
  private void registerCheck(Check check)
  {
    // A check already in the list gets no second listener registration and no log line.
    if (this.checks.contains(check)) {
      return;
    }
    this.checks.add(check);
    Bukkit.getPluginManager().registerEvents(check, PNCP.getInstance());
    boolean extendedlog = Config.ymlcfg.getBoolean("extendedlog");
    if (extendedlog) {
      Logger.log("§aloading " + check.getName());
    }
  }
}
