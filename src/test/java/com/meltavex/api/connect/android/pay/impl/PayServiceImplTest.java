/*
 * Drives the pay service under Robolectric. Paying opens a WebDialog and stores the order, listing
 * filters by app and user, and removal clears by user. The sign digests the fields in order, and a
 * non-numeric app id fails.
 */
package com.meltavex.api.connect.android.pay.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.Util;
import com.meltavex.api.connect.android.pay.PayApi;
import com.meltavex.api.connect.android.pay.bean.PayOrder;
import com.meltavex.api.connect.android.view.WebDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Collects every order the service hands to the callback, in order of arrival.
	 */
	private final List<PayOrder> answered = new ArrayList<PayOrder>();

	private PayApi service(String appId) {
		// The new instance is dropped; after each construction the service is taken from
		// getInstance.
		new PayServiceImpl(activity, new Renren("key", "secret", appId, activity), answered::add);
		return PayServiceImpl.getInstance();
	}

	private PayOrder order(String appId, String uid, String goods) {
		PayOrder o = new PayOrder();
		o.setAppId(appId);
		o.setUserId(uid);
		o.setGoodsName(goods);
		o.setAmount(300);
		return o;
	}

	@Test
	public void payOpensThePageAndStoresTheOrderUnpaid() {
		service("123").pay(activity, order("123", "0", "coins"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog && dialog.isShowing());
		dialog.dismiss();
		// Running the main looper lets posted work from the dismissal finish before answered is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Closing the page without paying answers the order unpaid, and the order stays stored
		// with amount 300.
		assertFalse(answered.get(0).isPaid());
		List list = PayServiceImpl.getInstance().getOrderList(activity);
		assertEquals(1, list.size());
		assertEquals(300, ((PayOrder) list.get(0)).getAmount());
		assertFalse(((PayOrder) list.get(0)).isPaid());
	}

	@Test
	public void ordersAreKeptPerAppAndUserAndRemovedPerUser() {
		PayApi pay = service("123");
		pay.pay(activity, order("123", "0", "mine"));
		pay.pay(activity, order("456", "0", "other app"));
		pay.pay(activity, order("123", "7", "other user"));
		// Only the order for app 123 and user 0 comes back; the other app's order and the other
		// user's order are filtered out.
		List list = service("123").getOrderList(activity);
		assertEquals(1, list.size());
		assertEquals("mine", ((PayOrder) list.get(0)).getGoodsName());
		service("123").removeOrder(activity);
		assertTrue(service("123").getOrderList(activity).isEmpty());
		// Removing for app 123 also empties app 456, because removal goes by user.
		assertTrue(service("456").getOrderList(activity).isEmpty());
	}

	@Test
	public void signDigestsTheFieldsInOrder() {
		PayOrder o = new PayOrder();
		o.setAppId("a");
		o.setAppKey("k");
		o.setOrderNo("n");
		o.setQuantity(2);
		o.setAmount(300);
		// Fields are joined as appId, appKey, orderNo, quantity, amount: a, k, n, 2 and 300 make
		// akn2300.
		assertEquals(Util.digest("akn2300"), o.sign());
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericAppIdFails() {
		// Expects NumberFormatException from an app id that is not a number.
		service("YOUR_APP_ID").getOrderList(activity);
	}
}
