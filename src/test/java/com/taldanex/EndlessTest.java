/*
 * Checks endless mode through Host. The menu's endless button starts play with gems, and leaving
 * by the pause menu saves the level and the gems. Catching birds fills a bar whose max grows with
 * the level, and the level goes up when the bar is full.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Endless mode (gameMode 1): its entry from the main menu, its wallet and the level-up rule. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndlessTest {
	private Host host;

	@Before
	public void start() throws Exception {
		host = toMenu();
	}

	/** From Main's start through the sound prompt's no to the main menu. */
	static Host toMenu() throws Exception {
		Host host = new Host();
		host.start();
		// Up to 100 rounds of 200 ms, about 20 s, for the menu (state 4) to appear; each time the
		// sound prompt (state 2) shows, it is answered no.
		for (int t = 0; GameScreen.gameState != 4 && t < 100; t++) {
			host.run(200);
			if (GameScreen.gameState == 2) host.tap(816, 450); // sound prompt: no
		}
		assertEquals(4, GameScreen.gameState);
		return host;
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	@Test
	public void endlessButtonPlaysEndlessWithGems() throws Exception {
		GameScreen.gameMode = 0;
		host.tap(430, 450);
		host.run(2000);
		assertEquals(10, GameScreen.gameState);
		assertEquals(1, GameScreen.gameMode);
		// A net is paid from gems alone: with none left, the mission coins don't pay for it.
		GameScreen.gems = 0;
		GameScreen.coins = 2000;
		host.tap(427, 200);
		assertEquals("金钱不足", ((Record) GameScreen.bullets.get(0)).text);
		assertEquals(2000, GameScreen.coins);
		host.tap(427, 200); // closes the message
		// Leaving through the pause menu (返回主菜单, yes) saves the endless level and wallet.
		GameScreen.gems = 321;
		GameScreen.difficulty = 7;
		host.tap(35, 445);
		host.tap(484, 277);
		host.tap(248, 358);
		host.run(1500);
		assertEquals(4, GameScreen.gameState);
		GameScreen.gems = 0;
		GameScreen.difficulty = 0;
		// Zeroed in memory, gems 321 and level 7 come back from the saved progress.
		Main.game.loadProgress();
		assertEquals(321, GameScreen.gems);
		assertEquals(7, GameScreen.difficulty);
	}

	/** A bird of type 5 (worth 1) caught at the given level and bar; returns after its payout. */
	private void catchBird(int difficulty, int barValue, boolean allUnlocked) {
		GameScreen.gameMode = 1;
		GameScreen.difficulty = (byte) difficulty;
		GameScreen.barValue = barValue;
		// barMax follows (d + 4)² × 3: 48 at level 0, 507 at 9 and 588 at 10.
		GameScreen.barMax = (difficulty + 4) * (difficulty + 4) * 3;
		GameScreen.prizeVisible = false;
		GameScreen.alertActive = false;
		GameScreen.gems = 0;
		GameScreen.hasShield = false;
		Arrays.fill(GameScreen.levelUnlocked, allUnlocked);
		GameScreen.mainMenu = GameScreen.createSprite(4, 0, true);
		GameScreen.hintSprite = GameScreen.createSprite(22, 0, false);
		Actor bird = GameScreen.createSprite(5, 0, true);
		bird.setMode(2, true);
		for (int i = 0; i < 200 && !bird.hasFlag(64); i++) bird.update();
		assertTrue(bird.hasFlag(64));
	}

	@Test
	public void barShortOfItsMaxKeepsTheLevel() {
		catchBird(0, 46, false);
		assertEquals(0, GameScreen.difficulty);
		// 46 + 1 = 47 stays under the max of 48, so the level holds and one gem is paid.
		assertEquals(47, GameScreen.barValue);
		assertEquals(1, GameScreen.gems);
		assertFalse(GameScreen.prizeVisible);
	}

	@Test
	public void levelUpStopsAtTenWithItsHint() {
		catchBird(9, 506, false);
		// 506 + 1 reaches 507 at level 9: the level rises to 10, the bar resets to 0 and the new
		// max is 588.
		assertEquals(10, GameScreen.difficulty);
		assertEquals(0, GameScreen.barValue);
		assertEquals(588, GameScreen.barMax);
		assertTrue(GameScreen.prizeVisible);
		assertTrue(GameScreen.alertActive);
		catchBird(10, 587, false);
		assertEquals(10, GameScreen.difficulty);
		// At 10, without every level unlocked, a full bar (587 + 1 = 588) neither raises the level
		// nor resets the bar.
		assertEquals(587, GameScreen.barValue);
	}

	@Test
	public void allLevelsUnlockedLiftsTheCapTo99() {
		catchBird(10, 587, true);
		// With every level unlocked, the same full bar lifts level 10 to 11.
		assertEquals(11, GameScreen.difficulty);
		catchBird(99, 0, true);
		assertEquals(99, GameScreen.difficulty);
		assertEquals(0, GameScreen.barValue);
		// At 99 the bar stays 0 and the level stays 99, with no prize shown.
		assertFalse(GameScreen.prizeVisible);
	}
}
