/*
 * Contract for friend operations, where every method takes its inputs plus a ModuleListener that
 * receives the typed result or a failure, and none returns a value directly.
 */
package com.brivivan.module.friend;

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
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IFriendModule extends IModule {

    /**
     * The second argument is named limit here and pageSize in FriendModule, and it is passed
     * through unchanged.
     */
    void friendList(FriendType type, int page, int limit, ModuleListener<PageData<Person>> listener);

    void friendRecommentList(FriendRecommentype type, int page, ModuleListener<PageData<Person>> listener);

    void friendRequestList(int page, ModuleListener<PageData<FriendRequest>> listener);

    void getFollowMeList(int page, ModuleListener<PageData<FollowFriend>> listener);

    void commonFriendList(long personId, int page, ModuleListener<PageData<Person>> listener);

    /**
     * fromId is a String id, unlike the long personId that deleteFriend and commonFriendList take.
     */
    void sendAddFriendRequest(
            FriendRequestFromType from,
            String fromId,
            String message,
            ModuleListener<FriendRelation> friendResultListener
    );

    void sendAnonymousFriendRequest(
            FriendRequestFromType from,
            String personKey,
            String message,
            ModuleListener<AnonymousFriendData> friendResultListener
    );

    void deleteFriend(long personId, ModuleListener<FriendRelation> friendResultListener);

    /**
     * Success gives null, and the Void type only marks that the call finished.
     */
    void deleteFriendRequest(long requestId, ModuleListener<Void> voidModuleListener);

    void getOnlineFriendNum(ModuleListener<Integer> moduleListener);

    void friendsSeenMe(int page, int limit, ModuleListener<FriendsSeenMePageData> moduleListener);

    void clearRequestMessages(ModuleListener<Result> moduleListener);

    /**
     * Paged by pageOffset instead of page, and the implementation builds this request from
     * PersonApi.
     */
    void myFriend(int pageOffset, ModuleListener<PageData<Person>> moduleListener);
}
