// Stand-in for DianJinPlatform of the DianJin offer-wall SDK (com.nd.dianjin), which can't be had
// here: an offer wall with a virtual-currency account. It answers as an unpaid account: the balance
// is 0 and a consume is refused with 6002 (余额不足). Only a test's own setBalanceForTest puts a
// balance in; a consume then takes from it. Answers reach the listeners on the main thread.
package com.nd.dianjin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
	public enum Oriention { SENSOR }

	private static float balance;
	private static int consumeActions;
	private static OfferWallStateListener offerWallStateListener;

	public static void initialize(Context context, int appId, String appKey) {
	}

	// No app is ever activated from the wall here, so this listener is never called.
	public static void setAppActivatedListener(AppActivatedListener listener) {
	}

	public static void setOfferWallStateListener(OfferWallStateListener listener) {
		offerWallStateListener = listener;
	}

	// The wall has no offers: it reports its start (1) and at once its end (0).
	public static void showOfferWall(Context context, Oriention oriention) {
		final OfferWallStateListener listener = offerWallStateListener;
		post(new Runnable() {
			public void run() {
				listener.onOfferWallState(1);
				listener.onOfferWallState(0);
			}
		});
	}

	// Answers 0 with the balance as a Float.
	public static void getBalance(Context context, final WebServiceListener listener) {
		final Float f = balance;
		post(new Runnable() {
			public void run() {
				listener.onResponse(0, f);
			}
		});
	}

	// Answers 0 with the consume action number as an Integer, or 6002 (余额不足) when the balance
	// is short.
	public static void consume(Context context, float amount, final WebServiceListener listener) {
		final int code;
		final Integer action;
		if (balance >= amount) {
			balance -= amount;
			code = 0;
			action = ++consumeActions;
		} else {
			code = 6002;
			action = null;
		}
		post(new Runnable() {
			public void run() {
				listener.onResponse(code, action);
			}
		});
	}

	// For tests only: puts a balance into the account.
	public static void setBalanceForTest(float amount) {
		balance = amount;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
