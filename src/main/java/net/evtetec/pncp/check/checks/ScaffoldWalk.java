/*
 * Watches block placements for scaffold-style building by reading the client's block-place packet
 * through ProtocolLib and scoring each placement against several position and cursor rules. Move
 * events store each player's last from and to locations on the PNCPlayer, and onCheck later reads
 * them to see whether the player just stepped off an edge. Each rule that fires goes through flag,
 * which raises the per-player count in vl, reports to the action handler, and records the time
 * used as the 1.5 second window. Cancelled Bukkit place events reset that count.
 */
package net.evtetec.pncp.check.checks;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import net.evtetec.pncp.PNCP;
import net.evtetec.pncp.PNCPlayer;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.management.ViolationLevelManagement;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;

@ CheckInfo(category=CheckCategory.BLOCKINTERACTION, name="ScaffoldWalk")
public class ScaffoldWalk extends Check {

	// The packet listener is registered as soon as the check is constructed, so each new instance
	// adds one more listener.
	public ScaffoldWalk () {
		registerProtocol();
	}

	// These labels only change the text of the report built in flag.
	public enum HackType {
		MOVING_SCAFFOLDWALK_BASIC, MOVING_SCAFFOLDWALK_EXPAND, MOVING_SCAFFOLDWALK_GROUND, MOVING_SCAFFOLDWALK_ADVANCED;
	}

