/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit;

public enum ChatColor {
	AQUA('b');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
