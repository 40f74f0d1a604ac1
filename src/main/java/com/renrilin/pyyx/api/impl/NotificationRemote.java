/*
 * Fetches the latest system notification, the paged notification list and the red-spot counters,
 * each through the inherited get with a fastjson TypeReference describing the response. The class
 * has no fields, and instances come from with(tag).
 */
package com.renrilin.pyyx.api.impl;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.PyNotification;
import com.renrilin.pyyx.models.PyRedPoint;
import com.brivivan.data.model.SystemNotification;

import java.lang.reflect.Type;

public class NotificationRemote extends BaseRemote {

    protected NotificationRemote(String tag) {
        super(tag);
    }

    public static NotificationRemote with(String mTag) {
        return new NotificationRemote(mTag);
    }

    public void lastestNotification(ResponseListener<APIResult<SystemNotification>> listener) {
        final String path = "/last_notification";
        // fastjson's TypeReference is used here instead of Gson's TypeToken; both yield a
        // java.lang.reflect.Type from an anonymous subclass, so the inherited get receives the
        // same kind of value.
        final Type type = new TypeReference<APIResult<SystemNotification>>(){}.getType();
        get(path, type, listener);
    }

    public void loadNoticeList(int currentPage, ResponseListener<APIResult<APITimeline<PyNotification>>> listener) {
        final String path = "/notifications";
        final Type type = new TypeReference<APIResult<com.renrilin.pyyx.api.APITimeline<PyNotification>>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        // The page is the only parameter sent; the other two calls in this class send none.
        paramBuilder.putInt("page", currentPage);
        get(path, type, listener, paramBuilder);
    }

    public void getRedPoints(ResponseListener<APIResult<PyRedPoint>> listener) {
        final String path = "/redspots";
        final Type type = new TypeReference<APIResult<PyRedPoint>>(){}.getType();
        get(path, type, listener, null, Request.Priority.LOW);
    }
}
