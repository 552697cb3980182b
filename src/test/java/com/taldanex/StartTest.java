/*
 * Follows the launch on the 854x480 configuration: screen width 854 and layout 0 right after
 * start, the splash, state 1, within 3 s, the sound prompt, state 2, within 8 s, then the main
 * menu after the prompt's yes with sound, effects and music all on. until polls in 50 ms steps up
 * to the given limit and then asserts the state.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 9: from Main's start the splash, then the sound prompt, then the main menu after its yes. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private final Host host = new Host();

	@After
	public void stop() throws Exception {
		host.stop();
	}

	@Test
	public void splashThenSoundPromptThenMenuAfterYes() throws Exception {
		host.start();
		assertEquals(854, GameScreen.screenWidth);
		assertEquals(0, GameScreen.layoutMode);
		until(1, 3000);
		until(2, 8000);
		host.tap(37, 450); // the prompt's yes, bottom-left
		until(4, 5000);
		assertTrue(GameScreen.soundOn && GameScreen.effectsOn);
		assertTrue(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
	}

	private void until(int state, int ms) throws InterruptedException {
		// Stops early once the state matches; if ms runs out first, the assertEquals reports the
		// state reached.
		for (int t = 0; t < ms && GameScreen.gameState != state; t += 50) host.run(50);
		assertEquals(state, GameScreen.gameState);
	}
}
