/*
 * Plays from a fresh start to level select, into level 1 through the tutorial and briefing, on to
 * the result, and through the pause menu, checking GameScreen's statics and the two record stores
 * the game writes. toLevelSelect() first resets statics that earlier tests in the same JVM leave
 * behind. startLevel1() must follow it, since it taps level 1's cell on level select. Waits are
 * fixed host.run spans rather than polls, so each assert depends on the state having settled
 * within that time.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.dianjin.DianJinPlatform;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Level select, a mission from its briefing to the result, and the pause menu, from the start. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionTest {
	/**
	 * A new Host for each test, since JUnit makes a new instance per test method.
	 */
	private final Host host = new Host();

	@After
	public void stop() throws Exception {
		host.stop();
	}

	/** From the start (no save): sound off, then the main menu's continue button. */
	private void toLevelSelect() throws Exception {
		// statics left by an earlier test: no overlay open, fresh progress
		GameScreen.bullets.clear();
		// Any overlay still flagged open would take the first taps meant for the menus.
		GameScreen.messageActive = GameScreen.dialogOpen = GameScreen.bonusPending = GameScreen.dialogVisible = false;
		GameScreen.bonusIndex = -1;
		// startLevel1 expects the controls tutorial, state 16, and levelSelect's first checks run
		// with firstRun still true.
		GameScreen.firstRun = true;
		host.start();
		// Covers the splash up to the sound prompt; the tap below is the prompt's no, so sound
		// stays off.
		host.run(6500);
		host.tap(816, 450);
		host.run(2500);
		host.tap(435, 325);
		host.run(1500);
		assertEquals(8, GameScreen.gameState);
	}

	private static String message() {
		// Messages are the first entry of bullets, which must then be a Record.
		return ((Record) GameScreen.bullets.get(0)).text;
	}

	/** Level 1 from level select: the tutorial, the briefing paged through, the first guide closed. */
	private void startLevel1() throws Exception {
		host.tap(150, 75);
		host.run(1500);
		assertEquals(16, GameScreen.gameState);
		// The centre tap closes the tutorial into play, state 10, with the briefing open, and its
		// text names the 200-point goal.
		host.tap(427, 240);
		host.run(300);
		assertEquals(10, GameScreen.gameState);
		assertTrue(GameScreen.dialogOpen);
		assertTrue(GameScreen.lastText.contains("获得200分"));
		// Pages the briefing at most 8 times and stops as soon as it closes; a guide popup then
		// waits to be closed at the lower right.
		for (int i = 0; i < 8 && GameScreen.dialogOpen; i++) {
			host.tap(427, 400);
		}
		assertTrue(GameScreen.bonusPending);
		host.tap(830, 455);
		assertFalse(GameScreen.bonusPending);
		Arrays.fill(GameScreen.stageDoneFlags, true);
	}

	@Test
	public void levelSelect() throws Exception {
		toLevelSelect();
		// Left from slot 0 wraps to the last of the 22 slots, 21, and right wraps back to 0.
		host.key("DPAD_LEFT");
		assertEquals(21, GameScreen.selectedSlot);
		host.key("DPAD_RIGHT");
		assertEquals(0, GameScreen.selectedSlot);
		// Level 2's cell while locked gives the not-open message, and a centre tap clears it.
		host.tap(260, 75);
		assertEquals("本关未开启", message());
		host.tap(427, 240);
		assertTrue(GameScreen.bullets.isEmpty());
		// level 4 wants 5 元宝: none on the account
		GameScreen.firstRun = false;
		// Unlocking level 4 makes its cell offer a purchase dialog; with no balance, yes only
		// shows the shortage message and highScores[1] stays 0.
		GameScreen.levelUnlocked[3] = true;
		host.tap(480, 75);
		assertTrue(GameScreen.dialogVisible);
		host.tap(246, 366);
		assertEquals("元宝不足。点击免费获取。", message());
		assertEquals(0, GameScreen.highScores[1]);
		host.tap(427, 240); // the message leads to the offer wall
		assertTrue(GameScreen.bullets.isEmpty());
		// with a balance it opens and the purchase is saved
		DianJinPlatform.setBalanceForTest(10);
		host.tap(480, 75);
		host.tap(246, 366);
		assertEquals(1, GameScreen.highScores[1]);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStore.open("TaldaNex_SMS", false).getRecord(1)));
		in.readInt();
		assertEquals(1, in.readInt());
		// A third tap on the now-bought cell enters level 4, slot 3.
		host.tap(480, 75);
		host.run(1500);
		assertEquals(3, GameScreen.selectedSlot);
		assertEquals(10, GameScreen.gameState);
	}

	@Test
	public void missionFromBriefingToResult() throws Exception {
		toLevelSelect();
		startLevel1();
		int coins = GameScreen.coins;
		// A tap in the play area spends one coin.
		host.tap(427, 200);
		assertEquals(coins - 1, GameScreen.coins);
		host.key("DPAD_UP");
		assertEquals(1, GameScreen.frameIndex);
		host.key("1");
		assertEquals(0, GameScreen.bonusCounts[0]);
		host.key("3");
		assertEquals(0, GameScreen.bonusCounts[1]);
		assertTrue(GameScreen.awardPending);
		int seconds = GameScreen.elapsedSeconds;
		// The level timer counts elapsedSeconds down.
		host.run(1200);
		assertTrue(GameScreen.elapsedSeconds < seconds);
		// time runs out with two stars' worth caught
		GameScreen.collected = 300;
		GameScreen.elapsedSeconds = 1;
		host.run(2000);
		assertEquals(17, GameScreen.gameState);
		// 300 meets two of level 1's goals (200, 300, 400), so 2 stars; level 2 unlocks and the
		// TaldaNex store holds one record.
		assertEquals(2, GameScreen.levelStarCounts[0]);
		assertTrue(GameScreen.levelUnlocked[1]);
		assertEquals(1, RecordStore.open("TaldaNex", false).readCounters());
		// The result screen's next-level button enters slot 1 in play.
		host.tap(754, 445); // next level
		host.run(1500);
		assertEquals(1, GameScreen.selectedSlot);
		assertEquals(10, GameScreen.gameState);
	}

	@Test
	public void pauseMenu() throws Exception {
		toLevelSelect();
		startLevel1();
		// Left soft opens the pause menu, state 21, whose six entries wrap: up from 0 gives 5,
		// down from 5 gives 0.
		host.key("SOFT_LEFT");
		assertEquals(21, GameScreen.gameState);
		host.key("DPAD_UP");
		assertEquals(5, GameScreen.pauseMenuIndex);
		host.key("DPAD_DOWN");
		assertEquals(0, GameScreen.pauseMenuIndex);
		host.tap(484, 127); // resume
		host.run(300);
		assertEquals(10, GameScreen.gameState);
		host.key("SOFT_LEFT");
		GameScreen.coins = 5;
		// Coins are set to 5 first; after confirming, the main menu shows 2000, not 5, and one
		// record is saved.
		host.tap(484, 277); // main menu: asks first
		assertEquals(21, GameScreen.gameState);
		host.tap(246, 366);
		host.run(1500);
		assertEquals(4, GameScreen.gameState);
		assertEquals(2000, GameScreen.coins);
		assertEquals(1, RecordStore.open("TaldaNex", false).readCounters());
	}
}