	public ViolationLevelManagement vl = new ViolationLevelManagement();

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// The stored pair is indexed later as [0] for from and [1] for to; players without a
		// PNCPlayer are skipped.
		PNCPlayer fp = PNCP.getInstance().getPlayer(e.getPlayer());
		if(fp != null) fp.setLastFromToLocations(e.getFrom(), e.getTo());
	}

	// HIGHEST priority runs after lower-priority handlers, so cancellations they make are already
	// visible here.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if(e.isCancelled()){
			vl.setVL(p, 0);
		}
	}
	public void registerProtocol() {
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(PNCP.getInstance(), ListenerPriority.HIGH, new PacketType[]{PacketType.Play.Client.BLOCK_PLACE}){

			// The guards run in order: unknown player, bypass, already cancelled packet, disabled
			// check; any of them ends handling before the packet is read.
			public void onPacketReceiving(PacketEvent event) {
				Player p = event.getPlayer();
				PNCPlayer fp = PNCP.getInstance().getPlayer(p);
				if(fp == null) {
					return;
				}
				if(fp.canBypass(ScaffoldWalk.this)){
					return;
				}
				if(event.isCancelled()){
					return;
				}
				if(ScaffoldWalk.this.isDisabled()) {
					return;
				}
				// The clicked block is resolved in the player's current world, the first three
				// float fields become the cursor offsets, and the first integer becomes the face
				// index.
				final Block b = event.getPacket().getBlockPositionModifier().getValues().get(0).toLocation(event.getPlayer().getWorld()).getBlock();
				final float xDiff = event.getPacket().getFloat().getValues().get(0).floatValue();
				final float yDiff = event.getPacket().getFloat().getValues().get(1).floatValue();
				final float zDiff = event.getPacket().getFloat().getValues().get(2).floatValue();
				final int face = event.getPacket().getIntegers().getValues().get(0).intValue();
				if (b.getType().isBlock()) {
					onCheck(fp, b, xDiff, yDiff, zDiff, Integer.valueOf(face));
				}
			}
		});
	}

	public ViolationLevelManagement vl2 = new ViolationLevelManagement();

	public void onCheck(PNCPlayer p, Block b, float xDiff, float yDiff, float zDiff, Integer face) {
		// Exact equality holds only when the player's Y sits exactly one block above the clicked
		// block, for example feet at 65.0 on a block at Y 64.
		if (p.getPlayer().getLocation().getY() - b.getY() == 1.0) {
			// flag stores the current time at its end, so this branch covers placements within
			// 1500 ms of the last flag.
			if (System.currentTimeMillis() - p.getLastSWBlockTime() < 1500L) {
				if (b.getRelative(getDirectionPL(face.intValue())).equals(p.getPlayer().getLocation().getBlock())) {
					this.vl.removeVL(p.getPlayer(), 1);
					return;
				}
				flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_BASIC);
				flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_EXPAND);
				flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_GROUND);
				flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_ADVANCED);
			}
			// Worked example: player in block x 0, z 0 and target at x 1, z 0 gives atan2(-1, 0) =
			// -90 degrees, which getClosestFace turns into SOUTH.
			float dir = (float)Math.toDegrees(Math.atan2(p.getPlayer().getLocation().getBlockX() - b.getX(), b.getZ() - p.getPlayer().getLocation().getBlockZ()));
			// The facing rules apply only when the block shares the player's X or Z column.
			if ((b.getLocation().getBlockX() == p.getPlayer().getLocation().getBlockX()) || (b.getLocation().getBlockZ() == p.getPlayer().getLocation().getBlockZ())) {
				if ((getDirectionPL(face.intValue()) == BlockFace.SOUTH) && (getClosestFace(dir) == BlockFace.WEST)) {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_EXPAND);
					return;
				}
				if ((getDirectionPL(face.intValue()) == BlockFace.WEST) && (getClosestFace(dir) == BlockFace.NORTH)) {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_EXPAND);
					return;
				}
				if ((getDirectionPL(face.intValue()) == BlockFace.NORTH) && (getClosestFace(dir) == BlockFace.EAST)) {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_EXPAND);
					return;
				}
				if ((getDirectionPL(face.intValue()) == BlockFace.EAST) && (getClosestFace(dir) == BlockFace.SOUTH)) {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_EXPAND);
					return;
				}
			}
			if (b.getRelative(getDirectionPL(face.intValue())).equals(p.getPlayer().getLocation().getBlock())) {
				this.vl.removeVL(p.getPlayer(), 1);
			} else if ((!p.getLastFromToLocations()[0].getBlock().getRelative(BlockFace.DOWN).isEmpty()) && (p.getLastFromToLocations()[1].getBlock().getRelative(BlockFace.DOWN).isEmpty())) {
				if (b.equals(p.getLastFromToLocations()[0].getBlock().getRelative(BlockFace.DOWN))) {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_BASIC);
					return;
				}
			}
			if (b.getRelative(getDirectionPL(face.intValue())).equals(p.getPlayer().getLocation().getBlock())) {
				this.vl.removeVL(p.getPlayer(), 1);
			} else {
				// Both locations still have ground below, and the clicked block is the one under
				// the from-location.
				if ((!p.getLastFromToLocations()[0].getBlock().getRelative(BlockFace.DOWN).isEmpty()) && (!p.getLastFromToLocations()[1].getBlock().getRelative(BlockFace.DOWN).isEmpty()) && (b.equals(p.getLastFromToLocations()[0].getBlock().getRelative(BlockFace.DOWN))))  {
					flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_GROUND);
					return;
				}
			}
			// Fires on a cursor exactly at a side-face centre or, while not sneaking, on any
			// offset above 1.0.
			if ((conditions(xDiff, yDiff, zDiff, face)) || (((xDiff > 1.0F) || (yDiff > 1.0F) || (zDiff > 1.0F)) && (!p.getPlayer().isSneaking()))) {
				flag(p, b, face, HackType.MOVING_SCAFFOLDWALK_ADVANCED);
				return;
			}
		}
	}

	public void flag(PNCPlayer p, Block b, Integer face, HackType h) {
		// The action handler receives vl2's count, not vl's, plus the last from-location.
		getActionDataHandler().call(p.getPlayer(), this.vl2.getVL(p.getPlayer()), p.getLastFromToLocations()[0], this);
		this.vl.addVL(p.getPlayer(), 1);
		// Example: when this call lifts vl to 5 or more, vl2 rises by one and the player is
		// reported as "t:moving_scaffoldwalk_expand | f:3".
		if (this.vl.getVL(p.getPlayer()).intValue() >= 5) {
			this.vl2.addVL(p.getPlayer(), 1);
			p.flag(this, "was detected for ScaffoldWalk (t:" + h.name().toLowerCase() + " | f:" + face + ")");
		}
		p.setLastSWBlockTime(System.currentTimeMillis());
	}

	public BlockFace getClosestFace(float direction) {
		// Java's % keeps the sign, so -90 stays -90 and the next step lifts it to 270.
		direction %= 360.0F;
		if (direction < 0.0F) {
			direction += 360.0F;
		}
		// Rounding to 45-degree steps: 270/45 = 6 gives SOUTH, while 30/45 rounds to 1, an odd
		// step that falls through to SELF.
		direction = Math.round(direction / 45.0F);

		switch ((int)direction) {
		case 0:
			return BlockFace.WEST;
		case 2:
			return BlockFace.NORTH;
		case 4:
			return BlockFace.EAST;
		case 6:
			return BlockFace.SOUTH;
		}

		return BlockFace.SELF;
	}

	public boolean conditions(float xDiff, float yDiff, float zDiff, Integer face) {
		// Each side face matches only its exact centre, for example EAST with (1.0, 0.5, 0.5); UP
		// and DOWN always return false.
		if (getDirectionPL(face.intValue()) == BlockFace.EAST) {
			if ((xDiff == 1.0F) && (yDiff == 0.5F) && (zDiff == 0.5F)) {
				return true;
			}
		} else if (getDirectionPL(face.intValue()) == BlockFace.WEST) {
			if ((xDiff == 0.0F) && (yDiff == 0.5F) && (zDiff == 0.5F)) {
				return true;
			}
		} else if (getDirectionPL(face.intValue()) == BlockFace.SOUTH) {
			if ((xDiff == 0.5F) && (yDiff == 0.5F) && (zDiff == 1.0F)) {
				return true;
			}
		} else if (getDirectionPL(face.intValue()) == BlockFace.NORTH) {
			if ((xDiff == 0.5F) && (yDiff == 0.5F) && (zDiff == 0.0F)) {
				return true;
			}
		}
		return false;
	}

	// Maps the block face index sent in the place packet to a BlockFace
	public BlockFace getDirectionPL(int value) {
		// Indices outside 0 to 5, such as 255, fall through to SELF.
		if (value == 0) {
			return BlockFace.DOWN;
		}
		if (value == 1) {
			return BlockFace.UP;
		}
		if (value == 2) {
			return BlockFace.NORTH;
		}
		if (value == 3) {
			return BlockFace.SOUTH;
		}
		if (value == 4) {
			return BlockFace.WEST;
		}
		if (value == 5) {
			return BlockFace.EAST;
		}
		return BlockFace.SELF;
	}
}
