/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	private Logger logger;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	
	/**
	 * Called by the server before onEnable, with the commands that plugin.yml names.
	 */
	public void init(String name, File dataFolder, Map<String, PluginCommand> commands) {
		// Bukkit's plugin logger can't be fetched by plugin name; this one can.
		this.logger = Logger.getLogger(name);
		this.dataFolder = dataFolder;
		this.commands = commands;
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	
	public void onEnable() {
	}
}
