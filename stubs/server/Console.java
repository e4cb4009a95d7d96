/*
 * Stand-in for the server (none can be had here): loads the plug-in that plugin.yml names,
 * enables it, and passes the lines typed on standard input to it as one player.
 */
package server;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Consumer<String> screen;
	public Player player;
	
	/**
	 * Makes the worlds of a new server and its player, then loads and enables the plug-in with
	 * the data folder plugins/<name>/ under dir.
	 */
	@SuppressWarnings("unchecked")
	public Console(File dir, Consumer<String> screen) throws Exception {
		this.screen = screen;
		World world = Bukkit.createWorld("world");
		Bukkit.createWorld("world_nether");
		Bukkit.createWorld("world_the_end");
		player = new Player(UUID.randomUUID(), new Location(world, 0.5, 64, 0.5, 0, 0), screen);
		
		Map<String, Object> description;
		try (InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		declared.forEach((command, keys) -> commands.put(command, new PluginCommand(keys.get("usage"))));
		
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(dir, "plugins" + File.separator + name), commands);
		plugin.onEnable();
	}
	
	/**
	 * Runs one typed line: "/command args", "tab /command args", "tp world x y z [yaw pitch]",
	 * "where" or "rejoin".
	 */
	public void type(String line) {
		// As on a server, trailing spaces count only when completing.
		String[] words = line.stripLeading().split(" ", line.stripLeading().startsWith("tab ") ? -1 : 0);
		if (words[0].equals("where")) {
			screen.accept(player.getLocation().toString());
		} else if (words[0].equals("rejoin")) {
			// As on a server, the same player comes back as a new object with the same id.
			player = new Player(player.getUniqueId(), player.getLocation(), screen);
		} else if (words[0].equals("tp")) {
			World world = Bukkit.getWorld(words[1]);
			if (world == null) {
				screen.accept("No world '" + words[1] + "'");
				return;
			}
			float yaw = words.length > 6 ? Float.parseFloat(words[5]) : 0;
			float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
		} else if (words[0].equals("tab") && words.length > 1) {
			PluginCommand command = command(words[1]);
			if (command != null)
				screen.accept(String.valueOf(command.getTabCompleter().onTabComplete(player, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length))));
		} else {
			PluginCommand command = command(words[0]);
			if (command != null && !command.getExecutor().onCommand(player, command, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length)))
				screen.accept(command.getUsage().replace("<command>", words[0].substring(1)));
		}
	}
	
	private PluginCommand command(String typed) {
		PluginCommand command = typed.startsWith("/") ? commands.get(typed.substring(1).toLowerCase()) : null;
		if (command == null)
			screen.accept("Unknown command '" + typed + "'");
		return command;
	}
	
	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out::println);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			try {
				if (!line.isBlank())
					console.type(line);
			} catch (RuntimeException e) {
				System.err.println(e);
			}
		}
	}
}
