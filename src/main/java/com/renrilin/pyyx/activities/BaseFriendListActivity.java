/*
 * Template for friend-list screens. onCreate sets the container layout, calls setupProperties,
 * then places the subclass's createFragment result into layout_fragment, so any state the fragment
 * needs must be read in setupProperties.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.BaseFriendListFragment;

public abstract class BaseFriendListActivity extends ActionBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        setupProperties();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment, createFragment())
                .commitAllowingStateLoss();
    }

    protected void setupProperties() {

    }

    @NonNull
    protected abstract BaseFriendListFragment createFragment();
}
