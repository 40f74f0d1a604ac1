/*
 * Backs a one-to-one live call screen. It loads the other person's profile, sends a call request,
 * accepts or declines an incoming one, and reports wait timeouts, disconnects and exits to the
 * live video module. When the request, accept or decline calls fail, the screen also closes after
 * the toast. When the timeout, disconnect or exit calls fail, only a message is shown. Successful
 * declines, timeouts, disconnects and exits do not update the view.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.LiveResponse;
import com.brivivan.data.model.Person;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.live_video.ILiveVideoModule;
import com.brivivan.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.BasePresenter;
import com.renrilin.pyyx.views.MyToast;

public class LiveVideoAnswerPresenter extends BasePresenter {


    /**
     * Package-private fields, each set once in the constructor. The person module is held
     * separately because profile loading goes through it rather than through the live video
     * module.
     */
    ILiveVideoAnswerView mVideoAnswerView;
    IPersonModule mPersonModule;
    ILiveVideoModule mLiveVideoModule;

    public LiveVideoAnswerPresenter(ILiveVideoModule liveVideoModule, IPersonModule personModule, ILiveVideoAnswerView videoAnswerView) {
        super(liveVideoModule);
        mLiveVideoModule = liveVideoModule;
        mPersonModule = personModule;
        mVideoAnswerView = videoAnswerView;
    }

    public void loadPerson(long personId) {
        mPersonModule.getPersonInformation(personId, new ModuleListener<DataResult<Person>>() {
            @Override
            public void onSuccess(DataResult<Person> data) {
                mVideoAnswerView.bindPerson(data.getData());
            }

            @Override
            public void onFailure(int code, String message) {
                mVideoAnswerView.showToast(message);
            }
        });
    }

    public void sendLiveRequest(long personId) {
        mLiveVideoModule.sendLiveRequest(personId, new ModuleListener<LiveResponse>() {
            @Override
            public void onSuccess(LiveResponse data) {
                // Session data is built field by field here, while LiveStartPresenter builds it
                // with LiveVideoData.newInstance from the same response type.
                mVideoAnswerView.bindLiveResponse(new LiveVideoData(data.getFromPersonId(), data.getToPersonId(), data.getRoomId(), data.getFromSessionId(), data.getToSessionId()));
            }

            @Override
            public void onFailure(int code, String message) {
                mVideoAnswerView.showToast(message);
                // After the toast, the view is told to finish, so a failed request leaves the call
                // screen.
                mVideoAnswerView.finishActivity();
            }
        });
    }

    public void acceptRequest(long roomId, long personId) {
        // Accept and decline send the fixed codes 2001 and 2002 respectively, together with the
        // room and person ids.
        mLiveVideoModule.acceptLiveRequest(2001,
                roomId, personId, new ModuleListener<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        mVideoAnswerView.onSuccessAcceptRequest();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mVideoAnswerView.showToast(message);
                        mVideoAnswerView.finishActivity();
                    }
                });
    }

    public void declineRequest(long roomId, long personId) {
        mLiveVideoModule.declineLiveRequest(2002, roomId, personId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String message) {
                mVideoAnswerView.showToast(message);
                mVideoAnswerView.finishActivity();
            }
        });
    }

    /**
     * A failure only shows a toast, and the screen stays open.
     */
    public void onLiveWaitResponseTimeOut(long roomId, long toPersonId) {
        mLiveVideoModule.onLiveWaitResponseTimeOut(roomId, toPersonId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String message) {
                mVideoAnswerView.showToast(message);
            }
        });
    }

    public void disconnectLive(long roomId, long toPersonId) {
        mLiveVideoModule.disconnectLive(roomId, toPersonId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String message) {
                mVideoAnswerView.showToast(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels pending tasks of the person module, which is not the module passed to the base
        // class.
        mPersonModule.cancelAllExecuteTask();
    }

    public void exitLive(long roomId, long toPersonId) {
        // The exit is sent only when both ids are positive: a roomId or toPersonId of 0 skips the
        // call silently.
        if (roomId > 0 && toPersonId > 0) {
            // The module's exit takes the person id before the room id, the reverse of this
            // method's parameter order.
            mLiveVideoModule.exit(toPersonId, roomId, new ModuleListener<Result>() {
                @Override
                public void onSuccess(Result data) {

                }

                @Override
                public void onFailure(int code, String message) {
                    // Uses the global MyToast rather than the view's showToast.
                    MyToast.showMsg(message);
                }
            });
        }
    }
}
