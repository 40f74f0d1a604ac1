/*
 * Factory for the OkHttp-backed HttpClient; every instance it returns shares one underlying OkHttp
 * client.
 */
package com.brivivan.sdk.http;

import com.brivivan.sdk.okhttp.OkHttpClient;

public class HttpRequest {
	public static HttpClient create() {
		return new OkHttpClient();
	}
}
