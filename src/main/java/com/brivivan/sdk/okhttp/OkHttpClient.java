/*
 * Implements HttpClient on OkHttp. Every verb method takes the same path: build an okhttp3
 * Request, optionally replace its headers, attach a body, and execute it on the shared client held
 * by InnerOkHttpClient. The Response is then turned into an HttpResponse with a buffered body and
 * a flattened header map. Calls block the calling thread, network failures surface as IOException,
 * and error status codes are returned normally.
 */
package com.brivivan.sdk.okhttp;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.brivivan.sdk.http.HttpClient;
import com.brivivan.sdk.http.HttpConfig;
import com.brivivan.sdk.http.HttpContentType;
import com.brivivan.sdk.http.HttpMethod;
import com.brivivan.sdk.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClient implements HttpClient {
	private static final String TAG = OkHttpClient.class.getSimpleName();

	/**
	 * Lazy holder: the static block runs once, on first access from executeRequest, so all
	 * OkHttpClient instances share one configured okhttp3 client and its connection pool.
	 */
	private static class InnerOkHttpClient {
		private static okhttp3.OkHttpClient mOkHttpClient;

		static {
			// CONNECT_TIMEOUT is reused for the connect, read and write timeouts, giving 60
			// seconds each.
			okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
			builder.connectTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS);
			builder.readTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS);
			builder.writeTimeout(HttpConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS);

			mOkHttpClient = builder.build();
		}
	}

	public OkHttpClient() {
	}

	@Override
	public HttpResponse doGet(String url, Map<String, String> header, Map<String, String> params) throws IOException {

		Request.Builder requestBuilder = new Request.Builder().get();
		// Parameters go into the query string of the requested URL, but the HttpResponse below
		// records the original url without that query.
		String buildUrl = buildUrlParams(url, params);
		Log.i(TAG, "doGet url =" + buildUrl);
		requestBuilder.url(buildUrl);
		addRequestHeader(header, requestBuilder);

		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.GET, response);
	}

	@Override
	public HttpResponse doPost(String url, Map<String, String> header, Map<String, String> params) throws IOException {
		Log.d(TAG, "doPost url =" + url + " header=" + header + " params=" + params);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		addRequestHeader(header, requestBuilder);
		// Sends params as a form body; a null map still yields an empty form, because post needs a
		// non-null body.
		RequestBody body = buildRequestBody(params);
		requestBuilder.post(body);

		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.POST, response);
	}

	@Override
	public HttpResponse doPostFile(String url, Map<String, String> headerMap, Map<String, String> params, Map<String, File> fileMap) throws IOException {
		// Both params and fileMap are dereferenced directly, so neither may be null; pass empty
		// maps when there is nothing to send.
		Log.d(TAG, "doPostFile url =" + url + " file size=" + fileMap.size());

		Request.Builder requestBuilder = new Request.Builder().url(url);

		// FORM produces multipart/form-data. Each text entry becomes a plain part, and each file
		// becomes a part named by its map key that carries the file's own name as filename.
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		//表单数据部分
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addFormDataPart(entry.getKey(), entry.getValue());
		}

		//文件部分
		for (Map.Entry<String, File> entry : fileMap.entrySet()) {
			File file = entry.getValue();
			// Files are sent as application/octet-stream regardless of their real type.
			builder.addFormDataPart(entry.getKey(), file.getName(),
					RequestBody.create(MediaType.parse(HttpContentType.TYPE_FILE.toString()), file));
		}

		addRequestHeader(headerMap, requestBuilder);
		requestBuilder.post(builder.build());

		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.POST, response);
	}

	@Override
	public HttpResponse doPostContent(String url, HttpContentType type, String content) throws IOException {
		assert type != null;
		Log.d(TAG, "doPostJson url =" + url + " content=" + content);
		Request.Builder requestBuilder = new Request.Builder().url(url);
		// Posts the string as-is under the given media type and sets no custom headers; for
		// example, TYPE_JSON labels it application/json; charset=utf-8.
		RequestBody body = RequestBody.create(MediaType.parse(type.toString()), content);
		requestBuilder.post(body);
		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.POST, response);
	}

	@Override
	public HttpResponse doPatch(String url, Map<String, String> headerMap, Map<String, String> paramsMap) throws IOException {
		Log.d(TAG, "doPatch url =" + url + " header=" + headerMap + " params=" + paramsMap);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		addRequestHeader(headerMap, requestBuilder);
		// PATCH reuses the form encoding of doPost.
		requestBuilder.patch(buildRequestBody(paramsMap));

		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.PATCH, response);
	}

	@Override
	public HttpResponse doPut(String url, String json) throws IOException {
		Log.d(TAG, "doPut url =" + url + " json=" + json);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		// PUT always labels the body as UTF-8 JSON and sets no custom headers.
		requestBuilder.put(RequestBody.create(MediaType.parse(HttpContentType.TYPE_JSON.toString()), json));

		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.PUT, response);
	}

	@Override
	public HttpResponse doDelete(String url) throws IOException {
		Log.d(TAG, "doDelete url =" + url);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		requestBuilder.delete();
		Response response = executeRequest(requestBuilder.build());
		return buildHttpResponse(url, HttpMethod.DELETE, response);
	}

	/**
	 * headers() replaces every header already on the builder with the whole map, so callers must
	 * pass all headers in one map; null leaves the builder untouched.
	 */
	private void addRequestHeader(Map<String, String> header, Request.Builder requestBuilder) {
		if (header != null) {
			requestBuilder.headers(Headers.of(header));
		}
	}

	@NonNull
	private HttpResponse buildHttpResponse(String url, HttpMethod httpMethod, Response response) throws IOException {
		return new HttpResponse(response.code(), url, httpMethod, getResponseHeader(response), response.body().byteStream());
	}

	/**
	 * execute blocks until the response arrives or a timeout fires. It throws IOException for
	 * connection failures but returns normally for any HTTP status, including 4xx and 5xx.
	 */
	private Response executeRequest(Request request) throws IOException {
		return InnerOkHttpClient.mOkHttpClient.newCall(request).execute();
	}

	/**
	 * Flattens headers to one value per name. Headers.get returns the last value, so when two
	 * Set-Cookie lines arrive only the second is kept.
	 */
	private Map<String, String> getResponseHeader(Response response) {
		Map<String, String> headerMap = new HashMap<>();
		Headers headers = response.headers();
		Set<String> headerNameSet = headers.names();
		if (headerNameSet != null && headerNameSet.size() > 0) {
			for (String headerName : headerNameSet) {
				String headerValue = headers.get(headerName);
				headerMap.put(headerName, headerValue);
			}
		}
		return headerMap;
	}

	@Override
	public void setCertificates(List<InputStream> certificates) {
	}

	/**
	 * Builds an application/x-www-form-urlencoded body; null or empty params give a zero-length
	 * form.
	 */
	private RequestBody buildRequestBody(Map<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null && params.size() > 0) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
		return builder.build();
	}

	/**
	 * Uri.Builder keeps any existing query and percent-encodes each appended pair, so "/p?a=1"
	 * with b="x y" becomes "/p?a=1&b=x%20y". Parameter order follows the map's iteration order.
	 */
	private String buildUrlParams(String url, Map<String, String> urlParams) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (urlParams != null) {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		return builder.toString();
	}

	/**
	 * Builds a TLS socket factory that trusts only the given X.509 certificates; any failure is
	 * printed and yields null.
	 */
	private static SSLSocketFactory buildSocketFactory(List<InputStream> certificates) {
		SSLSocketFactory factory = null;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

			// Loading with null creates an empty key store ready for entries.
			keyStore.load(null);
			int index = 0;
			for (InputStream certificate : certificates) {
				// Aliases are the list positions "0", "1" and so on, and each stream is closed
				// right after it is parsed.
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

				if (certificate != null) {
					try {
						certificate.close();
					} catch (IOException e) {
					}
				}
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			// No key managers are given, so the context presents no client certificate and only
			// checks servers against the store.
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			factory = sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factory;
	}


}
