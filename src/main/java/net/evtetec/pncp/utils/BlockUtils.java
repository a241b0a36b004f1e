/*
 * Classifies block materials by their hitbox and tests whether a player stands on ice. PACKED_ICE
 * and BARRIER are only compared when the NPCUtils version string does not contain "1_7".
 */
package net.evtetec.pncp.utils;

import net.evtetec.pncp.utils.npc.NPCUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class BlockUtils {

    /**
     * The order matters: ice is rejected before the occluding test, so it is never reported as
     * full even if its material counts as occluding.
     */
    public static boolean isFullBlock(Material m) {
        
        // Obviously not
        if (m == Material.ICE) return false;
        if(!NPCUtils.getVersion().contains("1_7")) if (m == Material.PACKED_ICE) return false;
        
        // Most likely they have solid hitbox
        if (m.isOccluding()) return true;
        
        // Glass is too.
        if (m == Material.GLASS) return true;
        
        // Since 1.8 there's a barrier
        if(!NPCUtils.getVersion().contains("1_7")) if (m == Material.BARRIER) return true;
        
        return false;
    }
    
    public static boolean onIce(Player player) {
       
        // Looks at the block 0.02 below the feet, so a player standing on the top face reads the
        // ice block itself.
        Material below = player.getLocation().subtract(0.0D, 0.02D, 0.0D).getBlock().getType();
        if(below == Material.ICE) return true;
        if(!NPCUtils.getVersion().contains("1_7")) if(below == Material.PACKED_ICE) return true;
        
        return false;
    }
    
}
