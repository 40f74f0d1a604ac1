/*
 * Collects person-related requests: banners, the friend timeline and friend recommendation. Each
 * is built as a path, a fastjson TypeReference and optional parameters, then handed to BaseRemote
 * get or post.
 */
package com.renrilin.pyyx.api.impl;

import com.alibaba.fastjson.TypeReference;
import com.renrilin.pyyx.api.APIListResult;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.ComplexPerson;
import com.renrilin.pyyx.models.PyBanner;
import com.renrilin.pyyx.models.TextMessage;

import java.lang.reflect.Type;

public class FigureRemote extends BaseRemote {
    protected FigureRemote(String tag) {
        super(tag);
    }

    public static FigureRemote with(String tag) {
        return new FigureRemote(tag);
    }

    public void getBanners(ResponseListener<APIListResult<PyBanner>> listener) {
        // This uses the same path and result type as DiscoveryRemote.banners, so either class can
        // load the banners.
        String action = "/person/banner";
        Type type = new TypeReference<APIListResult<PyBanner>>(){}.getType();
        get(action, type, listener);
    }

    /**
     * 获取好友时间轴
     * @param page
     * @param listener
     */
    public void getFriendList(int page, ResponseListener<APIResult<APITimeline<ComplexPerson>>> listener) {
        String action = "/friend/select";
        // The page is parsed as APITimeline<ComplexPerson>, the only timeline type among these
        // calls.
        Type type = new TypeReference<APIResult<APITimeline<ComplexPerson>>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        // page is not checked here, so 0 or negative values reach the request as given.
        paramBuilder.putInt("page", page);
        get(action, type, listener, paramBuilder);
    }

    /**
     * 推荐好友
     * @param personId
     * @param listId
     * @param listener
     */
    public void recommendFriend(long personId, long listId, ResponseListener<APIResult<TextMessage>> listener) {
        String action = "/person/recommend";
        Type type = new TypeReference<APIResult<TextMessage>>(){}.getType();
        // Both ids are always posted, 0 included, and the reply is parsed into TextMessage.
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("person_id", personId);
        paramBuilder.putLong("list_id", listId);
        post(action, type, listener, paramBuilder);
    }

}
