/*
 * Holds a URL, headers and ordered parameters, and turns the parameters into a UTF-8 form-encoded
 * query, optionally encrypted, used as the GET query string or the POST body.
 */
package com.ralrorix.http;

import com.ralrorix.util.Encryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private String url;
	private int method;
	private Map params;
	private Map headers;
	
	private boolean encrypted;
	
	public RequestParams(String url) {
		this.url = url;
		// Method 0 means GET to HttpClientTask.
		method = 0;
		// LinkedHashMap keeps insertion order, so the query lists parameters in the order they
		// were added.
		params = new LinkedHashMap();
		headers = new LinkedHashMap();
	}
	
	public Map getHeaders() {
		return headers;
	}
	
	public void putHeader(String key, Object value) {
		headers.put(key, value);
	}
	
	public int getMethod() {
		return method;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String buildQuery() {
		String query = "";
		if (!params.isEmpty()) {
			Object value;
			List nameValuePairs = new ArrayList();
			String key;
			for (Iterator it = params.keySet().iterator(); it.hasNext();) {
				key = (String)it.next();
				value = params.get(key);
				// Null values are skipped, e.g. a=1 and b=null give "a=1".
				if (value == null) continue;
				nameValuePairs.add(new BasicNameValuePair(key, value.toString()));
			}
			query = URLEncodedUtils.format(nameValuePairs, "utf-8");
			if (encrypted) {
				query = Encryptor.encrypt(query);
			}
		}
		return query;
	}
	
	@Override
	public String toString() {
		String query = buildQuery();
		// An empty query returns the bare URL, with no trailing "?".
		return query.equals("") ? url : url + "?" + query;
	}

}
