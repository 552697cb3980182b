/*
 * Receives a finished HttpTask together with its final integer state.
 */
package com.ralrorix.http;

public interface ResultCallback {
	public void onFinished(HttpTask task, int state);
}
