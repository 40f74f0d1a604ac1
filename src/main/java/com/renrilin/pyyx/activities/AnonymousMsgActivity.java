/*
 * Shows the anonymous chat list. It inflates the shared single-container layout, puts a fresh
 * AnonymousChatListFragment into layout_fragment on every creation, and hides the action bar's
 * divider line.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.AnonymousChatListFragment;

public class AnonymousMsgActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment, new AnonymousChatListFragment())
                .commit();

        setShowBarLine(false);
    }
}
