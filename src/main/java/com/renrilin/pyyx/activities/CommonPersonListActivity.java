/*
 * Hosts one of two person-list fragments chosen by an intent extra: the likers of an impression or
 * the common friends of a user. The static start methods put the id and the type into the intent;
 * onCreate reads them back, sets the matching title and places the fragment in the container. For
 * common friends the activity also registers as the fragment's load callback and retitles itself
 * with the friend count.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.fragments.CommonFriendFragment;
import com.renrilin.pyyx.fragments.CommonPersonListFragment;
import com.renrilin.pyyx.fragments.ImpressionLikerFragment;
import com.renrilin.pyyx.models.PyFriend;

public class CommonPersonListActivity extends ActionBarActivity implements CommonPersonListFragment.OnDataLoadCallback {

    private static final String FRAGMENT_TYPE_KEY = "FRAGMENT_TYPE";
    /**
     * Fragment-type codes carried in the intent under FRAGMENT_TYPE; any other value shows no
     * fragment.
     */
    private static final int FRAGMENT_TYPE_IMP_LIKERS = 0;
    private static final int FRAGMENT_TYPE_COMMON_FRIEND = 1;

    private static final String IMP_ID_KEY = "IMP_ID";
    private static final String USER_ID_KEY = "USER_ID";

    private int fragmentType;

    public static void startForImpressionLikers(Context context, long impId) {
        Intent intent = new Intent(context, CommonPersonListActivity.class);
        intent.putExtra(IMP_ID_KEY, impId);
        intent.putExtra(FRAGMENT_TYPE_KEY, FRAGMENT_TYPE_IMP_LIKERS);
        context.startActivity(intent);
    }

    public static void startForCommonFriends(Context context, long userId) {
        Intent intent = new Intent(context, CommonPersonListActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        intent.putExtra(FRAGMENT_TYPE_KEY, FRAGMENT_TYPE_COMMON_FRIEND);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A missing type falls back to the impression likers list.
        fragmentType = getIntent().getIntExtra(FRAGMENT_TYPE_KEY, FRAGMENT_TYPE_IMP_LIKERS);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        CommonPersonListFragment fragment = null;
        if (fragmentType == FRAGMENT_TYPE_IMP_LIKERS) {
            // A missing id becomes 0 and is passed on as is.
            long impressionId = getIntent().getLongExtra(IMP_ID_KEY, 0);
            fragment = ImpressionLikerFragment.newInstance(impressionId);
            getSupportActionBar().setTitle(R.string.title_imp_likers);
        } else if (fragmentType == FRAGMENT_TYPE_COMMON_FRIEND) {
            long userId = getIntent().getLongExtra(USER_ID_KEY, 0);
            fragment = CommonFriendFragment.newInstance(userId);
            getSupportActionBar().setTitle(R.string.action_common_friend);
            // Only the common-friends fragment reports its loads back to this activity.
            fragment.setDataLoadCallback(this);
        }
        if (fragment != null) {
            // replace swaps out whatever fragment already sits in the container.
            transaction.replace(R.id.fragment_impression_liker, fragment).commit();
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_impression_liker;
    }


    /**
     * Rewrites the title with the returned count, only in common-friends mode; for example a count
     * of 12 gives "12个共同朋友" (12 common friends).
     */
    @Override
    public void onSuccess(APIResult<APIResultHasMoreList<PyFriend>> response) {
        APIResultHasMoreList<PyFriend> data = response.getData();
        if (fragmentType == FRAGMENT_TYPE_COMMON_FRIEND) {
            String title = String.format("%d个共同朋友", data.getCount());
            setToolBarTitle(title);
        }
    }

}
