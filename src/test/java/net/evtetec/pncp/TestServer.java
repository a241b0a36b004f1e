package net.evtetec.pncp;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.evtetec.pncp.api.PNCPFlagEvent;

import org.bukkit.Material;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import com.sun.net.httpserver.HttpServer;

// Starts the stand-in server once per test JVM, with PNCP from the class path, as the console does.
public class TestServer {

	public static CraftServer server;
	/**
	 * StringBuffer is used because output can come from more than one thread.
	 */
	public static final StringBuffer out = new StringBuffer();
	public static final List<String> flags = new CopyOnWriteArrayList<>();
	/**
	 * These are volatile because the HTTP handler thread reads and writes them.
	 */
	public static volatile String newestVersion = "2.0";
	public static volatile String updateQuery;

	public static synchronized CraftServer start() throws Exception {
		if (server != null) {
			return server;
		}
		// Port 0 lets the system pick a free port; the URL is set as a system property before the
		// plug-ins load.
		HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/update", exchange -> {
			updateQuery = exchange.getRequestURI().getQuery();
			byte[] body = newestVersion.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		System.setProperty("pncp.updateurl", "http://127.0.0.1:" + updates.getAddress().getPort() + "/update");
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				console.write(b);
				// Each byte becomes one char, so only ASCII text matches as written.
				out.append((char) b);
			}
		}, true));
		delete(new File("plugins/PNCP"));
		new File("plugins").mkdirs();
		server = new CraftServer();
		// Stone at y 64 spans -30 to 30 on x and z, so players stand at y 65.
		for (int x = -30; x <= 30; x++) {
			for (int z = -30; z <= 30; z++) {
				server.getWorld().setType(x, 64, z, Material.STONE);
			}
		}
		server.join("Early");
		server.loadPlugins(new File("plugins"));
		server.registerEvents(new Listener() {
			// Monitor priority runs after the other listeners; each flag is stored as name:check.
			@EventHandler(priority = EventPriority.MONITOR)
			public void onFlag(PNCPFlagEvent e) {
				flags.add(e.getPlayerName() + ":" + e.getCheck().getName());
			}
		}, PNCP.getInstance());
		return server;
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		// listFiles gives null for a file or a missing path, which ends the recursion there; a
		// failed delete is not reported.
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		f.delete();
	}

	public static StandInPlayer join(String name) throws Exception {
		// This starts the server on first use.
		return start().join(name);
	}

	public static boolean flagged(String name, String check) {
		return flags.contains(name + ":" + check);
	}

	public static boolean printed(String text) {
		return out.toString().contains(text);
	}
}
