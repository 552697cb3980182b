/*
 * Implements the payment API as a process-wide singleton: each construction replaces the shared
 * instance and the order store, and getInstance returns the latest one. pay opens a web dialog
 * that sends order and session data to the payment URL, then records the order in the store.
 * getOrderList and removeOrder query that store by the session's app and user ids.
 */
package com.meltavex.api.connect.android.pay.impl;

import android.content.Context;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.pay.PayApi;
import com.meltavex.api.connect.android.pay.PayCallback;
import com.meltavex.api.connect.android.pay.bean.PayOrder;
import com.meltavex.api.connect.android.pay.util.OrderStore;
import com.meltavex.api.connect.android.pay.util.PayUrls;
import com.meltavex.api.connect.android.pay.view.PayDeviceInfo;
import com.meltavex.api.connect.android.view.WebDialog;

import java.util.List;

public class PayServiceImpl implements PayApi {
	private static PayServiceImpl instance;
	private static OrderStore orderStore;
	private PayCallback callback;
	private boolean testMode;
	private Renren renren;

	/**
	 * Becomes the shared instance, with the session and callback handed in; the orders go to the
	 * context's database (the store of an earlier instance is closed).
	 */
	public PayServiceImpl(final Context context, final Renren renren, final PayCallback callback) {
		this.renren = renren;
		this.callback = callback;
		if (PayServiceImpl.orderStore != null)
			PayServiceImpl.orderStore.close();
		PayServiceImpl.orderStore = new OrderStore(context);
		PayServiceImpl.instance = this;
	}

	public static PayApi getInstance() {
		if (PayServiceImpl.instance == null) {
			throw new RuntimeException("IRenrenPay未实例化");
		}
		return PayServiceImpl.instance;
	}

	private void launchPay(final Context context, final PayOrder payOrder,
			final PayCallback callback) {
		// pay clears testMode just before calling, so in the code shown the production URL is
		// always chosen.
		String url = (!this.testMode ? PayUrls.PAY_URL : PayUrls.TEST_PAY_URL);
		String data = PayUrls.buildPayData(payOrder.getGoodsName(), payOrder.getAppId(),
				payOrder.getAppKey(), payOrder.getQuantity(),
				this.renren.getApiKey(), this.renren.getSessionKey(), payOrder.getAmount(),
				payOrder.getOrderDate().getTime());

		WebDialog dialog = new WebDialog(context, url, data, new PayDeviceInfo(payOrder,
				callback));
		dialog.show();
		// Every launch saves the order, whatever state it is in.
		PayServiceImpl.orderStore.saveOrder(payOrder);
	}

	@Override
	public List getOrderList(final Context context) {
		// Integer.parseInt throws NumberFormatException for a non-numeric app id, and the int cast
		// keeps only the low 32 bits of the user id.
		return PayServiceImpl.orderStore.getOrders(Integer.parseInt(this.renren
				.getAppId()), (int) this.renren.getCurrentUid());
	}

	@Override
	public void pay(final Context context, final PayOrder payOrder) {
		this.testMode = false;
		this.launchPay(context, payOrder, this.callback);
	}

	@Override
	public void removeOrder(final Context context) {
		PayServiceImpl.orderStore.removeOrders((int) this.renren.getCurrentUid());
	}
}
