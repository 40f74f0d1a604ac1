/*
 * Wraps the friend endpoints: request lists, sending and answering requests, follow and unfollow,
 * and common friends. Each method builds a path, a response Type and a RequestParamBuilder, then
 * calls BaseRemote get for reads and post for changes. friendApply and addFriend send the same
 * four fields to different paths, /friend/request and /friend/add. The choice of method alone
 * decides which of the two the server receives.
 */
package com.renrilin.pyyx.api.impl;

import com.alibaba.fastjson.TypeReference;
import com.google.gson.reflect.TypeToken;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.BaseRemote;
import com.renrilin.pyyx.api.RequestParamBuilder;
import com.renrilin.pyyx.api.ResponseListener;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.models.FriendRelationResponse;
import com.renrilin.pyyx.models.PyFriend;

import java.lang.reflect.Type;

public class FriendRemote extends BaseRemote {
    protected FriendRemote(String tag) {
        super(tag);
    }

    /**
     * Each call returns a new instance bound to the given tag, which the BaseRemote constructor
     * receives.
     */
    public static FriendRemote with(String tag) {
        return new FriendRemote(tag);
    }

    /**
     * 好友申请列表
     * @param page
     * @param listener
     */
    public void friendApplyList(int page, ResponseListener<APIResult<BasePage<FriendRequest>>> listener) {
        String action = "/friend/my_requests";
        // Each page comes back as BasePage<FriendRequest>, and page is sent as given.
        Type type = new TypeReference<APIResult<BasePage<FriendRequest>>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putInt("page", page);
        get(action, type, listener, paramBuilder);
    }

    /**
     * 申请添加好友
     * @param personId
     * @param from 来源
     * @param fromId 来源id
     * @param text 留言
     * @param listener
     */
    public void friendApply(long personId, int from, long fromId, String text, ResponseListener<APIResult<FriendRelationResponse>> listener) {
        String action = "/friend/request";
        Type type = new TypeReference<APIResult<FriendRelationResponse>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("person_id", personId);
        paramBuilder.putInt("from", from);
        paramBuilder.putLong("from_id", fromId);
        // text is put without an emptiness check, unlike the optional text in
        // DiscoveryRemote.slideVote, so even null or "" reaches putString.
        paramBuilder.putString("text", text);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 响应添加好友
     * @param requestId 其它用户发起的“添加好友”请求ID
     * @param accept 是否接受
     * @param listener
     */
    public void acceptApply(long requestId, int accept, ResponseListener<APIResult<EmptyContent>> listener) {
        String action = "/friend/handle_request";
        Type type = new TypeReference<APIResult<EmptyContent>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("request_id", requestId);
        // accept is an int sent unchanged; nothing here limits it to 0 or 1.
        paramBuilder.putInt("accept", accept);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 取消关注
     * @param personId 对方用户ID
     */
    public void cancelFollow(long personId, ResponseListener<APIResult<FriendRelationResponse>> listener) {
        String action = "/friend/del";
        // Unfollowing replies with FriendRelationResponse, the same type as addFriend and
        // friendApply, so a caller can handle all three replies with one type.
        Type type = new TypeReference<APIResult<FriendRelationResponse>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("person_id", personId);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 发起关注请求
     * @param personId 对方用户ID
     * @param from 来源
     * @param fromId 来源id
     * @param text 留言
     * @param listener
     */
    public void addFriend(long personId, int from, long fromId, String text, ResponseListener<APIResult<FriendRelationResponse>> listener) {
        String action = "/friend/add";
        // This sends the same fields and expects the same reply type as friendApply; only the path
        // differs.
        Type type = new TypeReference<APIResult<FriendRelationResponse>>(){}.getType();
        RequestParamBuilder paramBuilder = RequestParamBuilder.newInstance();
        paramBuilder.putLong("person_id", personId);
        paramBuilder.putInt("from", from);
        paramBuilder.putLong("from_id", fromId);
        paramBuilder.putString("text", text);
        post(action, type, listener, paramBuilder);
    }

    /**
     * 获取共同好友列表。
     * @param userId 用户id
     * @param page 页数
     */
    public void commonFriends(long userId, int page, ResponseListener<APIResult<APIResultHasMoreList<PyFriend>>> listener) {
        String action = "/friend/common_friends";
        // Unlike the other calls here, which use fastjson TypeReference, this one builds its Type
        // with Gson TypeToken. Both yield a java.lang.reflect.Type for get.
        Type type = new TypeToken<APIResult<APIResultHasMoreList<PyFriend>>>(){}.getType();
        // page and user_id are both always sent.
        RequestParamBuilder builder = RequestParamBuilder.newInstance()
                .putInt("page", page)
                .putLong("user_id", userId);
        get(action, type, listener, builder);
    }

}
