/*
 * Starts the plug-in once for the whole class, so the console, the data folder and every saved
 * warp are shared by all tests, and distinct warp names keep them apart. Commands are typed as
 * lines on the console. Results are read from what the player was sent, from where the player
 * stands, or from the YAML files on disk.
 */
package com.galreto.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class CommandsTest extends PluginTest {
	static boolean warpsFolderAtStart;
	
	@BeforeAll
	static void enable() throws Exception {
		start();
		// Checked straight after start, before any /setwarp could make the folder.
		warpsFolderAtStart = Files.isDirectory(warps());
	}
	
	@Test
	void startMakesTheWarpsFolder() {
		assertTrue(warpsFolderAtStart);
	}
	
	@Test
	void setWarpSavesWhereThePlayerStands() throws Exception {
		type("tp world_nether 10.5 70 -3 90 10");
		assertTrue(type("/setwarp spot").contains("Warp \u00a7bspot\u00a7r successfully created"));
		// The file is flat, and every number comes back as a decimal, so the 70 typed becomes
		// 70.0.
		assertEquals(Map.of("name", "spot", "world", "world_nether", "x", 10.5, "y", 70.0, "z", -3.0, "yaw", 90.0, "pitch", 10.0),
				new Yaml().load(Files.readString(warps().resolve("spot.yml"))));
	}
	
	@Test
	void setWarpInOtherCaseReplacesTheWarpAndItsFile() throws Exception {
		type("/setwarp Twice");
		type("tp world_the_end 7.5 8 9");
		type("/setwarp TWICE");
		type("tp world 0 0 0");
		type("/warp twice");
		assertEquals("world_the_end 7.5 8.0 9.0 0.0 0.0", type("where"));
		assertTrue(Files.readString(warps().resolve("twice.yml")).contains("x: 7.5"));
		// With -1, a match at the very end still leaves a trailing empty part, so one match gives
		// two parts and a count of one: the warp is listed once.
		assertEquals(1, type("/warp").split("twice", -1).length - 1);
	}
	
	@Test
	void setWarpWithoutAGoodNameIsRefused() {
		// With no argument the executor returns false, and the console then sends the usage line.
		assertEquals("/setwarp <name>", type("/setwarp"));
		assertTrue(type("/setwarp a/b").contains("Warp names cannot contain forward slashes"));
		assertFalse(type("/warp").contains("a/b"));
	}
	
	@Test
	void warpListsEveryWarp() {
		type("/setwarp first");
		type("/setwarp second");
		String list = type("/warp");
		assertTrue(list.contains("Warps: ") && list.contains("\u00a7bfirst\u00a7r") && list.contains("\u00a7bsecond\u00a7r"), list);
	}
	
	@Test
	void warpMovesThePlayerInAnyCase() {
		type("tp world_nether 1 2 3");
		type("/setwarp far");
		type("tp world 0 0 0");
		assertTrue(type("/warp FAR").contains("Warping to \u00a7bfar"));
		assertEquals("world_nether 1.0 2.0 3.0 0.0 0.0", type("where"));
		assertTrue(type("/warp nowhere").contains("No warp by that name exists"));
		assertEquals("world_nether 1.0 2.0 3.0 0.0 0.0", type("where"));
	}
	
	@Test
	void tabCompletesWarpNames() {
		type("/setwarp tabone");
		type("/setwarp other");
		type("/setwarp tabtwo");
		assertEquals("[tabone, tabtwo]", type("tab /warp tab"));
	}
	
	@Test
	void aSenderThatIsNotAPlayerIsRefused() {
		List<String> sent = new ArrayList<String>();
		// No plugin or command is given, and the sender is a lambda over sendMessage, so each
		// command must refuse before it uses either.
		for (CommandExecutor executor : new CommandExecutor[] {new WarpCommand(null), new SetWarpCommand(null), new BackCommand()}) {
			assertTrue(executor.onCommand(sent::add, null, "warp", new String[] {"home"}));
		}
		assertEquals(3, sent.stream().filter(message -> message.endsWith("You must be a player to use this command")).count());
	}
}
