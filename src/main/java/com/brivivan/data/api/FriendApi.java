/*
 * Builds request objects for the friend endpoints without sending them. Each static method creates
 * a GetRequest for reads or a PostRequest for changes on a fixed path and attaches a ResultType
 * token naming the expected response model. It then adds the call's parameters and returns the
 * ApiRequest to the caller. No fields or state are shared, so the methods can be called in any
 * order; the only link between them is that they all use the same pattern.
 */
package com.brivivan.data.api;

import com.brivivan.data.model.AnonymousFriendData;
import com.brivivan.data.model.FollowFriend;
import com.brivivan.data.model.FriendRecommentype;
import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.FriendRequestFromType;
import com.brivivan.data.model.FriendType;
import com.brivivan.data.model.FriendsSeenMePageData;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.GetRequest;
import com.brivivan.data.request.PostRequest;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.IntegerResult;
import com.brivivan.data.result.Result;
import com.brivivan.data.type.ResultType;

public class FriendApi {

    /**
     * Lists the caller's friends of one type, one page at a time. The FriendType enum is handed to
     * addParam as it is, not converted through a getter as sendFriendRequest does.
     */
    public static ApiRequest<DataResult<PageData<Person>>> friendList(
            FriendType type, int page, int limit){
        // The empty anonymous ResultType subclass keeps the full generic response type in its
        // class signature, which a plain instance would lose to erasure. Every builder in this
        // file repeats this pattern.
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/friend/mylist",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        apiRequest.addParam("type", type);
        apiRequest.addParam("page", page);
        // The limit is optional: any value of 0 or below leaves the limit parameter out entirely,
        // so friendList(type, 1, 0) sends only type and page.
        if (limit > 0) {
            apiRequest.addParam("limit", limit);
        }
        return apiRequest;
    }
    //查询推荐用户列表
    public static ApiRequest<DataResult<PageData<Person>>> friendRecommendList(
            FriendRecommentype type, int page) {
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/recommend/person",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        // The recommendation type goes out under the key source, not type.
        apiRequest.addParam("source", type);
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<FriendRequest>>> friendRequestList(int page){
        ApiRequest<DataResult<PageData<FriendRequest>>> apiRequest = new GetRequest<DataResult<PageData<FriendRequest>>>(
                "/v1/friend/myrequests",
                new ResultType<DataResult<PageData<FriendRequest>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<FollowFriend>>> getFollowMeList(int page){
        ApiRequest<DataResult<PageData<FollowFriend>>> apiRequest = new GetRequest<DataResult<PageData<FollowFriend>>>(
                "/v1/friend/followMe",
                new ResultType<DataResult<PageData<FollowFriend>>>() {
                });
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<PageData<Person>>> commonFriendList(long personId, int page){
        ApiRequest<DataResult<PageData<Person>>> apiRequest = new GetRequest<DataResult<PageData<Person>>>(
                "/v1/friend/commonfriends",
                new ResultType<DataResult<PageData<Person>>>() {
                });
        // Both the other person's id and the page are always sent, with no check on either value.
        apiRequest.addParam("person_id", personId);
        apiRequest.addParam("page", page);
        return apiRequest;
    }

    public static ApiRequest<DataResult<FriendRelation>> sendFriendRequest(FriendRequestFromType fromType,
                                                                String from_id,
                                                                String text){
        ApiRequest<DataResult<FriendRelation>> apiRequest = new PostRequest<DataResult<FriendRelation>>(
                "/v2/friend/request",
                new ResultType<DataResult<FriendRelation>>() {
                });
        // The wire value comes from fromType.getFrom(), so fromType must be non-null or this line
        // throws before the request is returned.
        apiRequest.addParam("from", fromType.getFrom());
        apiRequest.addParam("from_id", from_id);
        apiRequest.addParam("text", text);
        return apiRequest;
    }

    public static ApiRequest<DataResult<AnonymousFriendData>> sendAnonymousFriendRequest(FriendRequestFromType fromType,
                                                                            String from_id,
                                                                            String text){
        ApiRequest<DataResult<AnonymousFriendData>> apiRequest = new PostRequest<DataResult<AnonymousFriendData>>(
                "/v1/friend/anonymousRequest",
                new ResultType<DataResult<AnonymousFriendData>>() {
                });
        apiRequest.addParam("from", fromType.getFrom());
        // Unlike sendFriendRequest, the same kind of id is sent under the key person_key instead
        // of from_id. The call goes to a v1 path and is parsed as AnonymousFriendData rather than
        // FriendRelation.
        apiRequest.addParam("person_key",from_id);
        apiRequest.addParam("text",text);
        return apiRequest;
    }

    public static ApiRequest<Result> deleteFriendRequest(long requestId){
        ApiRequest<Result> request = new PostRequest<>(
                "/v1/friend/deleteRequest", new ResultType<Result>() {}
        );
        // Removes one friend request by its id, posted as id; only a status Result is expected
        // back.
        request.addParam("id",requestId);
        return request;
    }
    public static ApiRequest<DataResult<FriendRelation>> deleteFriend(long personId){
        ApiRequest<DataResult<FriendRelation>> apiRequest = new PostRequest<DataResult<FriendRelation>>(
                "/v1/friend/delete",
                new ResultType<DataResult<FriendRelation>>() {
                });
        // Deleting a friend still returns a FriendRelation, so the caller can read the relation
        // state after the change.
        apiRequest.addParam("person_id", personId);
        return apiRequest;
    }
    /**
     * 获取在线好友数量
     */
    public static ApiRequest<IntegerResult> getOnlineFriendNum() {
        // Takes no parameters; the count comes back wrapped in an IntegerResult.
        ApiRequest<IntegerResult> apiRequest = new GetRequest<IntegerResult>(
                "/v1/friend/onlineFriendNum",
                new ResultType<IntegerResult>() {
                });
        return apiRequest;
    }

    public static ApiRequest<DataResult<FriendsSeenMePageData>> friendsSeenMe(int page, int limit) {
        ApiRequest<DataResult<FriendsSeenMePageData>> apiRequest = new GetRequest<DataResult<FriendsSeenMePageData>>(
                "/v1/access/list",
                new ResultType<DataResult<FriendsSeenMePageData>>() {
                });
        apiRequest.addParam("page", page);
        // Unlike friendList, limit is always sent here, so a limit of 0 goes to the server as 0.
        apiRequest.addParam("limit", limit);
        return apiRequest;
    }

    /**
     * 清空好友请求消息列表
     */
    public static ApiRequest<Result> clearRequestMessages() {
        // Posts with no parameters at all and expects only a status Result.
        ApiRequest<Result> apiRequest = new PostRequest<Result>(
                "/v1/friend/clearMyRequests",
                new ResultType<Result>() {
                });
        return apiRequest;
    }
}
