/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls.
 */
package org.bukkit.entity;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final UUID id;
	private Location location;
	private final Consumer<String> screen;
	
	public Player(UUID id, Location location, Consumer<String> screen) {
		this.id = id;
		this.location = location;
		this.screen = screen;
	}
	
	@Override
	public void sendMessage(String message) {
		screen.accept(message);
	}
	
	public UUID getUniqueId() {
		return id;
	}
	
	/**
	 * A copy of where the player stands.
	 */
	public Location getLocation() {
		return location.clone();
	}
	
	/**
	 * Returns nothing; Bukkit's teleport returns whether it succeeded.
	 */
	public void teleport(Location location) {
		this.location = location.clone();
	}
}
