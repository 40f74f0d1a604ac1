/*
 * Shows a paged list of recommended people for one list id, given through newInstance as a
 * fragment argument. The base list fragment calls initVariables, initPreLoad, loadPageData and
 * destroyAfterLoad. The presenter is built with the list id and reports each page through
 * bindFriendList, which hands it on with the presenter's own first-page flag.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;

import com.renrilin.pyyx.presenter.friend.IFriendListView;
import com.renrilin.pyyx.presenter.friend.RecommendFriendPresenter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.person.PersonModule;

import java.util.List;

public class RecommendFriendFragment extends BaseFriendListFragment implements IFriendListView {

    /**
     * Shared by newInstance and initVariables. Fragment arguments survive recreation, so the id
     * is restored with them.
     */
    private static final String KEY_LIST_ID = "listId";

    private long mListId;

    private RecommendFriendPresenter mRecommendFriendPresenter;

    public static RecommendFriendFragment newInstance(long listId) {
        RecommendFriendFragment fragment = new RecommendFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_LIST_ID, listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariables(Bundle arguments) {
        // Reads from getArguments() rather than the parameter; when the key is absent, the id is
        // 0.
        mListId = getArguments().getLong(KEY_LIST_ID, 0);
    }

    @Override
    protected void initPreLoad() {
        // Uses mListId, so initVariables must already have run.
        mRecommendFriendPresenter = new RecommendFriendPresenter(new PersonModule(), this, mListId);
    }

    @Override
    protected void destroyAfterLoad() {
        mRecommendFriendPresenter.onDestroy();
    }

    /**
     * The base class says which page is wanted: the first page resets the presenter's paging, and
     * any other request continues from it.
     */
    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mRecommendFriendPresenter.loadFirstData();
        } else {
            mRecommendFriendPresenter.loadNextData();
        }
    }

    /**
     * The presenter's own first-page flag tells bindFriendData which page these people belong to.
     */
    @Override
    public void bindFriendList(List<Person> friendList) {
        bindFriendData(mRecommendFriendPresenter.isFirstPage(), friendList);
    }
}
