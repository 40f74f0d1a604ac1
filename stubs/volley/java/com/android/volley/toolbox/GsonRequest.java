// Stand-in for the app's custom Volley GsonRequest (not in the tree): a Volley request whose JSON
// body is parsed by Gson into the given type. Written from the callers in BaseRemote and APIAgent.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.renrilin.pyyx.api.APIParams;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private final Type responseType;
    private final Response.Listener<T> listener;
    private final Map<String, String> params;
    private final Priority priority;

    private GsonRequest(int method, String url, Type responseType, Map<String, String> params, Priority priority,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseType = responseType;
        this.params = params;
        this.priority = priority == null ? Priority.NORMAL : priority;
        this.listener = listener;
    }

    /**
     * GET sends the params in the query string of params.getUrl(); any other method sends them as
     * a form body.
     */
    public static <T> GsonRequest<T> getInstance(int method, Type responseType, APIParams params,
                                                 Response.Listener<T> listener, Response.ErrorListener errorListener) {
        String url = params.getUrl();
        Map<String, String> body = params.getParams();
        if (method == Method.GET) {
            url = appendQuery(url, body);
            body = null;
        }
        return new GsonRequest<>(method, url, responseType, body, Priority.NORMAL, listener, errorListener);
    }

    private static String appendQuery(String url, Map<String, String> query) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Priority getPriority() {
        return priority;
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

    public static class RequestBuilder<T> {
        private final int method;
        private final String url;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;
        private Map<String, String> params;
        private Object tag;
        private Type responseType;
        private Priority priority;

        private RequestBuilder(int method, String url) {
            this.method = method;
            this.url = url;
        }

        public static <T> RequestBuilder<T> get(String url) {
            return new RequestBuilder<>(Method.GET, url);
        }

        public static <T> RequestBuilder<T> post(String url) {
            return new RequestBuilder<>(Method.POST, url);
        }

        /** The listener sets the builder's type, so get(url).onResponse(listener) needs no type witness. */
        @SuppressWarnings("unchecked")
        public <R> RequestBuilder<R> onResponse(Response.Listener<R> listener) {
            RequestBuilder<R> builder = (RequestBuilder<R>) this;
            builder.listener = listener;
            return builder;
        }

        public RequestBuilder<T> onError(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RequestBuilder<T> params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestBuilder<T> tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder<T> responseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        public RequestBuilder<T> priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public GsonRequest<T> build() {
            GsonRequest<T> request = new GsonRequest<>(method, url, responseType, params, priority, listener, errorListener);
            request.setTag(tag);
            return request;
        }
    }
}
