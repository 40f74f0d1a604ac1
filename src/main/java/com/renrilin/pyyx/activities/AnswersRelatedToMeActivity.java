/*
 * Hosts three answer-list fragments in a ViewPager and keeps them in step with a three-button
 * RadioGroup tab bar, with changes flowing both ways. A toolbar action opens a dialog for writing
 * a new soul question, and the entered text goes to AddQuestionPresenter. finishCreateSoulQuestion
 * then shows a toast and opens QuestionAnswerEditActivity for the created question. Selecting two
 * of the three pages also sends a statistics event carrying the current user id.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.fragments.AnswersFriendLikeFragment;
import com.renrilin.pyyx.fragments.AnswersILikeFragment;
import com.renrilin.pyyx.fragments.AnswersIReplyFragment;
import com.renrilin.pyyx.fragments.BaseAnswerListFragment;
import com.renrilin.pyyx.helper.AddSoulQuestionDialogHelper;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.soul_question.AddQuestionPresenter;
import com.renrilin.pyyx.presenter.soul_question.IAddQuestionView;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;

public class AnswersRelatedToMeActivity extends ActionBarActivity implements IAddQuestionView,
        ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Page indices shared by getItem, onPageSelected and onCheckedChanged; TAB_NUM has to equal
     * the number of these positions.
     */
    private static final int POSITION_FRIEND_LIKE = 0;
    private static final int POSITION_I_LIKE = 1;
    private static final int POSITION_I_REPLY = 2;
    private static final int TAB_NUM = 3;
    private RadioGroup mRadioGroupTabBar;
    private ViewPager mViewPager;
    private AddQuestionPresenter mAddQuestionPresenter;

    /**
     * Builds a plain launch intent with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AnswersRelatedToMeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarBackgroundResource(R.color.white);
        enableHomeAsUp();
        initView();
        // The presenter is used only once a dialog completes, and onDestroy releases it.
        createPresenter();
    }

    private void createPresenter() {
        mAddQuestionPresenter = new AddQuestionPresenter(new SoulQuestionModule(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAddQuestionPresenter.onDestroy();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_my_soul_answers;
    }

    @Override
    protected boolean useNewDesignActionBar() {
        return true;
    }

    private void initView() {
        mRadioGroupTabBar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        // The left button is checked before the listener is attached, so this first check does not
        // call setCurrentItem; the ViewPager already starts on page 0.
        mRadioGroupTabBar.check(R.id.rb_tab_bar_left_item);
        mRadioGroupTabBar.setOnCheckedChangeListener(this);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        SoulAnswersAdapter adapter = new SoulAnswersAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With a limit of 3 and only 3 pages, every fragment stays alive, so switching tabs does
        // not recreate any list.
        mViewPager.setOffscreenPageLimit(TAB_NUM);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish_question, menu);
        MenuItem item = menu.findItem(R.id.action_publish);
        item.setIcon(createPublishDrawable());

        return true;
    }

    private Drawable createPublishDrawable() {
        return IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_add_big, R.dimen.textsize_30,
                R.color.green_3, R.dimen.textsize_30);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The publish action opens the dialog but still falls through to super, so the return
        // value comes from the base class.
        if (item.getItemId() == R.id.action_publish) {
            showPublishQuestionDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showPublishQuestionDialog() {
        AddSoulQuestionDialogHelper addSoulQuestionDialogHelper = new AddSoulQuestionDialogHelper(this);
        addSoulQuestionDialogHelper.setAddNewSoulQuestionDialogListener(mAddNewSoulQuestionDialogListener);
        addSoulQuestionDialogHelper.showDialog();
    }

    private static class SoulAnswersAdapter extends FragmentPagerAdapter {
        public SoulAnswersAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 arrive because getCount returns TAB_NUM; any other position
            // would leave fragment null.
            BaseAnswerListFragment fragment = null;
            switch (position) {
                case POSITION_FRIEND_LIKE:
                    fragment = new AnswersFriendLikeFragment();
                    break;
                case POSITION_I_LIKE:
                    fragment = new AnswersILikeFragment();
                    break;
                case POSITION_I_REPLY:
                    fragment = new AnswersIReplyFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TAB_NUM;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener is detached while the matching button is checked. This stops a swipe from
        // feeding back through onCheckedChanged into another setCurrentItem call, and the listener
        // is restored afterwards.
        mRadioGroupTabBar.setOnCheckedChangeListener(null);
        switch (position) {
            case POSITION_I_REPLY:
                mRadioGroupTabBar.check(R.id.rb_tab_bar_right_item);
                break;
            case POSITION_I_LIKE:
                // Both this page and the position 0 page log a statistics event with the current
                // user id; the reply page logs none.
                StatisticsHelper.zhugeTrack(this, StatisticsConstant.Event.ANONYMOUS_QUERY_MY_RESONANCE,
                        StatisticsConstant.Field.USER_ID, UserPreferences.getCurrentPersonId());
                mRadioGroupTabBar.check(R.id.rb_tab_bar_center_item);
                break;
            case POSITION_FRIEND_LIKE:
                StatisticsHelper.zhugeTrack(this, StatisticsConstant.Event.ANONYMOUS_QUERY_RESONANCE_ME,
                        StatisticsConstant.Field.USER_ID, UserPreferences.getCurrentPersonId());
                mRadioGroupTabBar.check(R.id.rb_tab_bar_left_item);
                break;
        }
        mRadioGroupTabBar.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab button to its page; checks made in onPageSelected never reach here because
        // that method detaches this listener first.
        switch (checkedId) {
            case R.id.rb_tab_bar_right_item:
                mViewPager.setCurrentItem(POSITION_I_REPLY);
                break;
            case R.id.rb_tab_bar_center_item:
                mViewPager.setCurrentItem(POSITION_I_LIKE);
                break;
            case R.id.rb_tab_bar_left_item:
                mViewPager.setCurrentItem(POSITION_FRIEND_LIKE);
                break;
        }
    }

    /**
     * Declared after the methods, but as an instance field initializer it is assigned during
     * construction, so it is set before any dialog can use it.
     */
    private AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener mAddNewSoulQuestionDialogListener =
            new AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener() {
                @Override
                public void onFinishEditSoulQuestion(String soulQuestionContent) {
                    mAddQuestionPresenter.createSoulQuestion(soulQuestionContent);
                }
            };

    @Override
    public void finishCreateSoulQuestion(SoulQuestion soulQuestion) {
        Toast.makeText(this, R.string.finish_create_soul_question_remind, Toast.LENGTH_SHORT).show();
        // The intent is built with the application context but started from this activity, and
        // is_new_question is set to true for the question just created.
        Intent intent = QuestionAnswerEditActivity.createPublishIntent(ApplicationHelper.getContext(),
                soulQuestion.getId(), soulQuestion.getName());
        intent.putExtra("is_new_question", true);
        startActivity(intent);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }
}
