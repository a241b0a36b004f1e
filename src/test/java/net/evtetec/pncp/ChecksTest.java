package net.evtetec.pncp;

import static net.evtetec.pncp.TestServer.flagged;
import static net.evtetec.pncp.TestServer.flags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.evtetec.pncp.check.checks.AutoFish;
import net.evtetec.pncp.config.Config;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerFishEvent.State;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.neatmonster.nocheatplus.checks.CheckType;
import fr.neatmonster.nocheatplus.hooks.NCPHookManager;

// Each check flags the cheat its rule describes, and its actions apply; normal play raises nothing.
public class ChecksTest {

	static StandInPlayer victim;

	@BeforeClass
	public static void start() throws Exception {
		// Victim joins once and takes the hits of the attack tests.
		victim = TestServer.join("Victim");
	}

	static StandInPlayer at(String name, double x, double z) throws Exception {
		StandInPlayer p = TestServer.join(name);
		// Adding 0.5 puts the player at the block's centre, standing on the floor at y 64.
		p.teleport(new Location(p.getWorld(), x + 0.5, 65, z + 0.5));
		return p;
	}

	static boolean move(StandInPlayer p, double x, double y, double z) {
		// This keeps the current yaw and pitch, so only the position changes.
		return p.move(x, y, z, p.getLocation().getYaw(), p.getLocation().getPitch(), null);
	}

	@Test
	public void scaffoldWalkFlagsPlacesAgainstTheBlockUnderHim() throws Exception {
		StandInPlayer p = at("Scaffolder", -25, 0);
		move(p, -24.5, 65, 0.5);
		p.place(-25, 64, 0, 5, 1.0F, 0.5F, 0.5F, Material.STONE);
		p.place(-25, 64, 0, 5, 1.0F, 0.5F, 0.5F, Material.STONE);
		assertTrue(flagged("Scaffolder", "ScaffoldWalk"));
	}

	@Test
	public void bedFuckerFlagsBreakingABedThroughAWall() throws Exception {
		StandInPlayer p = at("Bedder", -20, 0);
		p.getWorld().getBlockAt(-20, 66, 1).setType(Material.STONE);
		p.getWorld().getBlockAt(-20, 66, 3).setType(Material.BED_BLOCK);
		assertFalse(p.breakBlock(-20, 66, 3));
		assertTrue(flagged("Bedder", "BedFucker"));
	}

	@Test
	public void teleportFlagsMovesTooFarAfterTheJoinGrace() throws Exception {
		StandInPlayer p = at("Porter", -28, 0);
		p.addPermission("pncp.bypass.speed");
		// 101 small moves between z 0.5 and 0.6 come before the long moves, so the check's join
		// grace is over.
		for (int i = 0; i <= 100; i++) {
			move(p, -27.5, 65, 0.5 + i % 2 * 0.1);
		}
		// The first 3.1-block move is let through; the next equal one is refused, and the player
		// is set back to its start, z 3.6.
		move(p, -27.5, 65, 3.6);
		assertFalse(move(p, -27.5, 65, 6.7));
		assertTrue(flagged("Porter", "Teleport"));
		assertEquals(3.6, p.getLocation().getZ(), 0.001);
	}

	@Test
	public void teleportTakesTheYawInDegrees() throws Exception {
		StandInPlayer p = at("Strafer", -28, 10);
		p.addPermission("pncp.bypass.speed");
		for (int i = 0; i <= 100; i++) {
			p.move(-27.5, 65, 10.5 + i % 2 * 0.1, 90, 0, null);
		}
		// Two half-block steps along z while facing yaw 90 must flag.
		p.move(-27.5, 65, 11.0, 90, 0, null);
		p.move(-27.5, 65, 11.5, 90, 0, null);
		assertTrue(flagged("Strafer", "Teleport"));
	}

