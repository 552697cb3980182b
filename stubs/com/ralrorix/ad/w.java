// Stand-in for the ad SDK com.ralrorix.ad.w, which can't be had here: Main's calls are taken and
// no ads are shown.
package com.ralrorix.ad;

import android.app.Activity;

public class w {
	private static final w instance = new w();

	public static w getInstance() {
		return instance;
	}

	public void a(Activity activity, boolean b) {
	}

	public void a(Activity activity, int i) {
	}

	public void b(Activity activity) {
	}
}
