/*
 * Loads a person's profile and sends friend requests from the live-video screen, passing the
 * results to the person view. Both calls run asynchronously through the person and friend modules,
 * and onDestroy cancels their outstanding tasks.
 */
package com.renrilin.pyyx.presenter.live_video;

import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendRequestFromType;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.brivivan.module.person.IPersonModule;
import com.renrilin.pyyx.presenter.BasePresenter;

/**
 * 直播视频相关业务的Presenter
 */
public class LiveVideoPersonPresenter extends BasePresenter {

    private IFriendModule mFriendModule;
    private IPersonModule mPersonModule;
    private ILiveVideoPersonView mILiveVideoPersonView;
    /**
     * The friend module's result code for a request already made; it leads to addFriend(false)
     * instead of an error toast.
     */
    private static final int CODE_ALREADY_ADD_FRIEND = 11101;

    public LiveVideoPersonPresenter(IFriendModule iFriendModule, IPersonModule iPersonModule, ILiveVideoPersonView iLiveVideoPersonView) {
        super(iFriendModule);
        mFriendModule = iFriendModule;
        mPersonModule = iPersonModule;
        mILiveVideoPersonView = iLiveVideoPersonView;
    }

    public void getPersonInfo(long personId){
        mPersonModule.getPersonInformation(personId, new ModuleListener<DataResult<Person>>(){

            @Override
            public void onSuccess(DataResult<Person> personDataResult) {
                mILiveVideoPersonView.bindPersonInfo(personDataResult.getData());
            }

            @Override
            public void onFailure(int resultCode, String message) {
                mILiveVideoPersonView.showToast(message);
            }
        });
    }


    public void sendFriendRequest(long toPersonId){
        // The target id is sent as a string and tagged with the LIVE request source.
        mFriendModule.sendAddFriendRequest(FriendRequestFromType.LIVE, String.valueOf(toPersonId), null, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation data) {
                // Passes true only when the returned relation is FRIEND; any other relation gives
                // false.
                mILiveVideoPersonView.addFriend(data.getRelationType() == RelationType.FRIEND);
            }

            @Override
            public void onFailure(int resultCode, String message) {
                // This code reports false without a toast; every other failure shows the message.
                if(resultCode == CODE_ALREADY_ADD_FRIEND){
                    mILiveVideoPersonView.addFriend(false);
                }else{
                    mILiveVideoPersonView.showToast(message);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mPersonModule.cancelAllExecuteTask();
        mFriendModule.cancelAllExecuteTask();
    }
}
