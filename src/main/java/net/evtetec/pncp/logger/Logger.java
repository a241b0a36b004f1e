/*
 * Sends plugin messages to the server console, each prefixed with PNCP.prefix.
 */
package net.evtetec.pncp.logger;

import net.evtetec.pncp.PNCP;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;

public class Logger {

	
	/**
	 * The console sender is fetched once, when the class is first loaded, and reused for every
	 * message.
	 */
	private static ConsoleCommandSender ccs = Bukkit.getConsoleSender();
	
	public static void log(String msg) {
		
		ccs.sendMessage(PNCP.prefix + msg);
		
	}
	
}
