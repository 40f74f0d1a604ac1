/*
 * Verbs recorded on each HttpResponse to show which request produced it.
 */
package com.brivivan.sdk.http;

public enum HttpMethod {
	GET,
	POST,
	PUT,
	DELETE,
	PATCH,
}
