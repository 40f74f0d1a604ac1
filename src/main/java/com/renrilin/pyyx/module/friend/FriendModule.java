/*
 * Adapts the friend-related server calls to the ModuleListener callbacks used by the app's
 * modules. Each public method builds one request from a static factory and hands it, with a
 * RequestListener, to the inherited executeRequestTaskOnSync. The factory is FriendApi for most
 * methods and PersonApi for myFriend. The listener bridges the two callback styles: on success it
 * passes on the typed result, usually through getData(), and on failure it forwards the code and
 * message untouched. The class has no fields, so calls share no state and can be made in any
 * order.
 */
package com.renrilin.pyyx.module.friend;

import api.AnonymousFriendDataResult;
import api.FollowFriendDataPageResult;
import api.FriendApi;
import api.FriendRelationDataResult;
import api.FriendRequestDataPageResult;
import api.PersonDataPageResult;

import com.renrilin.common.result.IntegerResult;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.api.model.AnonymousFriendData;
import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.FriendRecommentype;
import com.renrilin.pyyx.api.model.FriendRelation;
import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.FriendType;
import com.renrilin.pyyx.user.api.PersonApi;
import com.renrilin.pyyx.user.api.PersonListPageResult;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

/**
 * No method here checks its arguments, so page numbers, ids, strings and nulls reach the API
 * factories exactly as given.
 */
