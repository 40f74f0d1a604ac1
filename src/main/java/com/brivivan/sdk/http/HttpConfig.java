/*
 * Shared HTTP constants; OkHttpClient applies the timeout in seconds.
 */
package com.brivivan.sdk.http;

public class HttpConfig {
	public static final String KEY_HTTP_LOG = "request:";
	public static final int CONNECT_TIMEOUT = 60;
}
