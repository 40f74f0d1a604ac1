/*
 * Pages through friends of the VIDEO friend type, twenty per request, and binds each page's Person
 * list to the friend view. It also deletes a friend by id, showing any failure as a toast.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.FriendType;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class VideoFriendPresenter extends PagePresenter<PageData<Person>> {
    private IFriendModule mFriendModule;
    private IFriendView mFriendView;

    /**
     * Page size sent with every loadData request; the page number changes between calls but this
     * limit does not.
     */
    private static final int VIDEO_FRIEND_LIST_LIMIT = 20;

    public VideoFriendPresenter(IFriendView view, IFriendModule friendModule) {
        super(friendModule, view);
        this.mFriendModule = friendModule;
        this.mFriendView = view;
    }

    @Override
    public void bindData(PageData<Person> data) {
        mFriendView.bindFriendList(data.getDataList());
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendList(FriendType.VIDEO, page, VIDEO_FRIEND_LIST_LIMIT, getPageModuleListener());
    }

    /**
     * Does not remove the person from the list already bound. Only a failed delete reaches the
     * view, as a toast of the module's message.
     */
    public void deleteFriend(long id) {
        mFriendModule.deleteFriend(id, new ModuleListener<FriendRelation>() {
            @Override
            public void onSuccess(FriendRelation data) {

            }

            @Override
            public void onFailure(int code, String message) {
                mFriendView.showToast(message);
            }
        });
    }
}
