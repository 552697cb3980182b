/*
 * Holds one request's parameters and its outcome (state, error, response headers and body stream),
 * which a subclass's execute and cancel fill in. setState is the only place results are announced.
 * The new value is stored first, so a callback that reads getState sees it, and the Context is
 * notified on the thread that called setState.
 */
package com.ralrorix.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Map;

/**
 * Base of a request task. A task runs while its queue's worker executes it, so a cancel from any
 * other thread acts. A Context that is also a ResultCallback hears every finished state: any
 * state but -1 (queued) and -2 (connecting).
 */
public abstract class HttpTask {
	private Context context;
	private RequestParams params;
	private int state;
	private Exception error;
	private Map headers;
	private InputStream content;
	private float timeout;
	private ProxyInfo proxy;
	
	public HttpTask(Context context, RequestParams params) {
		this.context = context;
		this.params = params;
	}
	
	public abstract void execute();
	
	public abstract void cancel();
	
	public boolean isRunning() {
		Thread thread = Thread.currentThread();
		// True only when called on a QueueWorker thread whose queue has this task at its head; on
		// any other thread it is false.
		return thread instanceof QueueWorker && ((QueueWorker) thread).queue.peek() == this;
	}
	
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network (null info) counts as unavailable.
		return info != null && info.isConnected();
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
		if (state != -1 && state != -2 && context instanceof ResultCallback) {
			((ResultCallback) context).onFinished(this, state);
		}
	}
	
	public Exception getError() {
		return error;
	}
	
	public void setError(Exception error) {
		this.error = error;
	}
	
	public Map getHeaders() {
		return headers;
	}
	
	public void setHeaders(Map headers) {
		this.headers = headers;
	}
	
	public InputStream getContent() {
		return content;
	}
	
	public void setContent(InputStream content) {
		this.content = content;
	}
	
	public RequestParams getParams() {
		return params;
	}
	
	public float getTimeout() {
		return timeout;
	}
	
	public ProxyInfo getProxy() {
		return proxy;
	}
}
