/*
 * Lists the friends shared with one person, whose id is passed in the arguments, using
 * CommonFriendPresenter on top of BaseFriendListFragment. The presenter is built from that id in
 * initPreLoad and released in destroyAfterLoad. Page requests go from the base class to the
 * presenter, and results come back through bindFriendList.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.CommonFriendPresenter;
import com.renrilin.pyyx.presenter.friend.IFriendListView;
import com.renrilin.pyyx.user.api.model.Person;

import java.util.List;

public class CommonFriendListFragment extends BaseFriendListFragment implements IFriendListView{

    private CommonFriendPresenter mCommonFriendPresenter;

    private static final String KEY_PERSON_ID = "personId";

    private long mPersonId;

    /**
     * Stores the person id in the arguments and sets the user-visible hint to true before
     * returning the fragment.
     */
    public static CommonFriendListFragment newInstance(long personId) {
        CommonFriendListFragment fragment = new CommonFriendListFragment();
        fragment.setUserVisibleHint(true);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PERSON_ID, personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // Reads from getArguments() rather than the parameter; a missing id falls back to 0.
        mPersonId = getArguments().getLong(KEY_PERSON_ID, 0);
    }

    @Override
    protected void initPreLoad() {
        mCommonFriendPresenter = new CommonFriendPresenter(new FriendModule(), this, mPersonId);
    }

    @Override
    protected void destroyAfterLoad() {
        mCommonFriendPresenter.onDestroy();
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if(isFirstPage){
            mCommonFriendPresenter.loadFirstData();
        }else{
            mCommonFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> friendList) {
        // The presenter's first-page flag decides whether the helper treats these results as a
        // refresh.
        bindFriendData(mCommonFriendPresenter.isFirstPage(), friendList);
    }

    @Override
    protected EmptyViewData createEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_common_friend);
        emptyViewData.setEmptyDetailStringRes(R.string.none);
        return emptyViewData;
    }
}
