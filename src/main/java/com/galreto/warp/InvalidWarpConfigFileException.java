/*
 * Thrown when a warp file fails validation; it carries the first problem found as its message,
 * plus the parsed YAML that failed.
 */
package com.galreto.warp;

import org.bukkit.configuration.file.YamlConfiguration;

public class InvalidWarpConfigFileException extends Exception {
	
	private static final long serialVersionUID = -6785522566282218739L;
	private YamlConfiguration file;
	
	public InvalidWarpConfigFileException(String message, YamlConfiguration yamlFile) {
		super(message);
		this.file = yamlFile;
	}
	
	public YamlConfiguration getFile() {
		return this.file;
	}
}
