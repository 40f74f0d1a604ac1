/*
 * Friend-list fragment that shows the friends shared with one person. The person id is stored in
 * the argument Bundle by newInstance and read back by setupProperties, and createPresenter passes
 * it to the common-friend presenter. If createPresenter runs before setupProperties, mPersonId is
 * still 0.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.BaseFriendListPresenter;
import com.renrilin.pyyx.presenter.friend.CommonFriendListPresenter;

/**
 * 共同好友
 */
public class CommonFriendFragment extends BaseFriendListFragment {

    private static final String KEY_PERSON_ID = "personId";

    private long mPersonId;

    public static CommonFriendFragment newInstance(long personId) {
        CommonFriendFragment fragment = new CommonFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PERSON_ID, personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupProperties() {
        // getArguments() is null unless the fragment was built through newInstance, so this line
        // would throw in that case.
        mPersonId = getArguments().getLong(KEY_PERSON_ID);
    }

    @NonNull
    @Override
    protected BaseFriendListPresenter createPresenter() {
        return new CommonFriendListPresenter(new FriendModule(), this, mPersonId);
    }

}
