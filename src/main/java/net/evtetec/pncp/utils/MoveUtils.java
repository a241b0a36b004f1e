/*
 * Movement helpers that probe blocks around a player's feet at small offsets. They decide ground
 * contact, edge standing, stairs and ladders, and give the horizontal air movement factor used
 * while sprinting or walking.
 */
package net.evtetec.pncp.utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class MoveUtils {
	
	public static double getAirMovementFactor(Player p)
	{
        // Returns 0.025999999 while sprinting and 0.02 otherwise.
        return p.isSprinting() ? 0.025999999D : 0.02D;
    }
	
	/**
	 * Detects standing on the rim of a neighbouring block with air straight below. It returns true
	 * only when the block 0.02 below the feet is empty, one of six probes 0.2 down at ±0.5 in x or
	 * z finds a non-air, non-liquid block whose upper neighbour is empty, and the block 0.21 below
	 * the feet is empty.
	 */
	public static boolean downCollAndFree(Player p)
	  {
	    Block b = null;
	    // Without air directly below, b stays null and the method returns false.
	    if (p.getLocation().subtract(0.0D, 0.02D, 0.0D).getBlock().isEmpty())
	    {
	      // Each probe overwrites b, so the last matching probe in this order is the one whose
	      // upper neighbour is tested.
	      if (!p.getLocation().subtract(0.5D, 0.2D, 0.0D).getBlock().isEmpty()) {
	        if (!p.getLocation().subtract(0.5D, 0.2D, 0.0D).getBlock().isLiquid()) {
	          b = p.getLocation().subtract(0.5D, 0.2D, 0.0D).getBlock();
	        }
	      }
	      if (!p.getLocation().subtract(0.0D, 0.2D, 0.5D).getBlock().isEmpty()) {
	        if (!p.getLocation().subtract(0.0D, 0.2D, 0.5D).getBlock().isLiquid()) {
	          b = p.getLocation().subtract(0.0D, 0.2D, 0.5D).getBlock();
	        }
	      }
	      if (!p.getLocation().subtract(0.5D, 0.2D, 0.5D).getBlock().isEmpty()) {
	        if (!p.getLocation().subtract(0.5D, 0.2D, 0.5D).getBlock().isLiquid()) {
	          b = p.getLocation().subtract(0.5D, 0.2D, 0.5D).getBlock();
	        }
	      }
	      if (!p.getLocation().add(0.5D, -0.2D, 0.0D).getBlock().isEmpty()) {
	        if (!p.getLocation().add(0.5D, -0.2D, 0.0D).getBlock().isLiquid()) {
	          b = p.getLocation().add(0.5D, -0.2D, 0.0D).getBlock();
	        }
	      }
	      if (!p.getLocation().add(0.0D, -0.2D, 0.5D).getBlock().isEmpty()) {
	        if (!p.getLocation().add(0.0D, -0.2D, 0.5D).getBlock().isLiquid()) {
	          b = p.getLocation().add(0.0D, -0.2D, 0.5D).getBlock();
	        }
	      }
	      if (!p.getLocation().add(0.5D, -0.2D, 0.5D).getBlock().isEmpty()) {
	        if (!p.getLocation().add(0.5D, -0.2D, 0.5D).getBlock().isLiquid()) {
	          b = p.getLocation().add(0.5D, -0.2D, 0.5D).getBlock();
	        }
	      }
	    }
	    if (b == null) {
	      return false;
	    }
	    // A block above the probed one, or anything 0.21 below the feet, means the player is not
	    // hanging on a bare edge.
	    if ((!b.getRelative(BlockFace.UP).isEmpty()) || (!p.getLocation().subtract(0.0D, 0.21D, 0.0D).getBlock().isEmpty())) {
	      return false;
	    }
	    return true;
	  }
	
	 /**
	  * Returns true on the first probe that hits. It checks a non-air block 0.3 below, a solid
	  * block 0.02 below, eight points 0.03 around that spot, and then, only if Player.isOnGround
	  * is true, eight points 0.3 around and 0.3 below the feet.
	  */
	 public static boolean isOnGround(Player player) {
	       
	        // Any non-air block counts here, liquids included, because Block.isEmpty is only true
	        // for air.
	        if(!player.getLocation().subtract(0.0D, 0.3D, 0.0D).getBlock().isEmpty()) {
	            return true;
	        }
	        
	        if(player.getLocation().subtract(0.0D, 0.02D, 0.0D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        // Non-occluding solid blocks (slabs, fences, ...) and nearby edges
	        Location below = player.getLocation().subtract(0.0D, 0.02D, 0.0D);
	        if(!below.getBlock().getType().isOccluding() && below.getBlock().getType().isSolid()) {
	            
	            return true;
	        }
	        
	        // The eight 0.03 offsets cover both axes and all four diagonals, catching a foot that
	        // overhangs a block boundary by a small amount.
	        if(below.clone().subtract(0.03D, 0.0D, 0.0D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().subtract(0.0D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().subtract(0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, 0.0D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.0D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, -0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(-0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        
	        // The wider 0.3 ring is trusted only when Player.isOnGround also reports contact,
	        // which limits false positives from blocks merely nearby.
	        if(player.isOnGround()) {
	            if(player.getLocation().subtract(0.3D, 0.3D, 0.0D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().subtract(0.0D, 0.3D, 0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().subtract(0.3D, 0.3D, 0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().add(0.3D, -0.3D, 0.0D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().add(0.0D, -0.3D, 0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().add(0.3D, -0.3D, 0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().add(0.3D, -0.3D, -0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	            if(player.getLocation().add(-0.3D, -0.3D, 0.3D).getBlock().getType().isSolid()) {
	                return true;
	            }
	            
	        }
	        return false;
	    }
	 /**
	  * Tests the block directly under the block at the feet against only these five stair
	  * materials.
	  */
	 public static boolean onStairs(Player player) {
		 
		 Block below = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
		 // Non-short-circuit | evaluates every comparison. The result is the same as with ||.
		 if(below.getType() == Material.QUARTZ_STAIRS | 
				 below.getType() == Material.WOOD_STAIRS | 
				 below.getType() == Material.BRICK_STAIRS | 
				 below.getType() == Material.COBBLESTONE_STAIRS | 
				 below.getType() == Material.SMOOTH_STAIRS) return true;
		 
		 return false;
		 
	 }
	 
	  public static boolean isOnGroundSimple(Player p) {
	      
	      // Any non-air block 0.02 below counts as ground, including liquids.
	      return !p.getLocation().subtract(0.0D, 0.02D, 0.0D).getBlock().isEmpty();
	  }

	  public static boolean isOnLadder(Player p)
	  {
	    // Matches a ladder or vine in the block at the feet or in the block one below.
	    if (p.getLocation().getBlock().getType() == Material.LADDER || p.getLocation().getBlock().getType() == Material.VINE || p.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.LADDER || p.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.VINE) {
	      return true;
	    }
	    return false;
	  }

	  /**
	   * Tries canClimb at the feet and at eight points 0.3 away along both axes and the diagonals,
	   * and stops at the first hit.
	   */
	  public static boolean isNearLadder(Player player)
	  {

	    if (canClimb(player.getLocation())) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(0.0D, 0.0D, 0.3D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(0.0D, 0.0D, -0.3D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(0.3D, 0.0D, 0.0D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(-0.3D, 0.0D, 0.0D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(0.3D, 0.0D, 0.3D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(-0.3D, 0.0D, -0.3D))) {
	      return true;
	    }
	    if (canClimb(player.getLocation().add(-0.3D, 0.0D, 0.3D))) {
	      return true;
	    }
	    return canClimb(player.getLocation().add(0.3D, 0.0D, -0.3D));
	  }

	  public static boolean canClimb(Location l)
	  {
	    // Clones before subtracting, so the caller's Location is not moved.
	    if (l.getBlock().getType() == Material.LADDER || l.getBlock().getType() == Material.VINE || l.clone().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.LADDER || l.clone().subtract(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.VINE) {
	      return true;
	    }
	    return false;
	  }
	  
	  /**
	   * Repeats the non-occluding solid test and the 0.03 ring from isOnGround without the other
	   * probes, so it only reports support from solid blocks touching the spot just below the
	   * feet.
	   */
	  public static boolean isOnNon(Player player) {
	        
	        Location below = player.getLocation().subtract(0.0D, 0.02D, 0.0D);
	        if(!below.getBlock().getType().isOccluding() && below.getBlock().getType().isSolid()) {
	            
	            return true;
	        }
	        
	        if(below.clone().subtract(0.03D, 0.0D, 0.0D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().subtract(0.0D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().subtract(0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, 0.0D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.0D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(0.03D, 0.0D, -0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        if(below.clone().add(-0.03D, 0.0D, 0.03D).getBlock().getType().isSolid()) {
	            return true;
	        }
	        
	        return false;
	}

}