	@Test
	public void criticalsFlagsAFallFakedWhileStanding() throws Exception {
		StandInPlayer p = at("Critter", -5, 0);
		// The player rises 0.2 and comes back down in a move whose last argument is false, then
		// hits 30 ms later.
		move(p, -4.5, 65.2, 0.5);
		p.move(-4.5, 65.0, 0.5, 0, 0, false);
		Thread.sleep(30);
		assertFalse(p.attack(victim));
		assertTrue(flagged("Critter", "Criticals"));
	}

	@Test
	public void towerFlagsBuildingUpTooFast() throws Exception {
		StandInPlayer p = at("Towerer", -15, 0);
		// The jump ends at y 66.2, so the block under him is y 65, which the first placement puts
		// on top of the stone at 64; with no earlier placement to time against, it passes. The
		// second, one jump higher, comes well within 350 ms and is refused.
		jump(p, 65);
		assertTrue(p.place(-15, 64, 0, 1, 0.5F, 1.0F, 0.5F, Material.STONE));
		move(p, -14.5, 66, 0.5);
		jump(p, 66);
		assertFalse(p.place(-15, 65, 0, 1, 0.5F, 1.0F, 0.5F, Material.STONE));
		assertTrue(flagged("Towerer", "Tower"));
	}

	static void jump(StandInPlayer p, double y) {
		// The player rises 0.4, 0.8 and 1.2 above y in turn.
		for (double dy = 0.4; dy < 1.3; dy += 0.4) {
			move(p, p.getLocation().getX(), y + dy, p.getLocation().getZ());
		}
	}

	@Test
	public void derpFlagsPitchPast90() throws Exception {
		StandInPlayer p = at("Derper", 20, 0);
		// Pitch 95 is past straight down, which is 90.
		p.move(20.5, 65, 0.5, 0, 95, null);
		p.move(20.5, 65, 0.7, 0, 95, null);
		assertTrue(flagged("Derper", "Derp"));
	}

	@Test
	public void ncpDragDownPullsAFlyingPlayerToTheGround() throws Exception {
		StandInPlayer p = at("Floater", 25, 0);
		p.teleport(new Location(p.getWorld(), 25.5, 70, 0.5));
		// A reported survival-fly failure pulls the player from y 70 to the floor at 65 and
		// returns true; a second report returns false.
		assertTrue(NCPHookManager.reportFailure(CheckType.MOVING_SURVIVALFLY, p));
		assertEquals(65.0, p.getLocation().getY(), 0.001);
		assertFalse(NCPHookManager.reportFailure(CheckType.MOVING_SURVIVALFLY, p));
	}

	@Test
	public void aimbotFlagsAHitRightAfterTheAimSnapped() throws Exception {
		StandInPlayer p = at("Aimer", 0, 0);
		StandInPlayer target = at("AimTarget", 0, 5);
		p.move(0.5, 65, 0.5, 90, 0, null);
		// Turning from yaw 90 to 0 is a 90-degree snap, and AimTarget, 5 blocks along +z, lies at
		// yaw 0, so the hit is refused.
		p.move(0.5, 65, 0.5, 0, 0, null);
		Thread.sleep(30);
		assertFalse(p.attack(target));
		assertTrue(flagged("Aimer", "Aimbot"));
	}

	@Test
	public void killAuraFlagsAHitRightAfterAMovePacket() throws Exception {
		StandInPlayer p = at("Aura", 5, 0);
		// A 0.1-block move comes right before the hit.
		move(p, 5.5, 65, 0.6);
		assertFalse(p.attack(victim));
		assertTrue(flagged("Aura", "KillAura"));
	}

	@Test
	public void speedFlagsMovingFasterThanWalking() throws Exception {
		StandInPlayer p = at("Speedy", 10, 0);
		move(p, 10.5, 65, 0.6);
		// This is one block along z in a single move.
		assertFalse(move(p, 10.5, 65, 1.6));
		assertTrue(flagged("Speedy", "Speed"));
	}

