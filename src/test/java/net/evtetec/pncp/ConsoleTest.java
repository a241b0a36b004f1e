package net.evtetec.pncp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

// The stand-in server's console, started in a server folder as an admin starts it, with PNCP on the class path.
public class ConsoleTest {

	static String console(String name, String config, String input, String... args) throws Exception {
		File dir = new File(name);
		// This removes any folder from an earlier run, so each start sees empty plugins.
		TestServer.delete(dir);
		new File(dir, "plugins/PNCP").mkdirs();
		if (config != null) {
			Files.write(new File(dir, "plugins/PNCP/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "-Dpncp.updateurl=http://127.0.0.1:1/", "org.bukkit.craftbukkit.Main"));
		cmd.addAll(Arrays.asList(args));
		// Standard error is merged into the same output the asserts search.
		Process process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// Closing stdin after the commands ends the input, after which the tests expect the server
		// to stop.
		try (OutputStream stdin = process.getOutputStream()) {
			stdin.write(input.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Output is read to the end of the stream before waitFor, so a full pipe cannot block the
		// child.
		try (InputStream stdout = process.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = stdout.read(buffer)) > 0;) {
				output.write(buffer, 0, n);
			}
		}
		process.waitFor();
		return output.toString("UTF-8");
	}

	@Test
	public void theReadmeSessionRaisesTheDerpAlertAndCancels() throws Exception {
		// The session lays a floor, gives Admin alerts and moves Bob with pitch 95 three times. A
		// move is expected to be cancelled, leaving Bob at z 0.70, and /pncp answers both the
		// console and Bob.
		String out = console("console-derp", "extendedlog: true\nlang: en\n", "fill -10 64 -10 10 64 10 STONE\njoin Admin\nperm Admin pncp.alert\njoin Bob\n"
				+ "move Bob 0.5 65 0.5 0 95\nmove Bob 0.5 65 0.7 0 95\nmove Bob 0.5 65 0.9 0 95\npncp\nas Bob pncp\n");
		assertTrue(out, out.contains("found NCP with version 3.16.1-SNAPSHOT"));
		assertTrue(out, out.contains("found ProtocolLib with version 4.4.0"));
		assertTrue(out, out.contains("[NMSUtil] Found and Using v1_12_R1 Version Protocol!"));
		assertTrue(out, out.contains("[to Admin] PNCP > Bob failed Derp"));
		assertTrue(out, out.contains("Bob's move was cancelled; he is at 0.50 65.00 0.70"));
		assertTrue(out, out.contains("\nPNCP > PNCP 1.0: Haxor ripper"));
		assertTrue(out, out.contains("[to Bob] PNCP > PNCP 1.0: Haxor ripper"));
		assertTrue(out, out.contains("[Server] Stopped"));
		assertTrue(new File("console-derp/plugins/PNCP/langs/en.yml").isFile());
	}

	@Test
	public void withoutNoCheatPlusOrProtocolLibPncpDisablesItself() throws Exception {
		String out = console("console-without-ncp", null, "pncp\n", "--without", "NoCheatPlus");
		assertTrue(out, out.contains("NoCheatPlus not found!") && out.contains("PNCP was DISABLED!"));
		assertFalse(out, out.contains("Haxor ripper"));
		out = console("console-without-pl", null, "pncp\n", "--without", "ProtocolLib");
		assertTrue(out, out.contains("ProtocolLib not found!") && out.contains("PNCP was DISABLED!"));
		assertFalse(out, out.contains("Haxor ripper"));
	}
}
