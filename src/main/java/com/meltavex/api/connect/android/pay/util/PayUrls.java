/*
 * Builds the form body for the pay page as name=value pairs in a fixed order, each value
 * URL-encoded in UTF-8.
 */
package com.meltavex.api.connect.android.pay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the pay page and the data posted to it.
 */
public class PayUrls {
	// The real addresses of the pay service are not known here.
	public static final String PAY_URL = "https://pay.example.com/pay";
	public static final String TEST_PAY_URL = "https://pay.example.com/sandbox/pay";

	/**
	 * The form data posted to the pay page (UTF-8, URL-encoded). A null value, such as the session
	 * key while nobody is signed in, is sent empty.
	 */
	public static String buildPayData(String goodsName, String appId, String appKey,
			int quantity, String apiKey, String sessionKey, long amount, long orderTime) {
		// For example, goods coins, app 123, key k, quantity 2, no api or session key, amount 300
		// and time 0 give
		// goods_name=coins&app_id=123&app_key=k&quantity=2&api_key=&session_key=&amount=300&order_time=0.
		StringBuilder sb = new StringBuilder();
		append(sb, "goods_name", goodsName);
		append(sb, "app_id", appId);
		append(sb, "app_key", appKey);
		append(sb, "quantity", String.valueOf(quantity));
		append(sb, "api_key", apiKey);
		append(sb, "session_key", sessionKey);
		append(sb, "amount", String.valueOf(amount));
		append(sb, "order_time", String.valueOf(orderTime));
		return sb.toString();
	}

	private static void append(StringBuilder sb, String name, String value) {
		// No '&' comes before the first pair; each later pair gets one.
		if (sb.length() > 0)
			sb.append('&');
		try {
			sb.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this wrap exists only to satisfy the checked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
