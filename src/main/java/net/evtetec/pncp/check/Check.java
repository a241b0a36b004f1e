/*
 * Base for every check. The constructor reads the check's config section, keyed by the lowercased
 * name from its CheckInfo annotation, and turns each "vl:command" entry into an action. Subclasses
 * add event handlers and may override onEnable, which runs at the end of construction, and
 * onUpdate, which the manager calls each tick for each player.
 */
package net.evtetec.pncp.check;

import java.util.List;

import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.config.Config;
import net.evtetec.pncp.logger.Logger;

import org.bukkit.event.Listener;

public class Check
  implements Listener
{
  private String name = getInfo().name();
  private boolean state;
  private boolean silent;
  private ActionDataHandler actionDataHandler = new ActionDataHandler();
  
  public Check()
  {
    String gname = this.name.toLowerCase();
    // A missing enabled key, or a missing actions key, deletes the config file and reloads it;
    // only the npcdragdownhook section may lack actions.
    if ((!Config.ymlcfg.isSet(gname + ".enabled")) || ((!Config.ymlcfg.isSet(gname + ".actions")) && 
        (!this.name.equalsIgnoreCase("npcdragdownhook"))))
    {
      Logger.log("§cIts seems like your config is outdated/corrupted, fixing Files...");
      Config.cfg.delete();
      Config.loadConfig();
    }
    this.state = Config.ymlcfg.getBoolean(gname + ".enabled");
    this.silent = Config.ymlcfg.getBoolean(gname + ".silent");
    List<String> violate = Config.ymlcfg.getStringList(gname + ".actions");
    for (String s : violate) {
      try
      {
        // Limit 2 keeps later colons in the command: "5:kick %player% a:b" gives level 5 and "kick
        // %player% a:b". Entries with no colon or a non-numeric level are logged and skipped.
        String[] split = s.split(":", 2);
        int vl = Integer.parseInt(split[0]);
        String arg = split[1];
        
        this.actionDataHandler.addAction(vl, arg);
      }
      catch (Exception ex)
      {
        Logger.log("§cfailed while registering Action: " + s + " for the Check " + this.name);
      }
    }
    // Called from the base constructor, so subclass field initializers have not run yet when an
    // override executes.
    onEnable();
  }
  
  public void onEnable() {}
  
  public void load() {}
  
  public ActionDataHandler getActionDataHandler()
  {
    return this.actionDataHandler;
  }
  
  public CheckInfo getInfo()
  {
    return getClass().getAnnotation(CheckInfo.class);
  }
  
  public String getName()
  {
    return getInfo().name();
  }
  
  public CheckCategory getCheckCategory()
  {
    return getInfo().category();
  }
  
  public boolean isDisabled()
  {
    return !this.state;
  }
  
  public boolean isSilent()
  {
    return this.silent;
  }
  
  public void onUpdate(PNCPlayer fp) {}
}
