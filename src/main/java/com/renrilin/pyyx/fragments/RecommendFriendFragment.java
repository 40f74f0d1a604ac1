package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brivivan.module.person.PersonModule;
import com.renrilin.pyyx.presenter.friend.BaseFriendListPresenter;
import com.renrilin.pyyx.presenter.friend.RecommendFriendPresenter;

public class RecommendFriendFragment extends BaseFriendListFragment {

    /**
     * Shared by newInstance and setupProperties. Fragment arguments survive recreation, so the id
     * is restored with them.
     */
    private static final String KEY_LIST_ID = "listId";

    private long mListId;

    public static RecommendFriendFragment newInstance(long listId) {
        RecommendFriendFragment fragment = new RecommendFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_LIST_ID, listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupProperties() {
        Bundle bundle = getArguments();
        // Needs the arguments set by newInstance. A missing key gives 0.
        mListId = bundle.getLong(KEY_LIST_ID, 0);
    }

    @NonNull
    @Override
    protected BaseFriendListPresenter createPresenter() {
        // Uses mListId, so setupProperties must already have run.
        return new RecommendFriendPresenter(new PersonModule(), this, mListId);
    }
}
