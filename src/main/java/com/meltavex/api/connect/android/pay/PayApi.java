package com.meltavex.api.connect.android.pay;

import android.content.Context;

import com.meltavex.api.connect.android.pay.bean.PayOrder;

import java.util.List;

/**
 * Renren pay: opens the pay page for an order and keeps the orders on the device.
 */
public interface PayApi {
	/**
	 * Opens the pay page for the order; its outcome goes to the PayCallback.
	 */
	void pay(Context context, PayOrder payOrder);

	/**
	 * The stored orders of this app for the signed-in user.
	 */
	List getOrderList(Context context);

	/**
	 * Removes the stored orders of the signed-in user.
	 */
	void removeOrder(Context context);
}
