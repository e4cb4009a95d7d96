/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit.command;

public class Command {
	private final String usage;
	
	public Command(String usage) {
		this.usage = usage;
	}
	
	public String getUsage() {
		return usage;
	}
}
