/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Bukkit {
	private static final Map<String, World> WORLDS = new HashMap<String, World>();
	
	/**
	 * Bukkit's own createWorld takes a WorldCreator; this one takes a bare name.
	 */
	public static World createWorld(String name) {
		return WORLDS.computeIfAbsent(name, World::new);
	}
	
	/**
	 * Returns null for a world that the server doesn't hold.
	 */
	public static World getWorld(String name) {
		return WORLDS.get(name);
	}
}
