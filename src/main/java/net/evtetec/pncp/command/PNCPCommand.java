/*
 * Answers the pncp command with the prefix and plugin version, and returns true for every label so
 * Bukkit never prints a usage message.
 */
package net.evtetec.pncp.command;

import net.evtetec.pncp.PNCP;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PNCPCommand implements CommandExecutor
{
    public boolean onCommand(CommandSender sender, Command cmd, final String label, String[] args)
    {
        if (label.equalsIgnoreCase("pncp"))
		{
        	sender.sendMessage(PNCP.prefix + "§9PNCP " + PNCP.getInstance().getDescription().getVersion() + ": Haxor ripper (~ExampleDev)");
		}
        return true;
    }


}
