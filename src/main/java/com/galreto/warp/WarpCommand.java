/*
 * Handles the warp command. With no argument it lists the warp names; otherwise it teleports the
 * player to the named warp. Tab completion offers matching warp names.
 */
package com.galreto.warp;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor, TabCompleter {
	
	SimpleWarp plugin;
	
	public WarpCommand(SimpleWarp pl) {
		this.plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(SimpleWarp.prefix + "You must be a player to use this command");
			return true;
		}
		
		Player player = (Player) sender;
		
		if (args.length == 0) {
			// The names come from the cached formatted list, and format has already coloured each
			// one.
			player.sendMessage(SimpleWarp.prefix + "Warps: " + ChatColor.AQUA + String.join(", ", Warp.getNamesFormatted(plugin)));
		} else {
			String name = args[0];
			// Only the first argument is used, and lookup ignores case.
			Warp warp = Warp.fromName(name, plugin);
			
			if (warp == null) {
				player.sendMessage(SimpleWarp.prefix + "No warp by that name exists");
			} else {
				// execute records the player's current spot first, so back can return them here.
				warp.execute(player);
				player.sendMessage(SimpleWarp.prefix + "Warping to " + warp.format());
			}
		}
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> completions = new ArrayList<String>();
		
		// Only the first argument is completed, by prefix against the lowercase names; e.g. typing
		// 'sp' offers 'spawn'.
		if (args.length == 1) {
			for (String warp : Warp.getNames(plugin)){
				if (warp.startsWith(args[0]))
					completions.add(warp);
			}
		} else {
			return completions;
		}
		
		return completions;
	}

}
