/*
 * Receives the pay flow's result once, as the same order object with its state already set.
 */
package com.meltavex.api.connect.android.pay;

import com.meltavex.api.connect.android.pay.bean.PayOrder;

/**
 * Gets the pay page's outcome: the order, whose state the page has set (isPaid() for state 2).
 */
public interface PayCallback {
	void onComplete(PayOrder payOrder);
}
