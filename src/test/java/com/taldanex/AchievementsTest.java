/*
 * Plays the achievements page through Host taps and direct changes to GameScreen's statics.
 * Reaching a goal marks it achieved and queues one message, and a claim pays once and survives a
 * save and load. Only reached, unclaimed rows pay. The statics are reset before each test because
 * they outlive a test within this class's sandbox.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Achievements (state 20): reached by catch counts, listed, claimed once for their reward. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementsTest {
	private Host host;

	@Before
	public void toMenu() throws Exception {
		GameScreen.achieved = new boolean[25];
		GameScreen.achievementRewarded = new boolean[25];
		GameScreen.achievementProgress = new int[11];
		GameScreen.scrollOffset = 0;
		GameScreen.bullets = new ObjectList();
		GameScreen.messageActive = false;
		host = EndlessTest.toMenu();
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	@Test
	public void achievementReachedInPlayIsClaimedOnceAndSaved() throws Exception {
		host.tap(430, 450); // endless: play with gems
		host.run(1500);
		assertEquals(10, GameScreen.gameState);
		// The counter is set directly; the next frames mark achievement 0 but not 1.
		GameScreen.achievementProgress[0] = 10; // ten sparrows caught
		host.run(300);
		assertTrue(GameScreen.achieved[0]);
		assertFalse(GameScreen.achieved[1]);
		host.tap(640, 45); // the HUD's achievements button
		host.run(300);
		assertEquals(20, GameScreen.gameState);
		int gems = GameScreen.gems;
		host.tap(580, 135); // the first row's marker
		host.run(300);
		assertTrue(GameScreen.achievementRewarded[0]);
		// Claiming achievement 0 in endless mode pays 50 gems.
		assertEquals(gems + 50, GameScreen.gems);
		// With nobody signed in, the claim ends with this toast.
		assertEquals("未登录人人网，无法发布状态", ShadowToast.getTextOfLatestToast());
		host.tap(427, 240); // closes 获得成就奖励
		host.tap(580, 135);
		// A second tap on the claimed row leaves the gems unchanged.
		assertEquals(gems + 50, GameScreen.gems);
		host.tap(680, 80); // back
		host.run(300);
		assertEquals(10, GameScreen.gameState);
		Main.game.saveProgress();
		GameScreen.achievementRewarded[0] = false;
		Main.game.loadProgress();
		// The claimed flag, cleared in memory, comes back from the saved progress.
		assertTrue(GameScreen.achievementRewarded[0]);
	}

	@Test
	public void aGoalReachedUnlocksOnceWithItsMessage() {
		GameScreen.achievementProgress[3] = 49; // parrots: 鹦鹉学舌 at 50
		Main.game.checkAchievements();
		// 49 is one short of the goal of 50, so achievement 7 stays locked.
		assertFalse(GameScreen.achieved[7]);
		GameScreen.achievementProgress[3] = 50;
		int queued = GameScreen.messageQueue.size();
		Main.game.checkAchievements();
		Main.game.checkAchievements();
		assertTrue(GameScreen.achieved[7]);
		// Two checks at 50 queue only one message, so a goal unlocks once.
		assertEquals(queued + 1, GameScreen.messageQueue.size());
		assertEquals("鹦鹉学舌 成就达成！点击成就页面领取奖励",
			((Record) GameScreen.messageQueue.get(queued)).text);
	}

	/** Scrolls row i to the top of the achievements page and taps its marker. */
	private void confirm(int i) throws Exception {
		// Rows are 60 px apart: scrolling by -60 * i puts row i where row 0's marker is, at y 135;
		// i = 13 gives -780.
		GameScreen.scrollOffset = -60 * i;
		host.tap(580, 135);
	}

	@Test
	public void onlyAReachedUnclaimedOneGivesItsReward() throws Exception {
		GameScreen.gameMode = 0;
		Main.game.enterState((byte) 20, 4, null);
		host.run(300);
		int coins = GameScreen.coins;
		confirm(0); // not reached
		GameScreen.achieved[2] = GameScreen.achievementRewarded[2] = true;
		confirm(2); // already claimed
		// Neither the unreached row 0 nor the claimed row 2 pays or shows a message.
		assertEquals(coins, GameScreen.coins);
		assertFalse(GameScreen.achievementRewarded[0]);
		assertTrue(GameScreen.bullets.isEmpty());
		int[] items = GameScreen.bonusCounts.clone();
		GameScreen.achieved[13] = GameScreen.achieved[9] = true;
		confirm(13); // a rocket
		assertEquals("获得成就奖励^火箭炮 X 1", ((Record) GameScreen.bullets.get(0)).text);
		host.tap(427, 240);
		confirm(9); // a hammer
		assertEquals(items[0] + 1, GameScreen.bonusCounts[0]);
		assertEquals(items[1] + 1, GameScreen.bonusCounts[1]);
		// The rocket and the hammer each raise one of bonus counts 0 and 1 by one, and the mission
		// coins stay put.
		assertEquals(coins, GameScreen.coins);
		// '0' turns the page, the last one wrapping to the first
		host.tap(427, 240);
		GameScreen.cycleLength = 3;
		GameScreen.cycleIndex = 2;
		host.key("0");
		// With three pages and the last one shown, '0' goes back to page 0.
		assertEquals(0, GameScreen.cycleIndex);
	}
}
