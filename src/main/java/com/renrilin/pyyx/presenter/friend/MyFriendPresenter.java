/*
 * Pages through the current user's friends. loadData asks the friend module for a page, and
 * bindData passes that page's Person list to the friend view.
 */
package com.renrilin.pyyx.presenter.friend;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.IFriendModule;
import com.renrilin.pyyx.presenter.PagePresenter;

public class MyFriendPresenter extends PagePresenter<PageData<Person>> {
    private IFriendView mFriendView;
    private IFriendModule mPersonModule;

    public MyFriendPresenter(IFriendModule personModule, IFriendView friendView) {
        super(personModule, friendView);
        this.mFriendView = friendView;
        this.mPersonModule = personModule;
    }

    /**
     * Only the page number is sent, with no limit, unlike the video-friend and who-saw-me
     * presenters, which both send 20.
     */
    @Override
    public void loadData(int page) {
        mPersonModule.myFriend(page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<Person> data) {
        mFriendView.bindFriendList(data.getDataList());
    }
}
