// Stand-in for the app's custom Volley MultiPartRequest (not in the tree): a multipart/form-data
// POST of string and file parts whose JSON reply is parsed by Gson. Written from APIAgent.uploadFile.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.renrilin.pyyx.api.APIParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class MultiPartRequest<T> extends Request<T> {
    private static final String BOUNDARY = "----VolleyMultiPartBoundary7d93b1";
    private final Type responseType;
    private final Response.Listener<T> listener;
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    private MultiPartRequest(String url, Type responseType, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseType = responseType;
        this.listener = listener;
    }

    /** Posts to params.getUrl(); the params become the first string parts. */
    public static <T> MultiPartRequest<T> getInstance(Type responseType, APIParams params,
                                                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        MultiPartRequest<T> request = new MultiPartRequest<>(params.getUrl(), responseType, listener, errorListener);
        request.strings.putAll(params.getParams());
        return request;
    }

    public void addUploadFile(String name, File file) {
        files.put(name, file);
    }

    public void addUploadString(String name, String value) {
        strings.put(name, value);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /** String parts first, then the file parts as application/octet-stream. */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : strings.entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                write(out, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                }
                write(out, "\r\n");
            }
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException("multipart body failed", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = new Gson().fromJson(json, responseType);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
