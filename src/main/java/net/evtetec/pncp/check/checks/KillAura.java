/*
 * Watches incoming movement and entity-use packets through ProtocolLib. Movement packets store a
 * per-player currentTimeMillis timestamp, refreshed only once MathUtils.elapsed on it reaches 5.
 * An entity-use packet whose elapsed value is below 10 raises the level, runs actions and flags; a
 * later one lowers the level by 1. The timestamp map is cleared on quit.
 */
package net.evtetec.pncp.check.checks;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.concurrent.ConcurrentHashMap;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;
import net.evtetec.pncp.utils.MathUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;

@CheckInfo(category=CheckCategory.COMBAT, name="KillAura")
public class KillAura
  extends Check
{
  /**
   * Field initializers run before this body, so lastFlying and verbose already exist when packets
   * start to arrive.
   */
  public KillAura()
  {
    registerProtocol();
  }
  
  private ConcurrentHashMap<Player, Long> lastFlying = new ConcurrentHashMap<>();
  private ViolationLevelManagement verbose = new ViolationLevelManagement();
  
  @EventHandler
  public void onQuit(PlayerQuitEvent e)
  {
    this.lastFlying.remove(e.getPlayer());
  }
  
  private void registerProtocol()
  {
    ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(PNCP.getInstance(), ListenerPriority.HIGHEST, new PacketType[] {PacketType.Play.Client.POSITION, PacketType.Play.Client.POSITION_LOOK, PacketType.Play.Client.LOOK, PacketType.Play.Client.FLYING, PacketType.Play.Client.USE_ENTITY })
    {
      public void onPacketReceiving(PacketEvent event)
      {
        Player p = event.getPlayer();
        PNCPlayer fp = PNCP.getInstance().getPlayer(p);
        if (fp == null) {
          return;
        }
        // Disabled state and bypass are checked per packet, so the listener stays registered
        // either way.
        if (KillAura.this.isDisabled()) {
          return;
        }
        if (fp.canBypass(KillAura.this)) {
          return;
        }
        if (event.getPacketType() == PacketType.Play.Client.USE_ENTITY)
        {
          // With no movement packet seen yet there is no reference time, so the hit is ignored.
          if (!KillAura.this.lastFlying.containsKey(p)) {
            return;
          }
          long elapsed = MathUtils.elapsed(KillAura.this.lastFlying.get(p));
          if (elapsed < 10L)
          {
            KillAura.this.verbose.addVL(p, 1);
            boolean cancel = KillAura.this.getActionDataHandler().call(p, KillAura.this.verbose.getVL(p), p.getLocation(), KillAura.this);
            if (!KillAura.this.isSilent()) {
              // When the actions request it and the check is not silent, cancelling the packet
              // event drops the hit before the server handles it.
              event.setCancelled(cancel);
            }
            fp.flag(KillAura.this, "is hitting weird?");
          }
          else
          {
            KillAura.this.verbose.removeVL(p, 1);
          }
        }
        else if (!KillAura.this.lastFlying.containsKey(p))
        {
          KillAura.this.lastFlying.put(p, Long.valueOf(System.currentTimeMillis()));
        }
        else if (MathUtils.elapsed(KillAura.this.lastFlying.get(p)) >= 5L)
        {
          KillAura.this.lastFlying.put(p, Long.valueOf(System.currentTimeMillis()));
        }
      }
    });
  }
}
