/*
 * Exposes one static encrypt call, which throws UnsupportedOperationException for every text, null
 * included.
 */
package com.ralrorix.util;

/**
 * The SDK's query encryption. Its scheme is not in the project and no caller implies one; only
 * RequestParams calls it, for encrypted parameters, which nothing turns on.
 */
public class Encryptor {
	public static String encrypt(String text) {
		throw new UnsupportedOperationException("query encryption is not known");
	}
}
