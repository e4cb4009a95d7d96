/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit;

public class World {
	private final String name;
	
	World(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
