/*
 * Checks that /back first reports no previous place, then, after a warp, swaps the player between
 * the warp's start and end on each use.
 */
package com.galreto.warp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BackTest extends PluginTest {
	
	@Test
	void backSwapsBetweenTheLastTwoPlaces() throws Exception {
		start();
		assertTrue(type("/back").contains("You do not have a previous location"));
		type("tp world_nether 1 2 3");
		type("/setwarp there");
		type("tp world 4 5 6");
		type("/warp there");
		assertTrue(type("/back").contains("Returning to previous location"));
		assertEquals("world 4.0 5.0 6.0 0.0 0.0", type("where"));
		type("/back");
		assertEquals("world_nether 1.0 2.0 3.0 0.0 0.0", type("where"));
		// The player returns as a new object with the same id, and /back still swaps.
		type("rejoin");
		type("/back");
		assertEquals("world 4.0 5.0 6.0 0.0 0.0", type("where"));
	}
}
