/*
 * Hosts one SummaryAnswerListOfQuestionFragment for a question and shows that question's answer
 * count as the toolbar title. The question id, name and starting count arrive as intent extras
 * built by createIntent. onCreate reads them before it builds the title and the fragment, because
 * both depend on them. Afterwards the fragment reports added and deleted answers through a
 * listener that changes the count and rewrites the title. A sort icon in the options menu asks the
 * fragment to open its sort dialog.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.fragments.SummaryAnswerListOfQuestionFragment;

public class SummaryAnswerListOfQuestionActivity extends ActionBarActivity {
    private static final String KEY_ANSWER_COUNT = "key_answer_count";
    private SummaryAnswerListOfQuestionFragment mSummaryAnswerListOfQuestionFragment;
    /**
     * Starts from the intent extra, 0 if absent, and changes only through
     * mUpdateAnswerCountListener; it is not saved in a bundle, so a recreated activity starts
     * again from the intent value.
     */
    private int mAnswerCount;
    private long mQuestionId;
    private String mQuestionName;
    /**
     * Each callback moves the count by one and re-renders the title, e.g. a count of 5 followed by
     * one add formats answer_count with 6.
     */
    private SummaryAnswerListOfQuestionFragment.UpdateAnswerCountListener mUpdateAnswerCountListener =
            new SummaryAnswerListOfQuestionFragment.UpdateAnswerCountListener() {
                @Override
                public void onAddAnswerSuccess() {
                    mAnswerCount++;
                    setToolBarTitle(getString(R.string.answer_count, mAnswerCount));
                }

                @Override
                public void onDeleteAnswerSuccess() {
                    mAnswerCount--;
                    setToolBarTitle(getString(R.string.answer_count, mAnswerCount));
                }
            };
    private View.OnClickListener mOnClickSortListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is assigned in initFragment, so the null check covers a click before that
            // has run.
            if (mSummaryAnswerListOfQuestionFragment != null) {
                mSummaryAnswerListOfQuestionFragment.showListSortDialog();
            }
        }
    };

    /**
     * The two literal keys here must match the ones read back in initData.
     */
    public static Intent createIntent(Context context, long questionId, String questionName, int answerCount) {
        Intent intent = new Intent(context, SummaryAnswerListOfQuestionActivity.class);
        intent.putExtra(KEY_ANSWER_COUNT, answerCount);
        intent.putExtra("key_question_id", questionId);
        intent.putExtra("key_question_name", questionName);
        return intent;

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_as_fragemt_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: initActionBar formats the title from mAnswerCount and
        // initFragment passes mQuestionId and mQuestionName to the fragment.
        initData();
        initActionBar();
        initFragment();
    }

    private void initActionBar() {
        enableHomeAsUp();
        setToolBarTitle(getString(R.string.answer_count, mAnswerCount));
    }

    private void initData() {
        mQuestionId = getIntent().getLongExtra("key_question_id", 0);
        mQuestionName = getIntent().getStringExtra("key_question_name");
        mAnswerCount = getIntent().getIntExtra(KEY_ANSWER_COUNT, 0);
    }

    private void initFragment() {
        // On recreation the fragment manager may already hold the fragment in the container;
        // reusing it avoids adding a second copy, and the listener is set again because it belongs
        // to this new activity instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (restored instanceof SummaryAnswerListOfQuestionFragment) {
            mSummaryAnswerListOfQuestionFragment = (SummaryAnswerListOfQuestionFragment) restored;
            mSummaryAnswerListOfQuestionFragment.setUpdateAnswerCountListener(mUpdateAnswerCountListener);
            return;
        }
        mSummaryAnswerListOfQuestionFragment = SummaryAnswerListOfQuestionFragment.newInstance(
                mQuestionId, mQuestionName);
        mSummaryAnswerListOfQuestionFragment.setUpdateAnswerCountListener(mUpdateAnswerCountListener);
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_container, mSummaryAnswerListOfQuestionFragment);
        // Allowing state loss lets the add go through even after the state has been saved, at the
        // risk of the transaction not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imp_home, menu);
        final MenuItem group = menu.findItem(R.id.action_menu);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The menu item's action view is replaced with a custom sort icon, so taps reach
        // mOnClickSortListener through the view's own click listener.
        View actionView = layoutInflater.inflate(R.layout.icon_sort_answer_list, null);
        group.setActionView(actionView);
        IconFontTextView mIconTextViewAddNewQuestion = (IconFontTextView) actionView.findViewById(
                R.id.icon_text_add_new_question);
        mIconTextViewAddNewQuestion.setOnClickListener(mOnClickSortListener);
        return super.onCreateOptionsMenu(menu);
    }
}
