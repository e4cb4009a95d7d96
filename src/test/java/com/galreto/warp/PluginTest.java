package com.galreto.warp;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Starts the plug-in as the stand-in server does, in a plugins folder of the test class's own.
 */
abstract class PluginTest {
	/**
	 * Static, so a test class gets one folder and one server for all its tests.
	 */
	@TempDir
	static Path dir;
	static Console console;
	static final List<String> screen = new ArrayList<String>();
	
	static void start() throws Exception {
		console = new Console(dir.toFile(), screen::add);
	}
	
	/**
	 * Types a line as the player and returns what the player was sent.
	 */
	static String type(String line) {
		// Cleared first, so only the replies to this line come back.
		screen.clear();
		console.type(line);
		return String.join("\n", screen);
	}
	
	static Path warps() {
		return dir.resolve("plugins/SimpleWarp/warps");
	}
}
