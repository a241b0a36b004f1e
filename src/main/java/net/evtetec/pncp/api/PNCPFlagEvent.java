/*
 * Bukkit player event carrying the name, UUID, check and reason of one flag, which listeners may
 * cancel through the Cancellable flag. The player handed to the superclass is looked up by exact
 * name when the event is built, so it is null if no online player has that name, while the stored
 * name and UUID stay as given.
 */
package net.evtetec.pncp.api;

import java.util.UUID;

import net.evtetec.pncp.check.Check;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PNCPFlagEvent extends PlayerEvent implements Cancellable
{
  /**
   * Shared by every instance; Bukkit finds it through the static getHandlerList, so both accessors
   * must return this same list.
   */
  public static final HandlerList handlers = new HandlerList();
  
  private String player;
  private UUID uuid;
  private Check check;
  private boolean cancelled;
  private String reason;
  
  public PNCPFlagEvent(String name, UUID uuid, Check check, String reason)
  {
    super(Bukkit.getPlayerExact(name));
    this.player = name;
    this.uuid = uuid;
    this.reason = reason;
    this.check = check;
  }
  
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public static HandlerList getHandlerList()
  {
    return handlers;
  }
  
  public boolean isCancelled()
  {
    return this.cancelled;
  }
  
  public void setCancelled(boolean shouldCancel)
  {
    this.cancelled = shouldCancel;
  }
  
  public String getReason()
  {
    return this.reason;
  }
  
  public Check getCheck()
  {
    return this.check;
  }
  
  public String getPlayerName()
  {
    return this.player;
  }
  
  public UUID getUUID()
  {
    return this.uuid;
  }
}
