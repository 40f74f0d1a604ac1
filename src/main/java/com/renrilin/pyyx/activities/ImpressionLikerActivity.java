/*
 * Shows the users who liked one impression by giving the impression id from the intent to a liker
 * fragment inside the shared friend-list screen.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.renrilin.pyyx.fragments.BaseFriendListFragment;
import com.renrilin.pyyx.fragments.ImpressionLikerFragment;

@Deprecated
public class ImpressionLikerActivity extends BaseFriendListActivity {

    private static final String KEY_IMP_ID = "impId";

    private long mImpressionId;

    public static Intent createIntent(Context context, long impressionId){
        Intent intent = new Intent(context, ImpressionLikerActivity.class);
        intent.putExtra(KEY_IMP_ID, impressionId);
        return intent;
    }

    @Override
    protected void setupProperties() {
        // A missing extra yields 0, and createFragment passes that value to the fragment
        // unchanged.
        mImpressionId = getIntent().getLongExtra(KEY_IMP_ID, 0);
    }

    @NonNull
    @Override
    protected BaseFriendListFragment createFragment() {
        return ImpressionLikerFragment.newInstance(mImpressionId);
    }
}
