package com.galreto.warp;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: registers the commands and loads the saved warps.
 */
public class SimpleWarp extends JavaPlugin {
	public static String prefix = ChatColor.GOLD + "[SimpleWarp] " + ChatColor.RESET;
	/**
	 * Ends with a separator, since file names are appended to it.
	 */
	public String warpsDir;
	
	@Override
	public void onEnable() {
		// With the data folder plugins/SimpleWarp this is plugins/SimpleWarp/warps/, so a warp
		// file is that plus e.g. spot.yml.
		warpsDir = getDataFolder() + File.separator + "warps" + File.separator;
		
		WarpCommand warp = new WarpCommand(this);
		// getCommand gives null for a command that plugin.yml doesn't declare, so each name used
		// here must be declared there.
		getCommand("warp").setExecutor(warp);
		getCommand("warp").setTabCompleter(warp);
		SetWarpCommand setWarp = new SetWarpCommand(this);
		getCommand("setwarp").setExecutor(setWarp);
		getCommand("setwarp").setTabCompleter(setWarp);
		BackCommand back = new BackCommand();
		getCommand("back").setExecutor(back);
		getCommand("back").setTabCompleter(back);
		
		// Loaded once here, so a bad warp file is reported at start.
		Warp.getAll(this);
	}
}
