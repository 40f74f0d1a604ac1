/*
 * Abstracts an HTTP transport. Each verb method sends one request and returns an HttpResponse, or
 * throws IOException when the call cannot complete. Header and parameter maps are name-to-value
 * strings, while content, PUT and file bodies are passed separately as strings or files.
 */
package com.brivivan.sdk.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpClient {

    HttpResponse doGet(String url, Map<String, String> header, Map<String, String> params) throws IOException;

    HttpResponse doPost(String url, Map<String, String> header, Map<String, String> params) throws IOException;

    HttpResponse doPostFile(String url, Map<String, String> headerMap, Map<String, String> params, Map<String, File> fileMap) throws IOException;

    /**
     * The content type sets the media type of the raw string body.
     */
    HttpResponse doPostContent(String url, HttpContentType type, String content) throws IOException;

    HttpResponse doPatch(String url, Map<String, String> headerMap, Map<String, String> paramsMap) throws IOException;

    HttpResponse doPut(String url, String json) throws IOException;

    HttpResponse doDelete(String url) throws IOException;

    /**
     * 设置证书
     */
    void setCertificates(List<InputStream> certificates);
}
