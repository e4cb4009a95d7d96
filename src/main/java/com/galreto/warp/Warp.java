/*
 * Represents a named teleport point stored as one YAML file per warp, and keeps static caches of
 * all warps plus each player's position from before their last warp. getAll builds the warp list
 * lazily from the warps directory on first use, and getMap, getNames and getNamesFormatted are
 * derived from that list. After that, register and delete keep the caches in step. Creating a warp
 * registers it and writes its file, while loading a file in the old nested 'location' format
 * rewrites it in the flat format. execute and getAndUpdateLastLocation feed the last-position map
 * that the back command reads.
 */
package com.galreto.warp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Warp {
	private String name;
	private Location location;
	private YamlConfiguration config;
	private File file;
	private SimpleWarp plugin;
	private String configPath;
	
	/**
	 * Lazily filled caches: null means not yet built, and once built they are edited in place
	 * rather than rebuilt.
	 */
	private static List<Warp> ALL = null;
	private static Map<String, Warp> MAP = null;
	private static List<String> NAMES = null;
	private static List<String> NAMES_FORMATTED = null;
	/**
	 * Keyed by the player's unique id, so entries last when the player rejoins, and kept only in
	 * memory, so entries are lost on restart.
	 */
	private static Map<UUID, Location> LAST_LOCATION = new HashMap<UUID, Location>();
	
	/**
	 * Creates a warp and lowercases its name, e.g. 'Spawn' is stored as 'spawn' in warpsDir +
	 * 'spawn.yml'. Any existing file at that path is loaded first, so keys that save does not
	 * touch are kept.
	 */
	public Warp(String warpName, Location warpLocation, SimpleWarp plugin) throws WarpNameNotValidException, IOException {
		if (validWarpName(warpName)) {
			this.name = warpName.toLowerCase();
			this.location = warpLocation;
			this.plugin = plugin;
			
			// configPath is still null here, so getConfigPath builds the path from the name.
			this.configPath = getConfigPath();
			this.file = new File(getConfigPath());
			this.config = YamlConfiguration.loadConfiguration(file);
			
			// Registering comes before saving because replacing a warp of the same name deletes
			// that warp's file, which can be the very path written next.
			register();
			if (save() == false)
				throw new IOException("Unable to save " + this.getConfigPath());
		}
		else
			throw new WarpNameNotValidException(warpName);
	}
	
	/**
	 * Loads a warp from a parsed file, validating it first, so an invalid file raises
	 * InvalidWarpConfigFileException with the first problem found.
	 */
	private Warp(YamlConfiguration config, SimpleWarp plugin, File file) throws InvalidWarpConfigFileException {
		boolean old = isOld(config);
		
		if (validFile(config, old)) {
			// Old files nest the coordinates under 'location', e.g. location.world, while new
			// files keep world at the top level.
			String keyPrefix = old ? "location." : "";
			
			this.name = config.getString("name");
			
			World world = Bukkit.getWorld(config.getString(keyPrefix + "world"));
			double x = config.getDouble(keyPrefix + "x");
			double y = config.getDouble(keyPrefix + "y");
			double z = config.getDouble(keyPrefix + "z");
			double yaw = config.getDouble(keyPrefix + "yaw");
			double pitch = config.getDouble(keyPrefix + "pitch");
			
			this.location = new Location(world, x, y, z, (float) yaw, (float) pitch);			
			this.config = config;
			this.plugin = plugin;
			this.file = file;
			
			this.configPath = getConfigPath();
			
			// Rewrites an old-format file in the flat layout; a failed write is only printed, and
			// the loaded warp is still used.
			if (old) { save(); }
		}
		else {
			throw new InvalidWarpConfigFileException(errorMessage(config, old), config);
		}
	}
	
	private static boolean validFile(YamlConfiguration config, boolean old) {
		if (errorMessage(config, old) == null)
			return true;
		return false;
	}
	
	private static boolean isOld(YamlConfiguration config) {
		return config.isSet("location");
	}
	
	/**
	 * Checks keys in a fixed order and returns a message for the first missing or malformed one,
	 * or null when the file is usable; the named world must also be loaded on the server.
	 */
	private static String errorMessage(YamlConfiguration config, boolean old) {
		String keyPrefix = old ? "location." : "";
		
		if (config.isSet("name") == false) return "no name is defined";
		if (validWarpName(config.getString("name")) == false) {
			return "the name '" + config.getString("name") + "' isn't valid (can't contain spaces)";
		}
		
        if (config.isSet(keyPrefix + "world") == false) return "no world is defined";
        if (Bukkit.getWorld(config.getString(keyPrefix + "world")) == null) {
            return "the world '" + config.getString(keyPrefix + "world") + "' doesn't exist";
        }

        if (config.isSet(keyPrefix + "x") == false) return "no x-coordinate is defined";
        if (config.isDouble(keyPrefix + "x") == false) return "the x co-ordinate isn't valid";

        if (config.isSet(keyPrefix + "y") == false) return "no y-coordinate is defined";
        if (config.isDouble(keyPrefix + "y") == false) return "the y co-ordinate isn't valid";

        if (config.isSet(keyPrefix + "z") == false) return "no z-coordinate is defined";
        if (config.isDouble(keyPrefix + "z") == false) return "the z co-ordinate isn't valid";

        if (config.isSet(keyPrefix + "yaw") == false) return "no yaw is defined";
        if (config.isDouble(keyPrefix + "yaw") == false) return "the yaw isn't valid";
        
        if (config.isSet(keyPrefix + "pitch") == false) return "no pitch is defined";
        if (config.isDouble(keyPrefix + "pitch") == false) return "the pitch isn't valid";

		return null;
    }
	
	/**
	 * Accepts any non-empty name without spaces or slashes, since the name becomes part of a file
	 * path; e.g. 'spawn' passes, while 'my warp' and 'a/b' fail.
	 */
	private static boolean validWarpName(String name) {
		if (name.contains(" ") == false &&
				name.length() > 0 &&
				name.contains("/") == false) {
			return true;
		}
		return false;
	}
	
	public static List<Warp> getAll(SimpleWarp plugin) {
		if (ALL == null) {
			List<Warp> warps = new ArrayList<Warp>();
			File warpsFolder = new File(plugin.warpsDir);
			// If the folder cannot be created, the empty list is returned without being cached, so
			// the next call tries again.
			if (!warpsFolder.exists())
				if (warpsFolder.mkdirs() == false) {
					plugin.getLogger().log(Level.SEVERE, "Unable to create 'warps' directory! This plugin will not be able to function properly");
					return warps;
				}
			
			// Paths are joined by plain concatenation, so warpsDir must end with a separator. A
			// file that fails validation is logged and skipped, and it stays on disk.
			for (String file: warpsFolder.list()) {
				if (file.endsWith(".yml")) {
					File configFile = new File(plugin.warpsDir + file);
					YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
					
					try {
						Warp warp = new Warp(config, plugin, configFile);
						warps.add(warp);
					} catch (InvalidWarpConfigFileException e) {
						plugin.getLogger().info("Unable to load warp file '" + file + "', " + e.getMessage() + ". Please remove it and recreate it using /setwarp ingame");
					}
				}
			}

			ALL = warps;
		}
		return ALL;
	}
	
	public static Map<String, Warp> getMap(SimpleWarp plugin){
		if (MAP == null) {
			Map<String, Warp> map = new HashMap<String, Warp>();
			for (Warp warp : getAll(plugin)) {
				map.put(warp.getName(), warp);
			}
			MAP = map;
		}
		return MAP;
	}
	
	public static List<String> getNames(SimpleWarp plugin){
		if (NAMES == null) {
			List<Warp> warps = getAll(plugin);
			List<String> names = new ArrayList<String>();
			for (Warp warp: warps) {
				names.add(warp.getName());
			}
			NAMES = names;
		}
		return NAMES;
	}
	
	public static List<String> getNamesFormatted(SimpleWarp plugin){
		if (NAMES_FORMATTED == null) {
			List<Warp> warps = getAll(plugin);
			List<String> namesFormatted = new ArrayList<String>();
			for (Warp warp: warps) {
				namesFormatted.add(warp.format());
			}
			NAMES_FORMATTED = namesFormatted;
		}
		return NAMES_FORMATTED;
	}
	
	/**
	 * Names read from a file keep their written case, so lowercasing here keeps every cache key
	 * and lookup lowercase.
	 */
	public String getName() {
		return this.name.toLowerCase();
	}
	
	public Location getLocation() {
		return this.location;
	}
	
	public YamlConfiguration getConfig() {
		return this.config;
	}
	
	public File getConfigFile() {
		return this.file;
	}
	
	public SimpleWarp getPlugin() {
		return this.plugin;
	}
	
	private String getConfigPath() {
		if (this.configPath == null)
			return this.getPlugin().warpsDir + this.getName() + ".yml";
		return this.configPath;
	}
	
	public void execute(Player player) {
		// The position is recorded before teleporting, so back returns the player to where they
		// used the warp.
		updateLastLocation(player);
		player.teleport(this.getLocation());
	}
	
	/**
	 * Removes this warp from the caches and deletes its file; a failed delete is only logged.
	 */
	public void delete() {
		ALL.remove(this);
		NAMES.remove(this.getName());
		MAP.remove(this.getName());
		// The formatted list may not be built yet, and in that case it will be built from ALL on
		// first request without this warp.
		if (NAMES_FORMATTED != null)
			NAMES_FORMATTED.remove(this.format());
		
		if (this.getConfigFile().delete() == false) {
			plugin.getLogger().log(Level.WARNING, "Unable to delete file " + this.getConfigPath());
		}
	}
	
	public String format() {
		return ChatColor.AQUA + this.getName() + ChatColor.RESET;
	}
	
	private void register() {
		// An existing warp with the same name is deleted first, so each name appears once in the
		// caches.
		if (Warp.exists(this.getName(), this.getPlugin())) {
			Warp.fromName(this.getName(), this.getPlugin()).delete();
		}
		ALL.add(this);
		getMap(this.getPlugin()).put(this.getName(), this);
		NAMES.add(this.getName());
		if (NAMES_FORMATTED != null)
			NAMES_FORMATTED.add(this.format());
	}
	
	private boolean save() {
		// Dropping the nested 'location' section converts an old-format file to the flat keys
		// written below.
		if (this.getConfig().isSet("location")) {
			this.getConfig().set("location", null);
		}
		
		this.getConfig().set("name", this.getName());
		this.getConfig().set("world", this.getLocation().getWorld().getName());
		this.getConfig().set("x", this.getLocation().getX());
		this.getConfig().set("y", this.getLocation().getY());
		this.getConfig().set("z", this.getLocation().getZ());
		this.getConfig().set("yaw", this.getLocation().getYaw());
		this.getConfig().set("pitch", this.getLocation().getPitch());
		
		try {
			this.getConfig().save(this.file);
		} catch (IOException e) {
			// Failure is printed and returned; the warp stays registered in memory.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Lookup lowercases the input, so 'SPAWN' and 'spawn' find the same warp; returns null when no
	 * warp matches.
	 */
	public static Warp fromName(String name, SimpleWarp plugin) {
		return getMap(plugin).get(name.toLowerCase());
	}
	
	public static boolean exists(String name, SimpleWarp plugin) {
		return getNames(plugin).contains(name.toLowerCase());
	}
	
	public static boolean hasLastLocation(Player player) {
		return LAST_LOCATION.containsKey(player.getUniqueId());
	}
	
	public static Location getLastLocation(Player player) {
		return LAST_LOCATION.get(player.getUniqueId());
	}
	
	/**
	 * Reads the stored position before replacing it with the current one; swapping the two steps
	 * would return the current position instead.
	 */
	public static Location getAndUpdateLastLocation(Player player) {
		Location location = getLastLocation(player);
		updateLastLocation(player);
		return location;
	}
	
	public static void updateLastLocation(Player player) {
		if (LAST_LOCATION.containsKey(player.getUniqueId()))
			LAST_LOCATION.remove(player.getUniqueId());
		// A copy is stored, so the entry keeps the position from this moment.
		LAST_LOCATION.put(player.getUniqueId(), player.getLocation().clone());
	}
}
