/*
 * Lays down eight warp files: one in the flat layout, one with its fields nested under location,
 * and six that each break one rule. It then starts the plug-in with its logger captured. The tests
 * check that the good files load, that each bad file is logged with its reason and left out of the
 * list, and that the nested file is saved back flat.
 */
package com.galreto.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/**
 * Warp files laid down before the plug-in is enabled, as a restart finds them.
 */
class RestartTest extends PluginTest {
	/**
	 * Every field but name, with x a decimal; each bad file drops or changes one of these lines.
	 */
	static final String FLAT = "world: world_the_end\nx: 1.5\ny: 2.0\nz: 3.0\nyaw: 90.0\npitch: 0.0\n";
	static final Map<String, String> BAD = Map.of(
			"noname", "no name is defined",
			"badname", "the name 'bad name' isn't valid",
			"noworld", "no world is defined",
			"mars", "the world 'mars' doesn't exist",
			"nox", "no x-coordinate is defined",
			"wholex", "the x co-ordinate isn't valid");
	/**
	 * The same name as in the data folder path, so this is the plug-in's own logger.
	 */
	static final Logger LOGGER = Logger.getLogger("SimpleWarp");
	static final List<String> log = new ArrayList<String>();
	
	@BeforeAll
	static void restart() throws Exception {
		Files.createDirectories(warps());
		Files.writeString(warps().resolve("kept.yml"), "name: kept\n" + FLAT);
		// Indents every line of FLAT by two spaces to nest it under location.
		Files.writeString(warps().resolve("old.yml"), "name: old\nlocation:\n  " + FLAT.replace("\n", "\n  "));
		Files.writeString(warps().resolve("noname.yml"), FLAT);
		Files.writeString(warps().resolve("badname.yml"), "name: bad name\n" + FLAT);
		Files.writeString(warps().resolve("noworld.yml"), "name: noworld\n" + FLAT.replace("world: world_the_end\n", ""));
		Files.writeString(warps().resolve("mars.yml"), "name: mars\n" + FLAT.replace("world_the_end", "mars"));
		Files.writeString(warps().resolve("nox.yml"), "name: nox\n" + FLAT.replace("x: 1.5\n", ""));
		// The value x: 1 loads as an integer, not a decimal, and the test expects it to be
		// refused.
		Files.writeString(warps().resolve("wholex.yml"), "name: wholex\n" + FLAT.replace("x: 1.5", "x: 1"));
		// Added before start, since warps are loaded, and bad ones logged, while the plug-in is
		// enabled.
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		start();
	}
	
	@Test
	void savedWarpsAreBack() {
		type("/warp kept");
		assertEquals("world_the_end 1.5 2.0 3.0 90.0 0.0", type("where"));
		assertTrue(type("/warp").contains("\u00a7bold\u00a7r"));
	}
	
	@Test
	void badFilesAreSkippedWithTheirReason() {
		// Matches on the start, so the message may carry more after the reason.
		BAD.forEach((name, reason) -> assertTrue(log.stream().anyMatch(line -> line.startsWith("Unable to load warp file '" + name + ".yml', " + reason)), name));
		String list = type("/warp");
		BAD.keySet().forEach(name -> assertFalse(list.contains(name), name));
	}
	
	@Test
	void oldLayoutIsRewrittenFlat() throws Exception {
		assertEquals((Object) new Yaml().load("name: old\n" + FLAT), new Yaml().load(Files.readString(warps().resolve("old.yml"))));
	}
}
