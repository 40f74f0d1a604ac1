/*
 * Pages through incoming friend requests and lets the user clear request messages. Loaded pages
 * reach the friend view as a list of FriendRequest items, and a failed clear is shown as a toast.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.PageData;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

/**
 * 新朋友
 */
public class NewFriendPresenter extends PagePresenter<PageData<FriendRequest>> {
    private IFriendView mFriendView;
    private IFriendModule mFriendModule;

    public NewFriendPresenter(IFriendModule module, IFriendView view) {
        super(module, view);
        this.mFriendView = view;
        this.mFriendModule = module;
    }

    @Override
    public void loadData(int page) {
        mFriendModule.friendRequestList(page, getPageModuleListener());
    }

    /**
     * Only the item list reaches the view; any other fields of the page object are not passed on.
     */
    @Override
    public void bindData(PageData<FriendRequest> data) {
        mFriendView.bindFriendList(data.getDataList());
    }

    /**
     * Runs apart from paging: it neither reloads nor changes the list already bound, and only a
     * failure reaches the view.
     */
    public void clearRequestMessages() {
        mFriendModule.clearRequestMessages(new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String message) {
                mFriendView.showToast(message);
            }
        });
    }
}
