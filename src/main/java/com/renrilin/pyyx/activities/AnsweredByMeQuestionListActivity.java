/*
 * Shows the questions answered by the current user by placing an AnsweredByMeQuestionListFragment
 * in a container layout beneath a toolbar with a back arrow.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.AnsweredByMeQuestionListFragment;

public class AnsweredByMeQuestionListActivity extends ActionBarActivity {


    public static Intent createIntent(Context context) {
        return new Intent(context, AnsweredByMeQuestionListActivity.class);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_as_fragemt_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        // On recreation the FragmentManager restores the fragment itself, so it is added only on a
        // fresh start; adding it again would stack a duplicate in the container.
        if (savedInstanceState == null) {
            initFragment();
        }

    }

    private void initActionBar() {
        enableHomeAsUp();
        setToolBarTitle(getString(R.string.question_answered_by_me));
    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();

        AnsweredByMeQuestionListFragment answeredByMeQuestionListFragment = new AnsweredByMeQuestionListFragment();
        ft.add(R.id.layout_container, answeredByMeQuestionListFragment);
        ft.commitAllowingStateLoss();
    }
}
