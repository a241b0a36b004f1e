/*
 * Exercises the shared machinery through Derp and Step instances. Alerts from PNCPlayer.flag reach
 * pncp.alert holders and the console with a cool-down, a listener can cancel the flag event, and
 * ActionDataHandler acts by level. A set-back returns the player, and flying, creative, spectator
 * and permissions allow a bypass. Admin (with pncp.alert) and Viewer (without it) join once per
 * class; each test uses its own player name, so per-player state does not carry over.
 */
package net.evtetec.pncp;

import static net.evtetec.pncp.TestServer.out;
import static net.evtetec.pncp.TestServer.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.evtetec.pncp.api.PNCPFlagEvent;
import net.evtetec.pncp.check.ActionDataHandler;
import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.checks.Derp;
import net.evtetec.pncp.check.checks.Step;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.BeforeClass;
import org.junit.Test;

// What every check rests on: the alert and its event, the actions by violation level, the bypasses.
public class AlertsAndActionsTest {

	@BeforeClass
	public static void start() throws Exception {
		TestServer.join("Admin").addPermission("pncp.alert");
		TestServer.join("Viewer");
	}

	/**
	 * Counts matches in all captured output by splitting on the quoted text with limit -1, which
	 * keeps trailing empty pieces: "abXab" split on "ab" gives three pieces, so two matches.
	 */
	static int count(String text) {
		return out.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void aFlagAlertsStaffAndTheConsoleAtMostOncePer3Seconds() throws Exception {
		StandInPlayer p = TestServer.join("Alerted");
		PNCPlayer fp = PNCP.getInstance().getPlayer(p);
		Check check = new Derp();
		fp.flag(check, "looks odd");
		fp.flag(check, "looks odd");
		// The second flag, sent right after the first, brings no second alert.
		assertEquals(1, count("[to Admin] PNCP > Alerted failed Derp"));
		assertEquals(1, count("[to Admin] PNCP > looks odd"));
		// The console copy has no [to ...] prefix and starts its own line.
		assertTrue(printed("\nPNCP > Alerted failed Derp"));
		assertFalse(printed("[to Viewer]"));
		// This waits past the 3-second cool-down, after which the same flag alerts again.
		Thread.sleep(3100);
		fp.flag(check, "looks odd");
		assertEquals(2, count("[to Admin] PNCP > Alerted failed Derp"));
	}

	@Test
	public void anotherPluginMayCancelTheFlagEvent() throws Exception {
		// The listener stays registered for the rest of the JVM but cancels only for the name
		// Excused, so other tests are unaffected.
		TestServer.server.registerEvents(new Listener() {
			@EventHandler
			public void onFlag(PNCPFlagEvent e) {
				e.setCancelled(e.getPlayerName().equals("Excused"));
			}
		}, PNCP.getInstance());
		StandInPlayer p = TestServer.join("Excused");
		PNCP.getInstance().getPlayer(p).flag(new Derp(), "");
		assertFalse(printed("Excused failed Derp"));
	}

	@Test
	public void actionsApplyByViolationLevel() throws Exception {
		StandInPlayer p = TestServer.join("Acted");
		Check check = new Derp();
		ActionDataHandler actions = check.getActionDataHandler();
		// All three actions sit at level 2, one with an unreadable damage value.
		actions.addAction(2, "damage=3");
		actions.addAction(2, "damage=lots");
		actions.addAction(2, "kick %player%");
		Location back = new Location(p.getWorld(), 3.5, 65, 3.5);
		assertFalse(actions.call(p, 0, back, check));
		// At level 1, call returns true, yet health stays 20, so the level-2 damage has not run.
		assertTrue(actions.call(p, 1, back, check));
		assertEquals(20, p.getHealth(), 0.001);
		// At level 3, the player ends at the set-back's x and loses 3 health. The bad value only
		// prints an error, and the kick shows up as a console command shortly after.
		assertTrue(actions.call(p, 3, back, check));
		assertEquals(3.5, p.getLocation().getX(), 0.001);
		assertEquals(17, p.getHealth(), 0.001);
		assertTrue(printed("Failed while reading damage-data!"));
		Thread.sleep(300);
		assertTrue(printed("CONSOLE issued server command: /kick Acted"));
	}

	@Test
	public void aDerpSetbackTakesThePlayerBackToWhereHisMoveStarted() throws Exception {
		StandInPlayer p = TestServer.join("SetBack");
		p.teleport(new Location(p.getWorld(), 10.5, 65, 0.5));
		for (int i = 1; i <= 5; i++) {
			// Each step moves z by 0.1 from 0.5 with pitch 95; the player ends at z 0.7 though
			// later moves aimed as far as z 1.0.
			p.move(10.5, 65, 0.5 + 0.1 * i, 0, 95, null);
		}
		assertTrue(printed("SetBack was teleported to 10.50 65.00 0.70"));
		assertEquals(0.7, p.getLocation().getZ(), 0.001);
	}

	@Test
	public void flyingCreativeSpectatorAndPermissionsBypass() throws Exception {
		StandInPlayer p = TestServer.join("Bypasser");
		PNCPlayer fp = PNCP.getInstance().getPlayer(p);
		Check check = new Step();
		assertFalse(fp.canBypass(check));
		p.setFlying(true);
		assertTrue(fp.canBypass(check));
		p.setFlying(false);
		for (GameMode mode : new GameMode[] {GameMode.CREATIVE, GameMode.SPECTATOR}) {
			p.setGameMode(mode);
			assertTrue(fp.canBypass(check));
		}
		p.setGameMode(GameMode.SURVIVAL);
		assertFalse(fp.canBypass(check));
		// A per-check permission covers only that check, while pncp.bypass also covers Derp.
		p.addPermission("pncp.bypass.step");
		assertTrue(fp.canBypass(check));
		assertFalse(fp.canBypass(new Derp()));
		p.addPermission("pncp.bypass");
		assertTrue(fp.canBypass(new Derp()));
	}
}
