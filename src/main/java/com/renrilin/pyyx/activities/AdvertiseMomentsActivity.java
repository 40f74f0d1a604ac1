/*
 * Shows moments for a single advertised list. The static factory puts the list id and title into
 * the intent. onCreate uses the title in the action-bar string and, on a first creation only, adds
 * an AdvertiseMomentsFragment, passing the list id on through the fragment's arguments.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.AdvertiseMomentsFragment;

public class AdvertiseMomentsActivity extends ActionBarActivity {

    public static Intent createAdvertiseMomentsIntent(Context context, long listId, String listTitle) {
        Intent intent = new Intent(context, AdvertiseMomentsActivity.class);
        intent.putExtra("list_id", listId);
        intent.putExtra("title", listTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.advertise_moments_title, getIntent().getStringExtra
                    ("title")));
        }

        // After recreation the fragment manager restores the existing fragment, so adding here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            addNewMomentsFragment();
        }

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.layout_fragment;
    }

    private void addNewMomentsFragment() {
        AdvertiseMomentsFragment fragment = new AdvertiseMomentsFragment();
        // A missing extra yields 0, which is then passed to the fragment like any id.
        long listId = getIntent().getLongExtra("list_id", 0);
        Bundle args = new Bundle(1);
        args.putLong("list_id", listId);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).
                commitAllowingStateLoss();
    }

}
