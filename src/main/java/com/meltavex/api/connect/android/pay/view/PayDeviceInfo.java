/*
 * Bridges the pay page's dialog to the app: when the dialog completes with a status, that status
 * is written onto the order held here, and the same order is handed to the callback.
 */
package com.meltavex.api.connect.android.pay.view;

import com.meltavex.api.connect.android.pay.PayCallback;
import com.meltavex.api.connect.android.pay.bean.PayOrder;
import com.meltavex.api.connect.android.view.WebDialog;

/**
 * Listens to the pay page: the state it answers is set on the order, then the order goes to the
 * callback.
 */
public class PayDeviceInfo implements WebDialog.DialogListener {
	private PayOrder payOrder;
	private PayCallback callback;

	public PayDeviceInfo(PayOrder payOrder, PayCallback callback) {
		this.payOrder = payOrder;
		this.callback = callback;
	}

	@Override
	public void onComplete(int status) {
		this.payOrder.setStatus(status);
		this.callback.onComplete(this.payOrder);
	}
}
