/*
 * Stand-in for the Renren social SDK's session class, which can't be had here.
 * Only the members that Main and PayServiceImpl call.
 * Nobody is ever signed in: no session key, current uid 0, and a status post only says so.
 */
package com.meltavex.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.meltavex.api.connect.android.status.StatusSetRequestParam;

public class Renren {
	private String apiKey;
	private String appId;

	public Renren(String apiKey, String secretKey, String appId, Context context) {
		this.apiKey = apiKey;
		this.appId = appId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getAppId() {
		return appId;
	}

	/** Null: nobody is signed in. */
	public String getSessionKey() {
		return null;
	}

	/** 0: nobody is signed in. */
	public long getCurrentUid() {
		return 0;
	}

	/** Posts a status; nobody is signed in, so it only tells the player so. */
	public void publishStatus(final Activity activity, StatusSetRequestParam param) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "未登录人人网，无法发布状态", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
