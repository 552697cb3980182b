/*
 * Stand-in for the Renren social SDK's WebDialog, which shows a remote page (here the pay page,
 * a billing service) and can't be had here. It loads nothing: it shows the page's address and,
 * when closed, answers state 0, i.e. unpaid.
 */
package com.meltavex.api.connect.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class WebDialog extends Dialog {
	/** Gets the state that the page answers (2 = paid). */
	public interface DialogListener {
		void onComplete(int status);
	}

	public WebDialog(Context context, String url, String data, final DialogListener listener) {
		super(context);
		setTitle(url);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onComplete(0);
			}
		});
	}
}
