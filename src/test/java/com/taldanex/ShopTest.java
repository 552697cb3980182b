/*
 * Reaches the shop, state 15, from level 1 in play, and buys with the balance set through
 * DianJinPlatform.setBalanceForTest, checking coins, bonuses, the shield flag and both record
 * stores. toPlay and toShop are static so OfferWallTest can drive its own Host through them.
 * waitFor polls in 100 ms steps until the state is reached and Main.game is no longer busy, and
 * fails after 10 s with the overlay flags in the message.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import com.nd.dianjin.DianJinPlatform;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The shop (state 15), reached from play, buying with 元宝 from the offer-wall stand-in. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	private Host host;

	@Before
	public void start() throws Exception {
		// The balance is reset before toPlay so the shop's query sees a known amount.
		DianJinPlatform.setBalanceForTest(0);
		host = new Host();
		host.start();
		toPlay(host);
	}

	@After
	public void stop() throws Exception {
		DianJinPlatform.setBalanceForTest(0);
		host.stop();
	}

	@Test
	public void refusedWithoutBalance() throws Exception {
		int coins = GameScreen.coins;
		toShop(host, true);
		// Entering the shop queried the balance, 0 here.
		assertEquals(0f, GameScreen.coinCount, 0);
		// Backing out of a prompt spends nothing and stays in the shop.
		host.tap(427, 270);
		assertTrue(GameScreen.dialogShown);
		// The dialog's no closes it without spending.
		host.tap(603, 360);
		assertFalse(GameScreen.dialogShown);
		// The second item with yes gives the shortage message; coins and state are unchanged.
		host.tap(427, 150);
		host.tap(248, 360);
		assertEquals("元宝不足。点击免费获取。", GameScreen.currentText);
		assertEquals(coins, GameScreen.coins);
		assertEquals(15, GameScreen.gameState);
		// A tap on the message opens the offer wall.
		host.tap(427, 240);
		assertEquals("推广墙结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void grantedWithBalance() throws Exception {
		GameScreen.highScores[4] = 0;
		int coins = GameScreen.coins;
		int rockets = GameScreen.bonusCounts[0];
		int hammers = GameScreen.bonusCounts[1];
		int seconds = GameScreen.elapsedSeconds;
		DianJinPlatform.setBalanceForTest(60);
		toShop(host, false);
		assertEquals(60f, GameScreen.coinCount, 0);
		// Taps the four items at y 150, 210, 270 and 330, each confirmed with yes.
		for (int y = 150; y < 360; y += 60) {
			host.tap(427, y);
			host.tap(248, 360);
		}
		assertEquals(coins + 500, GameScreen.coins);
		assertEquals(1, GameScreen.highScores[4]);
		assertTrue(GameScreen.hasShield);
		assertEquals(hammers + 1, GameScreen.bonusCounts[1]);
		assertEquals(rockets + 1, GameScreen.bonusCounts[0]);
		// The four purchases spend the whole 60.
		assertEquals(0f, GameScreen.coinCount, 0);
		// Coins are the int at byte 2 of the last TaldaNex record; offset 16 of the SMS record is
		// its fifth int, the purchase flag kept in highScores[4].
		assertEquals(coins + 500, read("TaldaNex", 2));
		assertEquals(1, read("TaldaNex_SMS", 16));
		// Back resumes the level where it was.
		host.tap(665, 110);
		waitFor(host, 10);
		assertTrue(GameScreen.elapsedSeconds <= seconds);
	}

	private static int read(String store, int offset) throws Exception {
		RecordStore rs = RecordStore.open(store, false);
		// The newest record's id is one below getNextRecordId().
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(rs.getNextRecordId() - 1)));
		in.skipBytes(offset);
		return in.readInt();
	}

	/** From the program's start to level 1 in play: no sound, continue, level 1. */
	static void toPlay(Host host) throws Exception {
		// Starts at the sound prompt: no, continue, then level 1's cell.
		waitFor(host, 2);
		host.tap(816, 450);
		waitFor(host, 4);
		host.tap(435, 325);
		waitFor(host, 8);
		host.tap(150, 75);
		// The controls tutorial (16) comes before the first level played in this JVM.
		for (int t = 0; t < 5000 && GameScreen.gameState == 8; t += 100) {
			host.run(100);
		}
		if (GameScreen.gameState != 10) {
			waitFor(host, 16);
			host.tap(427, 240);
		}
		waitFor(host, 10);
		// The mission briefing pages on with a tap on its bar, a guide popup closes with right soft.
		for (int i = 0; i < 30 && (GameScreen.dialogOpen || GameScreen.bonusPending); i++) {
			if (GameScreen.dialogOpen) {
				host.tap(427, 440);
			} else {
				host.key("SOFT_RIGHT");
			}
		}
	}

	/** From play to the shop by its key or its button; a popup that opens meanwhile is closed first. */
	static void toShop(Host host, boolean byKey) throws Exception {
		// At most 10 tries, each clearing one overlay or opening the shop, with 500 ms between
		// them.
		for (int i = 0; i < 10 && GameScreen.gameState != 15; i++) {
			if (GameScreen.bonusPending) host.key("SOFT_RIGHT"); // a guide
			else if (GameScreen.dialogOpen) host.tap(427, 470); // the briefing pages on
			else if (GameScreen.messageActive) host.tap(427, 240); // a message closes
			else if (byKey) host.key("SOFT_RIGHT");
			else host.tap(819, 455);
			host.run(500);
		}
		waitFor(host, 15);
	}

	private static void waitFor(Host host, int state) throws Exception {
		// Keeps running until both the state matches and the game is idle; the assert fails once t
		// reaches 10000 ms.
		for (int t = 0; GameScreen.gameState != state || Main.game.busy; t += 100) {
			assertTrue("state " + GameScreen.gameState + " dialog " + GameScreen.dialogOpen + " message "
				+ GameScreen.messageActive + " guide " + GameScreen.bonusPending, t < 10000);
			host.run(100);
		}
	}
}
