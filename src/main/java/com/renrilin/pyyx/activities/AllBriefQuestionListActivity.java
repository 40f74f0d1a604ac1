/*
 * Hosts an AllBriefQuestionListFragment in a plain container layout under a toolbar with a back
 * arrow, and places an add-question icon in the action bar that asks that fragment to open its add
 * dialog. onCreate sets up the toolbar and then attaches the fragment, reusing one the
 * FragmentManager already restored so recreation does not stack a second copy.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.AllBriefQuestionListFragment;

public class AllBriefQuestionListActivity extends ActionBarActivity {

    private AllBriefQuestionListFragment mAllBriefQuestionListFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, AllBriefQuestionListActivity.class);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_as_fragemt_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        initFragment();

    }

    private void initActionBar() {
        enableHomeAsUp();
        setToolBarTitle(getString(R.string.select_one_interest_question));
    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After a configuration change the manager has already re-added the fragment, so taking it
        // from the container keeps mAllBriefQuestionListFragment pointing at the visible instance.
        Fragment existing = supportFragmentManager.findFragmentById(R.id.layout_container);
        if (existing instanceof AllBriefQuestionListFragment) {
            mAllBriefQuestionListFragment = (AllBriefQuestionListFragment) existing;
            return;
        }
        FragmentTransaction ft = supportFragmentManager.beginTransaction();

        mAllBriefQuestionListFragment = new AllBriefQuestionListFragment();
        ft.add(R.id.layout_container, mAllBriefQuestionListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add possibly missing from that saved state.
        ft.commitAllowingStateLoss();
    }

    private View.OnClickListener mOnClickAddNewQuestionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guard keeps an early click from throwing before initFragment has set the field.
            if (mAllBriefQuestionListFragment != null) {
                mAllBriefQuestionListFragment.showAddSoulQuestionDialog();
            }
        }
    };
    private IconFontTextView mIconTextViewAddNewQuestion;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imp_home, menu);


        MenuItem item = menu.findItem(R.id.action_menu);
        // The item's stock view is replaced by this custom layout, so taps are handled by the
        // icon's own click listener rather than onOptionsItemSelected.
        View view = LayoutInflater.from(this).inflate(R.layout.icon_add_new_question, null);
        item.setActionView(view);

        mIconTextViewAddNewQuestion = (IconFontTextView) view.findViewById(R.id.icon_text_add_new_question);
        mIconTextViewAddNewQuestion.setOnClickListener(mOnClickAddNewQuestionListener);

        return super.onCreateOptionsMenu(menu);
    }
}
