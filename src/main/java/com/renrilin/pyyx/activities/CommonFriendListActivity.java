/*
 * Shows the friends shared with one person. createIntent puts the person id into the intent,
 * setupProperties reads it back with 0 as the default, and createFragment builds
 * CommonFriendListFragment for that id.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.renrilin.pyyx.fragments.BaseFriendListFragment;
import com.renrilin.pyyx.fragments.CommonFriendListFragment;

/**
 * 共同好友列表
 */
public class CommonFriendListActivity extends BaseFriendListActivity {
    private static final String KEY_PERSON_ID = "personId";

    private long mPersonId;

    public static Intent createIntent(Context context, long personId) {
        Intent intent = new Intent(context, CommonFriendListActivity.class);
        intent.putExtra(KEY_PERSON_ID, personId);
        return intent;
    }

    @Override
    protected void setupProperties() {
        // Runs before createFragment in the base onCreate, so mPersonId is set by the time the
        // fragment is built.
        mPersonId = getIntent().getLongExtra(KEY_PERSON_ID, 0);
    }

    @NonNull
    @Override
    protected BaseFriendListFragment createFragment() {
        return CommonFriendListFragment.newInstance(mPersonId);
    }
}