	@Test
	public void longJumpFlagsALandingTooFarFromTheTakeOff() throws Exception {
		StandInPlayer p = at("Jumper", 15, 0);
		p.addPermission("pncp.bypass.speed");
		// The player leaves the ground at z 0.5 and lands at z 6.6: 6.1 blocks against a limit of
		// 5.
		move(p, 15.5, 65.4, 1.5);
		move(p, 15.5, 65.4, 4.0);
		assertFalse(move(p, 15.5, 65, 6.6));
		assertTrue(flagged("Jumper", "LongJump"));
		StandInPlayer faller = TestServer.join("Faller");
		faller.addPermission("pncp.bypass.speed");
		faller.getWorld().getBlockAt(15, 84, 10).setType(Material.STONE);
		faller.teleport(new Location(faller.getWorld(), 15.5, 85, 10.5));
		// Falling 20 blocks from the stone at y 84 to the floor raises the limit to 25, and the 7
		// blocks covered stay under it.
		for (int i = 1; i <= 20; i++) {
			move(faller, 15.5, 85 - i, 10.5 + i * 0.35);
		}
		assertFalse(flagged("Faller", "LongJump"));
	}

	@Test
	public void stepFlagsGoingUpABlockInOneMove() throws Exception {
		StandInPlayer p = at("Stepper", -10, 0);
		// A full block up in one move is refused, and the player stays at y 65.
		assertFalse(move(p, -9.5, 66, 0.5));
		assertTrue(flagged("Stepper", "Step"));
		assertEquals(65, p.getLocation().getY(), 0.001);
	}

	@Test
	public void autoFishTakesTheCatchOfMachineSteadyCasts() throws Exception {
		StandInPlayer p = at("Fisher", 0, -10);
		// Casts come in an even 200 ms rhythm; the third catch's return, compared as its exp, must
		// be 0.
		p.fish(State.CAUGHT_FISH);
		Thread.sleep(200);
		p.fish(State.FISHING);
		p.fish(State.CAUGHT_FISH);
		Thread.sleep(200);
		p.fish(State.FISHING);
		assertEquals(0, p.fish(State.CAUGHT_FISH));
	}

	@Test
	public void aDisabledAutoFishLeavesTheCatch() throws Exception {
		// The check is built while autofish.enabled is false, and the setting is restored right
		// after for the other tests; onFish is called directly, and the catch must keep its 5 exp.
		Config.ymlcfg.set("autofish.enabled", false);
		AutoFish check = new AutoFish();
		Config.ymlcfg.set("autofish.enabled", true);
		StandInPlayer p = TestServer.join("IdleFisher");
		PlayerFishEvent caught = null;
		for (int i = 0; i < 3; i++) {
			check.onFish(new PlayerFishEvent(p, null, State.FISHING, 0));
			check.onFish(caught = new PlayerFishEvent(p, null, State.CAUGHT_FISH, 5));
			Thread.sleep(200);
		}
		assertEquals(5, caught.getExpToDrop());
	}

	@Test
	public void normalPlayRaisesNothing() throws Exception {
		StandInPlayer p = at("Normal", 0, -20);
		// The player walks 0.2 blocks per move facing yaw 270, then jumps and lands with true.
		for (int i = 1; i <= 10; i++) {
			p.move(0.5 + i * 0.2, 65, -19.5, 270, 0, null);
		}
		jump(p, 65);
		p.move(2.5, 65, -19.5, 270, 0, true);
		Thread.sleep(30);
		assertTrue(p.attack(victim));
		assertTrue(p.place(4, 64, -20, 1, 0.5F, 1.0F, 0.5F, Material.STONE));
		p.getWorld().getBlockAt(3, 66, -20).setType(Material.BED_BLOCK);
		assertTrue(p.breakBlock(3, 66, -20));
		// Uneven gaps of 50 and 150 ms between casts must not look machine-steady.
		p.fish(State.CAUGHT_FISH);
		Thread.sleep(50);
		p.fish(State.FISHING);
		p.fish(State.CAUGHT_FISH);
		Thread.sleep(150);
		p.fish(State.FISHING);
		assertTrue(p.fish(State.CAUGHT_FISH) > 0);
		assertTrue(flags.stream().noneMatch(f -> f.startsWith("Normal:")));
	}
}
