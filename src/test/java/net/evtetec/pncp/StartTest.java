/*
 * Checks what happens when the shared server loads PNCP. The config and both language files are
 * written, a player online before loading is tracked, and the v1_12_R1 NPC util is chosen. The
 * update check asks TestServer's HTTP stub, /pncp replies, the language setting switches files, a
 * config missing a check's section is repaired, and players are tracked from join to quit. start()
 * starts the server only if no other test class in this JVM has.
 */
package net.evtetec.pncp;

import static net.evtetec.pncp.TestServer.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.evtetec.pncp.check.checks.Speed;
import net.evtetec.pncp.check.checks.Step;
import net.evtetec.pncp.config.Config;
import net.evtetec.pncp.config.Lang;
import net.evtetec.pncp.utils.UpdateChecker;

import org.bukkit.craftbukkit.StandInPlayer;
import org.junit.BeforeClass;
import org.junit.Test;

// Start, update check, /pncp, language, config repair and player tracking, on the server as it starts PNCP.
public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		TestServer.start();
	}

	@Test
	public void startWritesTheFilesTracksOnlinePlayersAndPicksTheNmsUtil() {
		assertTrue(new File("plugins/PNCP/config.yml").isFile());
		assertTrue(new File("plugins/PNCP/langs/en.yml").isFile());
		assertTrue(new File("plugins/PNCP/langs/de.yml").isFile());
		assertTrue(printed("PNCP > Enabling PNCP!"));
		// Early joined before the plug-ins loaded, so tracking covers players already online at
		// enable.
		assertNotNull(PNCP.getInstance().getPlayer(TestServer.server.getPlayerExact("Early")));
		assertTrue(PNCP.npcutil instanceof net.evtetec.pncp.utils.npc.v1_12_R1.NPCUtils);
	}

	@Test
	public void updateCheckAsksSpigotForTheNewestVersion() throws Exception {
		// The stub answers 2.0 by default and records the query the check sent.
		assertTrue(printed("Found a new version of PNCP! [Your Version: 1.0 | New Version: 2.0]"));
		assertEquals("resource=37941", TestServer.updateQuery);
		TestServer.newestVersion = "1.0";
		// With the stub answering the running version, no update is reported.
		assertFalse(new UpdateChecker(PNCP.getInstance(), 37941).checkForUpdates());
	}

	@Test
	public void pncpCommandAnswersWithTheVersion() throws Exception {
		TestServer.server.dispatchCommand(TestServer.server.getConsoleSender(), "pncp");
		assertTrue(printed("PNCP > PNCP 1.0: Haxor ripper"));
		TestServer.join("Asker").performCommand("pncp");
		assertTrue(printed("[to Asker] PNCP > PNCP 1.0: Haxor ripper"));
	}

	@Test
	public void languageDeGivesGermanTextsAndAnUnknownOneFallsBackToEn() throws Exception {
		// Each language change is saved and then loaded again.
		Config.ymlcfg.set("lang", "de");
		Config.save();
		Config.loadLang();
		assertTrue(Lang.getCfg().getName().equals("de.yml"));
		assertTrue(Lang.getYmlcfg().getString("player-detected-violation").contains("erwischt"));
		// An unknown language prints a warning and falls back to en.yml.
		Config.ymlcfg.set("lang", "xx");
		Config.save();
		Config.loadLang();
		assertTrue(printed("Could not find Language xx.yml!"));
		assertEquals("en.yml", Lang.getCfg().getName());
	}

	@Test
	public void aConfigLackingACheckIsRewrittenFromTheDefault() throws Exception {
		File cfg = new File("plugins/PNCP/config.yml");
		String full = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
		// This multiline regex removes a line reading "step:" and every following line indented by
		// two spaces, such as "  enabled: true".
		Files.write(cfg.toPath(), full.replaceAll("(?m)^step:\n(  .*\n)*", "").getBytes(StandardCharsets.UTF_8));
		Config.loadConfig();
		assertFalse(Config.ymlcfg.isSet("step.enabled"));
		// Building a Step finds step.enabled missing, rewrites the config from the default and
		// reports it.
		new Step();
		assertTrue(printed("Its seems like your config is outdated/corrupted, fixing Files..."));
		assertTrue(Config.ymlcfg.isSet("step.enabled"));
		assertTrue(new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8).contains("step:"));
	}

	@Test
	public void playersAreTrackedFromJoinToQuit() throws Exception {
		Speed speed = new Speed();
		// Speed is registered by hand so its per-player maps can be read; joining adds to
		// locationmap, and quitting clears both maps.
		TestServer.server.registerEvents(speed, PNCP.getInstance());
		StandInPlayer p = TestServer.join("Tracked");
		assertNotNull(PNCP.getInstance().getPlayer(p));
		assertTrue(speed.locationmap.containsKey(p));
		TestServer.server.quit("Tracked");
		assertNull(PNCP.getInstance().getPlayer(p));
		assertFalse(speed.locationmap.containsKey(p) || speed.cancelTimer.containsKey(p));
	}
}
