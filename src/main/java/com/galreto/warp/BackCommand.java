/*
 * Handles the back command: a player with a recorded previous location is teleported there, and
 * the spot they leave becomes the new recorded one. Console senders only get an error message.
 */
package com.galreto.warp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BackCommand implements CommandExecutor, TabCompleter {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(SimpleWarp.prefix + "You must be a player to use this command");
			return true;
		}
		
		Player player = (Player) sender;
		
		if (Warp.hasLastLocation(player)) {
			player.sendMessage(SimpleWarp.prefix + "Returning to previous location");
			// getAndUpdateLastLocation returns the stored spot before overwriting it with the
			// current one, so using back twice moves the player back and forth between two places.
			player.teleport(Warp.getAndUpdateLastLocation(player));
		} else {
			player.sendMessage(SimpleWarp.prefix + "You do not have a previous location (since this server has restarted)");
		}
		
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String commandLabel, String[] args) {
		return new ArrayList<String>();
	}

}
