/*
 * Shows two question lists in a pager and switches between them when the toolbar title is tapped;
 * a question-type filter can slide down over a mask. The presenter loads the question types and
 * hands them to the filter widget through bindQuestionTypeList. Picking a type is posted on the
 * default EventBus as a QuestionTypeChangeEvent rather than passed to the pages directly. The
 * chosen tab index is stored in UserConfigSetting and restored on the next launch. The filter menu
 * item appears only while page 0 is showing.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.QuestionType;
import com.renrilin.pyyx.event.QuestionTypeChangeEvent;
import com.renrilin.pyyx.fragments.answer.AllQuestionFragment;
import com.renrilin.pyyx.fragments.answer.RecentQuestionFragment;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.soul_question.IBindQuestionTypeView;
import com.renrilin.pyyx.presenter.soul_question.QuestionTypePresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.views.CustomViewPager;
import com.renrilin.pyyx.widgets.QuestionFilterWidget;
import com.renrilin.widget.MyToast;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SoulQuestionListActivity extends ActionBarActivity implements IBindQuestionTypeView {
    private static final String KEY_QUESTION_ID = "questionId";

    FrameLayout mLayoutRoot;
    CustomViewPager mViewPager;
    QuestionFilterWidget mQuestionFilter;
    View mViewMask;

    private QuestionTypePresenter mPresenter;
    private long mQuestionId;
    private String[] mTitles;
    private AnswerPagerAdapter mAnswerPagerAdapter;

    public static Intent createIntent(Context context, long questionId) {
        Intent intent = new Intent(context, SoulQuestionListActivity.class);
        intent.putExtra(KEY_QUESTION_ID, questionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        mLayoutRoot = (FrameLayout) findViewById(com.renrilin.pyyx.user.R.id.layout_root);
        mViewPager = (CustomViewPager) findViewById(R.id.view_pager);
        mQuestionFilter = (QuestionFilterWidget) findViewById(R.id.question_filter);
        mViewMask = findViewById(com.renrilin.pyyx.setting.R.id.mask);
        setActionBarBackIcon(R.string.icon_close);
        initData();
        initView();
        mPresenter = new QuestionTypePresenter(new SoulQuestionModule(), this);
        mPresenter.loadQuestionTypeDataList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private void initData() {
        mQuestionId = getIntent().getLongExtra(KEY_QUESTION_ID, 0l);
        // mTitles sets both the page count and the page titles, so it must be loaded before
        // initView attaches the adapter.
        mTitles = getResources().getStringArray(R.array.answer_list_type);
    }

    private void initView() {
        setToolBarTitleRightDrawable(IconFontDrawableFactory.createIconFontDrawable(this,
                R.string.icon_swap_horiz, R.dimen.dp_16, R.color.title_1, R.dimen.dp_16));
        setToolBarTitleClickListener(v -> switchTab());
        mAnswerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAnswerPagerAdapter);
        // With scrolling turned off on the pager, switchTab is the code here that changes pages.
        mViewPager.setScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Invalidating the menu re-runs onCreateOptionsMenu, which adds the filter item on
                // page 0 and leaves it out elsewhere.
                setToolBarTitle(mAnswerPagerAdapter.getPageTitle(position).toString());
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The stored index picks both the first title and the first page, so it must be below
        // mTitles.length or the array lookup throws.
        setToolBarTitle(mTitles[UserConfigSetting.getCurrentQuestionTabIndex()]);
        mViewPager.setCurrentItem(UserConfigSetting.getCurrentQuestionTabIndex());

        mQuestionFilter.setQuestionFilterListener(new QuestionFilterWidget.QuestionFilterListener() {
            @Override
            public void onQuestionTypeSelected(QuestionType selectedType, int position) {
                // Pages that react to filtering receive the chosen type through the EventBus
                // event; this activity keeps no copy of it.
                EventBus.getDefault().post(new QuestionTypeChangeEvent(selectedType));
            }

            @Override
            public void onHideFilter() {
                hideFilter();
            }
        });

        // Tapping the dimmed mask closes the filter, just as the widget's own onHideFilter
        // callback does.
        mViewMask.setOnClickListener(v -> hideFilter());
    }

    private void switchTab() {
        // The filter is closed first so it does not stay open over a page that has no filter item.
        hideFilter();
        int currentItem = mViewPager.getCurrentItem();
        // The index wraps around: with two titles, 0 goes to 1 and 1 goes back to 0. The switch is
        // made without animation and then saved for the next launch.
        mViewPager.setCurrentItem((currentItem + 1) % mAnswerPagerAdapter.getCount(), false);
        UserConfigSetting.setCurrentQuestionTabIndex(mViewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only page 0 gets the filter item, and onPageSelected rebuilds the menu on each page
        // change.
        if (mViewPager.getCurrentItem() == 0) {
            MenuItem menuItem = menu.add(0, R.id.action_filter, 0, R.string.filter);
            menuItem.setIcon(IconFontDrawableFactory.createIconFontDrawable(this, R.string.icon_filter,
                    R.dimen.dp_24, R.color.title_1, R.dimen.dp_24));
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilter();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilter() {
        beginDelayedTransition();
        mViewMask.setVisibility(View.VISIBLE);
        mQuestionFilter.setVisibility(View.VISIBLE);
    }

    private void beginDelayedTransition() {
        // Both showFilter and hideFilter use this transition: the filter slides from the top and
        // the mask fades, animated within mLayoutRoot.
        TransitionManager.beginDelayedTransition(mLayoutRoot, new TransitionSet()
                .addTransition(new Slide(Gravity.TOP).addTarget(mQuestionFilter))
                .addTransition(new Fade().addTarget(mViewMask)));
    }

    private void hideFilter() {
        beginDelayedTransition();
        mViewMask.setVisibility(View.GONE);
        mQuestionFilter.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void bindQuestionTypeList(List<QuestionType> dataList) {
        mQuestionFilter.setQuestionTypeList(dataList);
    }

    private class AnswerPagerAdapter extends FragmentPagerAdapter {
        AnswerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 is the recent list, and any other position builds the all-questions list
            // for the launch question id.
            if (position == 1)
                return new RecentQuestionFragment();
            else
                return AllQuestionFragment.create(mQuestionId);
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a title adds a page, which getItem
            // fills with the all-questions list.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
