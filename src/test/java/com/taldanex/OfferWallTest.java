/*
 * Calls Main's balance query and spending directly, and opens the offer wall through the shop,
 * with the account balance set by DianJinPlatform.setBalanceForTest. Results are read from toasts
 * and GameScreen.coinCount after host.run lets the answers arrive. The balance is reset to 0
 * before and after each test so no amount reaches another test.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.dianjin.DianJinPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The offer wall and the 元宝 account through Main's own calls, the stand-in answering unpaid. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferWallTest {
	private Host host;
	private Main main;

	@Before
	public void start() throws Exception {
		DianJinPlatform.setBalanceForTest(0);
		host = new Host();
		main = host.start();
	}

	@After
	public void stop() throws Exception {
		DianJinPlatform.setBalanceForTest(0);
		host.stop();
	}

	@Test
	public void balanceQuerySetsCoinCountAndShowsIt() throws Exception {
		GameScreen.coinCount = 7f;
		// The query overwrites the 7 with the account's 0 and shows it in a toast.
		main.queryBalance();
		host.run(100);
		assertEquals(0f, GameScreen.coinCount, 0);
		assertEquals("当前余额：0.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consumeWithoutBalanceIsRefused() throws Exception {
		main.consumeCoins(5);
		host.run(100);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consumeTakesFromABalance() throws Exception {
		DianJinPlatform.setBalanceForTest(8);
		// 8 - 5 leaves 3, which the next query copies into coinCount.
		main.consumeCoins(5);
		host.run(100);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("消费成功"));
		main.queryBalance();
		host.run(100);
		assertEquals(3f, GameScreen.coinCount, 0);
	}

	@Test
	public void offerWallOpensFromTheShop() throws Exception {
		// Reuses ShopTest's static helpers with this test's Host; the shop's top-left button shows
		// the start toast and then the end toast.
		ShopTest.toPlay(host);
		ShopTest.toShop(host, true);
		host.tap(40, 15);
		assertTrue(ShadowToast.showedToast("推广墙开始"));
		assertEquals("推广墙结束", ShadowToast.getTextOfLatestToast());
	}
}
