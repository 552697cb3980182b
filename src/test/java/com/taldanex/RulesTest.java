/*
 * Calls GameScreen and Actor methods straight on a started game, bypassing touch input, after
 * setting each static a rule reads. start() clears the mode, slot, shield, object lists and
 * overlay flags that other tests leave behind, so each rule is checked in isolation.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules the mission rests on, by direct calls into GameScreen and Actor of a started game. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	private final Host host = new Host();

	@Before
	public void start() throws Exception {
		host.start();
		GameScreen.gameMode = 0;
		GameScreen.selectedSlot = 0;
		GameScreen.hasShield = false;
		GameScreen.bullets.clear();
		GameScreen.sprites.clear();
		GameScreen.awardPending = GameScreen.autoSpawn = GameScreen.dialogOpen = GameScreen.bonusPending = false;
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	@Test
	public void starsFromTheGoalsAndTheBestIsKept() {
		// A fresh array, so the kept best starts at 0.
		GameScreen.levelStarCounts = new int[22];
		GameScreen.collected = 199;
		// 199 is below level 1's first goal, so 0 stars.
		assertEquals(0, GameScreen.findLevelIndex(0));
		GameScreen.collected = 300; // level 1 goals: 200, 300, 400
		assertEquals(2, GameScreen.findLevelIndex(0));
		// A later 200 returns 1 star, yet the stored count keeps the earlier 2.
		GameScreen.collected = 200;
		assertEquals(1, GameScreen.findLevelIndex(0));
		assertEquals(2, GameScreen.levelStarCounts[0]);
	}

	@Test
	public void netCostsByAmmoLevelOrSaysNotEnoughMoney() {
		Actor launcher = GameScreen.createSprite(4, 0, true);
		GameScreen.pauseButton = GameScreen.createSprite(16, 0, false);
		GameScreen.frameIndex = 4;
		launcher.setMode(4, true);
		GameScreen.coins = 12;
		GameScreen.justPressedKeys = 16;
		launcher.handleInput();
		assertEquals(2, GameScreen.coins); // ammo level 5 costs 10
		GameScreen.justPressedKeys = 16;
		launcher.handleInput();
		// With 2 coins left the second shot costs nothing and posts the money message.
		assertEquals(2, GameScreen.coins);
		assertEquals("金钱不足", ((Record) GameScreen.bullets.get(0)).text);
		// down from ammo level 0 wraps to 4
		GameScreen.frameIndex = 0;
		launcher.setMode(0, true);
		GameScreen.justPressedKeys = 8;
		launcher.handleInput();
		assertEquals(4, GameScreen.frameIndex);
	}

	@Test
	public void caughtBirdPaysCoinsScoreAndProgressDoubledAfterThePurchase() {
		GameScreen.coins = 0;
		GameScreen.pointTotal = 0;
		GameScreen.levelScores = new int[22];
		GameScreen.achievementProgress = new int[11];
		GameScreen.mainMenu = GameScreen.createSprite(4, 0, true);
		// Progress for type 7 is kept at achievementProgress[7 - 5], index 2.
		assertEquals(1, catchOne(7)); // a duck (level 2) pays 4
		assertEquals(4, GameScreen.coins);
		assertEquals(4, GameScreen.pointTotal);
		assertEquals(4, GameScreen.levelScores[0]);
		// With hasShield set the same duck pays 8, double, so 4 + 8 = 12 coins.
		GameScreen.hasShield = true;
		catchOne(7);
		assertEquals(12, GameScreen.coins);
		assertEquals(2, GameScreen.achievementProgress[2]);
	}

	private int catchOne(int type) {
		Actor bird = GameScreen.createSprite(type, 0, true);
		GameScreen.sprites.add(bird);
		bird.setMode(2, true);
		// Updates the bird until its index turns -1, capped at 100 updates.
		for (int i = 0; i < 100 && bird.index != -1; i++) {
			bird.update();
		}
		return GameScreen.achievementProgress[type - 5];
	}

	@Test
	public void clearedLevelUnlocksTheNextAndShowsTheResult() {
		GameScreen.levelUnlocked = new boolean[22];
		GameScreen.levelStarCounts = new int[22];
		// 200 meets level 1's first goal; with elapsedSeconds 0 and levelTick 1, one
		// updateGameplay call ends the level.
		GameScreen.collected = 200;
		GameScreen.elapsedSeconds = 0;
		GameScreen.levelTick = 1;
		Main.game.updateGameplay();
		assertTrue(GameScreen.levelUnlocked[1]);
		assertEquals(17, GameScreen.nextState);
	}

	@Test
	public void levelChoiceWrapsAtBothEnds() {
		// 513 from slot 0 wraps to 21, then 1026 from 21 wraps to 0.
		GameScreen.justPressedKeys = 513;
		Main.game.handleLevelSelect();
		assertEquals(21, GameScreen.selectedSlot);
		GameScreen.justPressedKeys = 1026;
		Main.game.handleLevelSelect();
		assertEquals(0, GameScreen.selectedSlot);
	}
}