public class FriendModule extends Module implements IFriendModule {
    /**
     * type, page and pageSize go straight to FriendApi.friendList, so a page of 0 or a negative
     * pageSize is sent unchanged.
     */
    @Override
    public void friendList(FriendType type, int page, int pageSize, ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(FriendApi.friendList(type, page, pageSize),
                new RequestListener<PersonDataPageResult>() {
                    @Override
                    public void onRequestSuccess(PersonDataPageResult personDataPageResult) {
                        // The wrapper is not passed on; the caller receives only the value of
                        // getData().
                        listener.onSuccess(personDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        // Failures keep the request layer's code and message, so the caller sees
                        // the same values the RequestListener received.
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Unlike friendList this takes no page size; the recommendation type and page go to
     * FriendApi.friendRecommendList, and the result is unwrapped the same way.
     */
    @Override
    public void friendRecommentList(FriendRecommentype friendRecommentype, int page, ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(FriendApi.friendRecommendList(friendRecommentype, page),
                new RequestListener<PersonDataPageResult>() {
                    @Override
                    public void onRequestSuccess(PersonDataPageResult personDataPageResult) {
                        listener.onSuccess(personDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Shared adapter for sendAddFriendRequest and deleteFriend, the two calls that answer with a
     * FriendRelation. It is static because it needs only the given listener, and each call builds
     * a new instance, so one caller's listener is never tied to another request.
     */
    private static RequestListener<FriendRelationDataResult> createFriendRelationRequestCallback(final ModuleListener<FriendRelation> listener) {
        return new RequestListener<FriendRelationDataResult>() {
            @Override
            public void onRequestSuccess(FriendRelationDataResult friendRelationDataResult) {
                listener.onSuccess(friendRelationDataResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        };
    }

    /**
     * No page size is passed from here; only the page number reaches FriendApi.friendRequestList.
     */
    @Override
    public void friendRequestList(int page, final ModuleListener<PageData<FriendRequest>> listener) {
        executeRequestTaskOnSync(FriendApi.friendRequestList(page),
                new RequestListener<FriendRequestDataPageResult>() {

                    @Override
                    public void onRequestSuccess(FriendRequestDataPageResult friendRequestDataPageResult) {
                        listener.onSuccess(friendRequestDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * The success payload is PageData<FollowFriend> rather than Person, matching the
     * FollowFriendDataPageResult this request produces.
     */
    @Override
    public void getFollowMeList(int page, final ModuleListener<PageData<FollowFriend>> listener) {
        executeRequestTaskOnSync(FriendApi.getFollowMeList(page),
                new RequestListener<FollowFriendDataPageResult>() {

                    @Override
                    public void onRequestSuccess(FollowFriendDataPageResult myFollowFriendDataPageResult) {
                        listener.onSuccess(myFollowFriendDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * userId is passed as given, with no check for zero or for the current user's own id.
     */
    @Override
    public void commonFriendList(long userId, int page, ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(FriendApi.commonFriendList(userId, page),
                new RequestListener<PersonDataPageResult>() {

                    @Override
                    public void onRequestSuccess(PersonDataPageResult personDataPageResult) {
                        listener.onSuccess(personDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * The request is built only from fromType, fromPosition and the note, with no user id passed
     * here; the outcome comes back as a FriendRelation through the shared adapter.
     */
    @Override
    public void sendAddFriendRequest(FriendRequestFromType fromType, String fromPosition, String friendRequestNote, ModuleListener<FriendRelation> listener) {
        executeRequestTaskOnSync(FriendApi.sendFriendRequest(fromType, fromPosition, friendRequestNote),
                createFriendRelationRequestCallback(listener));
    }

    /**
     * Takes an avatar string instead of a note and answers with AnonymousFriendData, so it uses
     * its own adapter rather than the FriendRelation one.
     */
    @Override
    public void sendAnonymousFriendRequest(FriendRequestFromType fromType, String fromPosition, String avatar, ModuleListener<AnonymousFriendData> listener) {
        executeRequestTaskOnSync(FriendApi.sendAnonymousFriendRequest(fromType, fromPosition, avatar),
                new RequestListener<AnonymousFriendDataResult>() {

                    @Override
                    public void onRequestSuccess(AnonymousFriendDataResult result) {
                        listener.onSuccess(result.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Deleting a friend also reports a FriendRelation, so it reuses the adapter from
     * sendAddFriendRequest.
     */
    @Override
    public void deleteFriend(long userId, ModuleListener<FriendRelation> listener) {
        executeRequestTaskOnSync(FriendApi.deleteFriend(userId),
                createFriendRelationRequestCallback(listener));
    }

    /**
     * The server's Result is not inspected: any success becomes onSuccess(null), the only value a
     * ModuleListener<Void> can take, so callers get a bare completion signal.
     */
    @Override
    public void deleteFriendRequest(long requestId, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(FriendApi.deleteFriendRequest(requestId),
                new RequestListener<Result>() {

                    @Override
                    public void onRequestSuccess(Result result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void getOnlineFriendNum(final ModuleListener<Integer> listener) {
        executeRequestTaskOnSync(FriendApi.getOnlineFriendNum(),
                new RequestListener<IntegerResult>() {

                    @Override
                    public void onRequestSuccess(IntegerResult integerResult) {
                        listener.onSuccess(integerResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Like friendList, this takes both page and pageSize and forwards them unchanged.
     */
    @Override
    public void friendsSeenMe(int page, int pageSize, final ModuleListener<PageData<Person>> listener) {
        executeRequestTaskOnSync(FriendApi.friendsSeenMe(page, pageSize),
                new RequestListener<PersonDataPageResult>() {
                    @Override
                    public void onRequestSuccess(PersonDataPageResult personDataPageResult) {
                        listener.onSuccess(personDataPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Unlike the other calls here, the whole Result is handed to the caller instead of an
     * unwrapped payload, which is why the listener type is ModuleListener<Result>.
     */
    @Override
    public void clearRequestMessages(final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(FriendApi.clearRequestMessages(),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result data) {
                        moduleListener.onSuccess(data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }

    /**
     * The only method here whose request comes from PersonApi rather than FriendApi; its result
     * type is PersonListPageResult, yet the caller still receives PageData<Person> from getData().
     */
    @Override
    public void myFriend(int page, final ModuleListener<PageData<Person>> moduleListener) {
        executeRequestTaskOnSync(PersonApi.myFriend(page),
                new RequestListener<PersonListPageResult>() {

                    @Override
                    public void onRequestSuccess(PersonListPageResult personListPageResult) {
                        moduleListener.onSuccess(personListPageResult.getData());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        moduleListener.onFailure(code, msg);
                    }
                });
    }
}
