/*
 * Base for remote-call classes. Subclasses call get or post with a path relative to the fixed
 * server host, a Gson response type and a ResponseListener that serves as both success and error
 * callback. get URL-encodes the parameters into the query string, while post sends them as request
 * parameters. Both call beforeResponse, tag the request and add it to the queue captured from
 * PyApplication, where cancelTasks can later cancel it by tag.
 */
package com.renrilin.pyyx.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.GsonRequest;
import com.renrilin.pyyx.PyApplication;

import java.lang.reflect.Type;

public class BaseRemote {

    public static final String URL_SERVER_HOST = "https://server.example/api";

    protected String tag;

    protected BaseRemote(String tag) {
        this.tag = tag;
    }

    protected <T> void addRequest(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * No separator is inserted, so the action must begin with "/"; e.g. "/user/info?id=5" yields
     * URL_SERVER_HOST + "/user/info?id=5".
     */
    public static String getURL(String actionWithQueryParams) {
        return URL_SERVER_HOST + actionWithQueryParams;
    }

    /**
     * The reference is copied from PyApplication.globalRequestQueue when the instance is
     * constructed.
     */
    protected RequestQueue mRequestQueue = PyApplication.globalRequestQueue;

    protected <T> void get(String action, Type resType, ResponseListener<T> listener) {
        get(action, resType, listener, RequestParamBuilder.newInstance());
    }

    protected <T> void get(String action, Type resType, ResponseListener<T> listener, RequestParamBuilder builder) {
        get(action, resType, listener, builder, Request.Priority.NORMAL);
    }

    protected <T> void get(String action, Type resType, ResponseListener<T> listener, RequestParamBuilder builder, Request.Priority priority) {
        // A null builder is replaced by an empty one, so the URL gets no query string.
        if (builder == null) {
            builder = RequestParamBuilder.newInstance();
        }
        String url = getURL(builder.toUrlString(action));
        listener.beforeResponse();
        GsonRequest<T> request = GsonRequest.RequestBuilder.get(url)
                .onResponse(listener)
                .onError(listener)
                .tag(tag)
                .responseType(resType)
                .priority(priority)
                .build();
        addRequest(request);
    }

    protected <T> void post(String action, Type resType, ResponseListener<T> listener) {
        post(action, resType, listener, RequestParamBuilder.newInstance());
    }

    protected <T> void post(String action, Type resType, ResponseListener<T> listener, RequestParamBuilder builder) {
        post(action, resType, listener, builder, Request.Priority.NORMAL);
    }

    protected <T> void post(String action, Type resType, ResponseListener<T> listener, RequestParamBuilder builder, Request.Priority priority) {

        if (builder == null) {
            builder = RequestParamBuilder.newInstance();
        }
        // Unlike get, parameters are not appended to the URL; they travel through
        // params(builder.build()).
        String url = getURL(action);
        listener.beforeResponse();
        GsonRequest<T> request = GsonRequest.RequestBuilder.post(url)
                .onResponse(listener)
                .onError(listener)
                .params(builder.build())
                .tag(tag)
                .responseType(resType)
                .priority(priority)
                .build();
        addRequest(request);
    }

    public void cancelTasks() {
        // With a null tag, nothing is cancelled.
        if (tag != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
