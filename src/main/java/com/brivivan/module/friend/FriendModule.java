/*
 * Maps each friend-related operation onto one request from FriendApi, or from PersonApi for
 * myFriend, and runs it through BaseModule's executeRequestTaskOnSync. Every method follows one
 * pattern: an anonymous RequestCallback turns a successful DataResult into its payload for the
 * ModuleListener, and turns a failed Result into the listener's onFailure with code and error
 * message. Calls that return a FriendRelation share one callback built by
 * createFriendRelationRequestCallback, and a few calls hand the listener the raw Result, a null or
 * an Integer instead. No state is kept between calls, and arguments are passed to the API
 * unchanged.
 */
package com.brivivan.module.friend;

import com.brivivan.data.api.FriendApi;
import com.brivivan.data.api.PersonApi;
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
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.IntegerResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class FriendModule extends BaseModule implements IFriendModule {

    @Override
    public void friendList(FriendType type, int page, int pageSize, final ModuleListener<PageData<Person>> listener) {
        // page and pageSize are passed as they are, so page 2 with pageSize 20 becomes
        // FriendApi.friendList(type, 2, 20); the interface calls the second one limit.
        executeRequestTaskOnSync(FriendApi.friendList(type, page, pageSize), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void friendRecommentList(FriendRecommentype type, int page, final ModuleListener<PageData<Person>> listener) {
        // Recommendations take only a page number and no page size.
        executeRequestTaskOnSync(FriendApi.friendRecommendList(type, page), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    /**
     * Builds the shared callback for requests answered with a FriendRelation, used by
     * sendAddFriendRequest and deleteFriend, so a change here alters both calls. The listener
     * parameter is final so the anonymous class may capture it.
     */
    private static RequestCallback<DataResult<FriendRelation>> createFriendRelationRequestCallback(final ModuleListener<FriendRelation> listener) {
        return new RequestCallback<DataResult<FriendRelation>>() {
            @Override
            public void onRequestSuccess(DataResult<FriendRelation> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

    @Override
    public void friendRequestList(int page, final ModuleListener<PageData<FriendRequest>> listener) {
        executeRequestTaskOnSync(FriendApi.friendRequestList(page), new RequestCallback<DataResult<PageData<FriendRequest>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<FriendRequest>> data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getFollowMeList(int page, final ModuleListener<PageData<FollowFriend>> listener) {
        // Items here are FollowFriend rather than Person, so this list can't share a callback with
        // the Person lists.
        executeRequestTaskOnSync(FriendApi.getFollowMeList(page), new RequestCallback<DataResult<PageData<FollowFriend>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<FollowFriend>> data) {
                listener.onSuccess(data.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void commonFriendList(long personId, int page,
                                 final ModuleListener<PageData<Person>> listener) {
        // personId and page go into the request unchanged, and nothing guards a zero or negative
        // id here.
        executeRequestTaskOnSync(FriendApi.commonFriendList(personId, page), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void sendAddFriendRequest(FriendRequestFromType friendRequestFromType,
                                     String fromId,
                                     String text, ModuleListener<FriendRelation> listener) {
        // fromId is a String here, while deleteFriend takes a long personId. text is the message
        // sent with the request and is passed through without any null or empty check.
        executeRequestTaskOnSync(FriendApi.sendFriendRequest(friendRequestFromType, fromId, text),
                createFriendRelationRequestCallback(listener));
    }

    @Override
    public void sendAnonymousFriendRequest(FriendRequestFromType friendRequestFromType, String personKey, String text, final ModuleListener<AnonymousFriendData> listener) {
        // Anonymous requests identify the target by personKey rather than an id and report
        // AnonymousFriendData, so they can't use the FriendRelation callback.
        executeRequestTaskOnSync(FriendApi.sendAnonymousFriendRequest(friendRequestFromType, personKey, text), new RequestCallback<DataResult<AnonymousFriendData>>() {
            @Override
            public void onRequestSuccess(DataResult<AnonymousFriendData> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void deleteFriend(long personId, ModuleListener<FriendRelation> listener) {
        // Reuses the FriendRelation callback, so the listener gets the relation the server returns
        // for this request.
        executeRequestTaskOnSync(FriendApi.deleteFriend(personId), createFriendRelationRequestCallback(listener));
    }

    @Override
    public void deleteFriendRequest(long id, final ModuleListener<Void> listener) {
        // The server's Result is received but its content is not used.
        executeRequestTaskOnSync(FriendApi.deleteFriendRequest(id), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                // Success carries no data: the listener is typed Void and always gets null here,
                // so callers can only react to the call having succeeded.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void getOnlineFriendNum(final ModuleListener<Integer> listener) {
        // IntegerResult carries the count, and its getData() is handed on as the listener's
        // Integer.
        executeRequestTaskOnSync(FriendApi.getOnlineFriendNum(), new RequestCallback<IntegerResult>() {
            @Override
            public void onRequestSuccess(IntegerResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

    @Override
    public void friendsSeenMe(int page, int limit, final ModuleListener<FriendsSeenMePageData> listener) {
        // page and limit go into the request, and the answer is its own FriendsSeenMePageData
        // type, passed on unwrapped from the DataResult.
        executeRequestTaskOnSync(FriendApi.friendsSeenMe(page, limit), new RequestCallback<DataResult<FriendsSeenMePageData>>() {
            @Override
            public void onRequestSuccess(DataResult<FriendsSeenMePageData> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void clearRequestMessages(final ModuleListener<Result> listener) {
        // Unlike deleteFriendRequest, success passes the whole Result on, so the listener can read
        // its code or message.
        executeRequestTaskOnSync(FriendApi.clearRequestMessages(), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void myFriend(int pageOffset, final ModuleListener<PageData<Person>> moduleListener) {
        // Built from PersonApi, not FriendApi, and paged by pageOffset, with getData() unwrapped
        // the same way as in the other lists.
        executeRequestTaskOnSync(PersonApi.myFriend(pageOffset), new RequestCallback<DataResult<PageData<Person>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<Person>> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }


}
