/*
 * Writes progress and purchases through the game's own actions, stops the host, resets the statics
 * to the values a new process starts with, and starts a new Host on the same private storage to
 * check that loading restores every value. Statics survive between Host starts in one JVM, so that
 * reset block is what proves the values came from storage. The second test checks that confirming
 * a new game empties the TaldaNex store.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Progress and purchases saved as the game saves them, read back by a new start on the same storage. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
	private Host host;

	@After
	public void stop() throws Exception {
		host.stop();
	}

	@Test
	public void progressAndPurchasesSurviveARestart() throws Exception {
		host = new Host();
		host.start();
		// Mission mode, so the actions below act as in a mission.
		GameScreen.gameMode = 0;
		// a first purchase adds both records, the second overwrites them
		Main.game.handleAction(2);
		GameScreen.soundOn = GameScreen.effectsOn = false;
		GameScreen.coins = 1234;
		GameScreen.gems = 567;
		GameScreen.levelScores[2] = 890;
		GameScreen.levelStarCounts[2] = 3;
		GameScreen.levelUnlocked[2] = true;
		GameScreen.achieved[24] = true;
		GameScreen.stageDoneFlags[6] = true;
		GameScreen.bonusCounts[1] = 7;
		GameScreen.achievementRewarded[3] = true;
		GameScreen.achievementProgress[10] = 42;
		GameScreen.allUnlocked = true;
		GameScreen.difficulty = 9;
		GameScreen.barValue = 321;
		// Zero before purchase 4, so the 1 read after restart must come from the save.
		GameScreen.highScores[4] = 0;
		Main.game.handleAction(4);
		// The whole save is 323 bytes in record 1; changing what is saved changes this count.
		assertEquals(323, RecordStore.open("TaldaNex", false).getRecord(1).length);
		host.stop();

		// what the new process would start with
		GameScreen.levelScores = new int[22];
		GameScreen.levelStarCounts = new int[22];
		GameScreen.levelUnlocked = new boolean[22];
		GameScreen.achieved = new boolean[25];
		GameScreen.stageDoneFlags = new boolean[7];
		GameScreen.bonusCounts = new int[2];
		GameScreen.achievementRewarded = new boolean[25];
		GameScreen.achievementProgress = new int[11];
		// The starting amount of both currencies, so 1234 and 567 after restart can only be
		// loaded.
		GameScreen.coins = GameScreen.gems = 2000;
		GameScreen.allUnlocked = false;
		GameScreen.difficulty = 0;
		GameScreen.barValue = 0;
		GameScreen.highScores = new int[7];
		GameScreen.hasShield = false;
		GameScreen.firstRun = true;

		host = new Host();
		host.start();
		assertFalse(GameScreen.soundOn || GameScreen.effectsOn);
		assertEquals(1234, GameScreen.coins);
		assertEquals(567, GameScreen.gems);
		assertEquals(890, GameScreen.levelScores[2]);
		assertEquals(3, GameScreen.levelStarCounts[2]);
		assertTrue(GameScreen.levelUnlocked[2] && GameScreen.achieved[24] && GameScreen.stageDoneFlags[6] && GameScreen.achievementRewarded[3]);
		assertEquals(7, GameScreen.bonusCounts[1]);
		assertEquals(42, GameScreen.achievementProgress[10]);
		assertTrue(GameScreen.allUnlocked);
		assertEquals(9, GameScreen.difficulty);
		assertEquals(321, GameScreen.barValue);
		assertEquals(1, GameScreen.highScores[4]);

		// continue: the main menu's level select keeps the progress and the bought double coins
		host.run(6500);
		host.tap(816, 450);
		host.run(1500);
		host.tap(435, 325);
		host.run(1000);
		assertEquals(8, GameScreen.gameState);
		// Level select opens on slot 2, the level saved as unlocked.
		assertEquals(2, GameScreen.selectedSlot);
		assertEquals(890, GameScreen.levelScores[2]);
		assertTrue(GameScreen.hasShield);
	}

	@Test
	public void newGameClearsTheSave() throws Exception {
		host = new Host();
		host.start();
		GameScreen.levelScores[0] = 55;
		// Stores a save so the new-game corner asks for confirmation.
		Main.game.saveProgress();
		host.run(6500);
		host.tap(816, 450);
		host.run(1500);
		// the new-game corner asks first, since a save exists
		host.tap(44, 44);
		// Near the dialog's yes at (246, 366); it clears the save and opens level select.
		host.tap(250, 360);
		host.run(500);
		assertEquals(8, GameScreen.gameState);
		assertEquals(0, GameScreen.levelScores[0]);
		assertFalse(Main.game.hasSave());
		// Zero records remain in the TaldaNex store.
		assertEquals(0, RecordStore.open("TaldaNex", false).readCounters());
	}
}
