/*
 * Handles the setwarp command: a player names a warp, and it is created, or replaced, at their
 * current position, with the result reported in chat.
 */
package com.galreto.warp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class SetWarpCommand implements CommandExecutor, TabCompleter {
	SimpleWarp plugin;
	
	public SetWarpCommand(SimpleWarp pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(SimpleWarp.prefix + "You must be a player to use this command");
			return true;
		}
		
		Player player = (Player) sender;
		
		// Returning false makes Bukkit show the command's usage message; any arguments after the
		// first are ignored.
		if (args.length == 0)
			return false;
		else {
			String name = args[0];
			
			try {
				// The constructor registers the warp and writes its file, and a warp with the same
				// name is replaced.
				Warp warp = new Warp(name, player.getLocation(), plugin);
				player.sendMessage(SimpleWarp.prefix + "Warp " + warp.format() + " successfully created");
			} catch (WarpNameNotValidException e) {
				player.sendMessage(SimpleWarp.prefix + "Warp names cannot contain forward slashes");
			} catch (IOException e) {
				// The warp was registered in memory before the save failed, so it still works
				// until the server restarts.
				player.sendMessage(SimpleWarp.prefix + "Unable to save warp " + name.toLowerCase() + ", it will be lost when the server restarts");
			}
		}
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return new ArrayList<String>();
	}
}
