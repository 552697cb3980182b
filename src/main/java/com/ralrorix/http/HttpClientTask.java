/*
 * Runs one HTTP request for a task with the Apache HttpClient and reports progress as integer
 * states on the base task. execute checks the network and sets state -2. It then builds a GET or
 * POST from RequestParams, adds the timeout, proxy and headers, sends it, and stores the response
 * headers and body stream. A 2xx reply sets state 200, and any exception stores the error and sets
 * -3. cancel shuts the client down, clears the stored results and sets -3, the state
 * TaskQueue.removeCancelled drops.
 */
package com.ralrorix.http;

import android.content.Context;

import com.ralrorix.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientTask extends HttpTask {
	private HttpClient client;
	
	public HttpClientTask(Context context, RequestParams params) {
		super(context, params);
	}

	@Override
	public void execute() {
		Logger.log("android__log", "------ establish-------------");
		// Returns before touching any state when isRunning() is false.
		if (!isRunning()) return;
		
		if (!isNetworkAvailable()) {
			setState(-4);
			return;
		}
		
		setError(null);
		setState(-2);
		
		// A new client is built for every execute call, and cancel shuts down this one.
		client = new DefaultHttpClient();
		float timeout = getTimeout();
		// The timeout is in seconds and becomes milliseconds for both socket and connect timeouts,
		// e.g. 2.5 gives 2500; zero or less keeps the client defaults.
		if (timeout > 0) {
			client.getParams().setParameter("http.socket.timeout", (int)(timeout * 1000));
			client.getParams().setParameter("http.connection.timeout", (int)(timeout * 1000));
		}
		
		ProxyInfo proxy = getProxy();
		if (proxy != null) {
			HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort(), "http");
			client.getParams().setParameter("http.route.default-proxy", proxyHost);
		}
		
		RequestParams params = getParams();
		HttpUriRequest request;
		// Method 0 is GET, and toString puts the query after the URL; any other value POSTs the
		// same query as the body.
		if (params.getMethod() == 0) {
			request = new HttpGet(params.toString());
		} else {
			HttpPost httpPost = new HttpPost(params.getUrl());
			try {
				httpPost.setEntity(new StringEntity(params.buildQuery()));
			} catch (UnsupportedEncodingException e) {
				// If the body cannot be encoded, the POST is still sent without a body.
				e.printStackTrace();
			}
			request = httpPost;
		}
		
		Map headers = params.getHeaders();
		String key;
		Iterator iterator = headers.keySet().iterator();
		while (iterator.hasNext()) {
			key = (String)iterator.next();
			// Each header value is sent as its toString, so a null value throws here.
			request.addHeader(key, headers.get(key).toString());
		}
		
		HttpResponse response;
		try {
			Logger.log("sam", "---uri === " + request.getURI());
			response = client.execute(request);
			int responseCode = response.getStatusLine().getStatusCode();
			Logger.log("android__log", "connection status : " + responseCode);
			
			HashMap<String, String> responseHeaders = new HashMap<String, String>();
			Header[] allHeaders = response.getAllHeaders();
			Logger.log("android__log", "--------------response header start------------------");
			for (Header header : allHeaders) {
				// A name that repeats in the response keeps only its last value in the map.
				responseHeaders.put(header.getName(), header.getValue());
				Logger.log("android__log", header.getName() + " --- " + header.getValue());
			}
			Logger.log("android__log", "--------------response header end ------------------");
			setHeaders(responseHeaders);
			// The body is stored as the open stream, not read, so the reader must consume it.
			setContent(response.getEntity().getContent());
			
			// Any code whose text starts with "2" sets state 200, e.g. 204 becomes 200; other
			// codes leave the state at -2.
			if (("" + responseCode).startsWith("2")) {
				setState(HttpStatus.SC_OK);
			}
			
			Logger.info("网络访问完成");
		} catch (Exception e) {
			Logger.info("网络链接异常");
			setError(e);
			setState(-3);
		}
	}

	@Override
	public void cancel() {
		// The reset below runs only when isRunning() is false.
		if (!isRunning()) {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			setHeaders(null);
			setContent(null);
			setError(null);
			setState(-3);
		}
	}

}
