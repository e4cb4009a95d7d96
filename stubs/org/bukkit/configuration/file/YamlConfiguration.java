/*
 * Stand-in for the server API (no server jar can be had here): only what the plug-in calls,
 * handed on to snakeyaml. Paths are dotted through nested sections, e.g. "location.x".
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();
	
	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				Object data = new Yaml().load(in);
				if (data instanceof Map)
					config.root.putAll((Map<String, Object>) data);
			} catch (IOException | YAMLException e) {
				// Bukkit logs this at SEVERE; here it only goes to standard error, so no log
				// handler sees it.
				System.err.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}
	
	/**
	 * The section that holds the last key of the path, or null; missing sections are made when
	 * create is true.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create) {
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map) && create) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = child instanceof Map ? (Map<String, Object>) child : null;
		}
		return section;
	}
	
	private Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = section(keys, false);
		return section == null ? null : section.get(keys[keys.length - 1]);
	}
	
	public boolean isSet(String path) {
		return get(path) != null;
	}
	
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	/**
	 * True only for a stored decimal, not for a whole number such as "x: 5".
	 */
	public boolean isDouble(String path) {
		return get(path) instanceof Double;
	}
	
	/**
	 * A null value removes the key.
	 */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = section(keys, value != null);
		if (value != null)
			section.put(keys[keys.length - 1], value);
		else if (section != null)
			section.remove(keys[keys.length - 1]);
	}
	
	/**
	 * Unlike Bukkit, missing parent folders aren't made here, so saving into one that doesn't
	 * exist fails.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		}
	}
}
