/*
 * Coordinates a question-type filter UI: a tab strip kept in step with a ViewPager, plus a grid
 * panel that expands over a dim mask to offer every type at once. The constructor reads the saved
 * type id and finds the views, then defers restoring that type's tab until the TabLayout first
 * lays out. mSelectedQuestionTypeId is the shared state: tab selection writes it, and the grid
 * adapter reads it to highlight the current cell. Showing and hiding the panel each run one 200 ms
 * animator set that changes height, alpha and the root's gradient background together, and blocks
 * the toggle controls while it runs.
 */
package com.renrilin.pyyx.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.common.recyclerview.ListRecyclerViewAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.QuestionType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.evaluator.QuestionAnswerBackgroundEvaluator;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤问题类型帮助类
 */
public class FilterQuestionTypeLayoutHelper {

    /**
     * Sizes in dp, converted to pixels only inside getGirdFilterLayoutHeight; the animation
     * duration is in milliseconds.
     */
    private static final int ITEM_HEIGHT = 40;
    private static final int GRID_LAYOUT_UP_ARROW_HEIGHT = 24;
    private static final int MARGIN_ITEM_TOP = 8;
    private static final int ITEM_COUNT_PER_ROW = 4;
    private static final int TOGGLE_ANIMATION_DURATION = 200;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The toggle uses isShown() on the grid panel to choose between collapsing and
            // expanding; the "more category" statistics event fires only when it expands. The mask
            // and the up arrow can only collapse the panel.
            if (v == mToggleQuestionTypeDetail) {
                if (mGridFilterLayout.isShown()) {
                    dismissGridFilterLayout();
                } else {
                    statisticsMoreCategory();
                    showGridFilterLayout();
                }
            } else if (v == mViewMask) {
                dismissGridFilterLayout();
            } else if (v == mTextViewUpArrow) {
                dismissGridFilterLayout();
            }
        }
    };

    /**
     * Pixel height of the expanded grid, computed once in the constructor from the list size, so
     * it is the end value of the show animation and the start value of the hide animation.
     */
    private int mGirdLayoutHeight;
    private int[] mExpandColorArray;
    private int[] mCollapseColorArray;

    private TabLayout mTabLayoutQuestionType;
    private TextView mTextViewUpArrow;
    private RelativeLayout mLinearFilterLayout;
    private IconFontTextView mToggleQuestionTypeDetail;
    private View mViewMask;
    private QuestionGridFilterAdapter mQuestionGridFilterAdapter;
    private List<QuestionType> mQuestionTypeList;
    private ViewPager mViewPager;
    private LinearLayout mGridFilterLayout;
    private Activity mActivity;
    private View mLayoutRoot;

    /**
     * Starts as the saved preference id; tab selection and the one-time restore replace it, and
     * the grid adapter compares each cell against it to pick the highlight.
     */
    private long mSelectedQuestionTypeId;
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Until the one-time layout listener sets the flag, tab selections are ignored, so
            // they cannot replace the saved id before its tab is restored. This relies on tab
            // index i matching list index i.
            if (mIsFinishSynchronizeSelectedTypeId) {
                // Logs the id of the newly selected tab.
                statisticsTabQuestionCategory(mQuestionTypeList.get(tab.getPosition()).getId());
                onSelectTypeChange(mQuestionTypeList.get(tab.getPosition()).getId());
                // Passing false switches the page without a smooth scroll.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * False until selectTabAfterFinishLayoutTab's listener has run once; gates the tab listener.
     */
    private boolean mIsFinishSynchronizeSelectedTypeId;

    public static FilterQuestionTypeLayoutHelper newInstance(Activity activity,
                                                             View layoutRoot,
                                                             List<QuestionType> questionTypeList,
                                                             ViewPager viewPager) {
        return new FilterQuestionTypeLayoutHelper(activity, layoutRoot, questionTypeList, viewPager);
    }

    private FilterQuestionTypeLayoutHelper(Activity activity,
                                           View layoutRoot,
                                           List<QuestionType> questionTypeList,
                                           ViewPager viewPager) {
        mActivity = activity;
        mViewPager = viewPager;
        mLayoutRoot = layoutRoot;
        mSelectedQuestionTypeId = QuestionTypePreference.getSelectedQuestionTypeId();
        // Computed before the empty check; an empty list gives zero rows and 24 dp, the up-arrow
        // height only.
        mGirdLayoutHeight = getGirdFilterLayoutHeight(questionTypeList.size());

        // Views are looked up and wired only for a non-empty list. Otherwise they stay null, which
        // is why onDestroy checks mGridFilterLayout first.
        if (!CollectionUtils.isEmpty(questionTypeList)) {
            mQuestionTypeList = questionTypeList;
            initView();
            bindDataOnTabLayout(viewPager);
            initGridFilterQuestionRecyclerView(questionTypeList);
            selectTabAfterFinishLayoutTab();
        }
    }

    private void initView() {
        mTabLayoutQuestionType = (TabLayout) mLayoutRoot.findViewById(R.id.tab_layout_question_type);
        mToggleQuestionTypeDetail = (IconFontTextView) mLayoutRoot.findViewById(R.id.toggle_question_type_detail);
        mViewMask = mLayoutRoot.findViewById(R.id.view_mask);
        mLinearFilterLayout = (RelativeLayout) mLayoutRoot.findViewById(R.id.layout_filter_question_type);

        mToggleQuestionTypeDetail.setOnClickListener(mOnClickListener);
        mViewMask.setOnClickListener(mOnClickListener);

        // Expanded background is a flat bg_1 gradient, and collapsed runs bg_1 to bg_2. The
        // background animator interpolates between these two arrays in both directions.
        mExpandColorArray = new int[]{
                ContextCompat.getColor(mActivity, R.color.bg_1),
                ContextCompat.getColor(mActivity, R.color.bg_1)
        };

        mCollapseColorArray = new int[]{
                ContextCompat.getColor(mActivity, R.color.bg_1),
                ContextCompat.getColor(mActivity, R.color.bg_2)
        };
    }

    private void initGridFilterQuestionRecyclerView(List<QuestionType> questionTypeList) {
        RecyclerView recyclerViewGridQuestionType = (RecyclerView) mLayoutRoot.findViewById(R.id.recycler_view_grid_question_type);
        mGridFilterLayout = (LinearLayout) mLayoutRoot.findViewById(R.id.layout_grid_filter);
        mTextViewUpArrow = (TextView) mLayoutRoot.findViewById(R.id.text_view_up_arrow);
        mTextViewUpArrow.setOnClickListener(mOnClickListener);

        mQuestionGridFilterAdapter = new QuestionGridFilterAdapter();
        // Four cells per row, matching ITEM_COUNT_PER_ROW used in the height calculation.
        recyclerViewGridQuestionType.setLayoutManager(new GridLayoutManager(mActivity, ITEM_COUNT_PER_ROW, GridLayoutManager.VERTICAL, false));
        recyclerViewGridQuestionType.setAdapter(mQuestionGridFilterAdapter);
        mQuestionGridFilterAdapter.addItemDataList(questionTypeList);
        mQuestionGridFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds the row count up, then adds each row's height and top margin to the arrow strip. For
     * example, 10 types give 2 full rows plus a remainder of 2, so 3 rows: 24 + (40 + 8) × 3 = 168
     * dp before dp2px.
     */
    private int getGirdFilterLayoutHeight(int questionTypeSize) {
        int remainder = questionTypeSize % ITEM_COUNT_PER_ROW;
        int rowCount = questionTypeSize / ITEM_COUNT_PER_ROW;
        if (remainder > 0) {
            rowCount++;
        }
        // 向上箭头的高度 + 条目高度 + 顶部留白才是网格布局的高度
        return DisplayHelper.dp2px(GRID_LAYOUT_UP_ARROW_HEIGHT + (ITEM_HEIGHT + MARGIN_ITEM_TOP) * rowCount);
    }

    private void showGridFilterLayout() {
        // The grid is refreshed before expanding, because swiping tabs may have changed
        // mSelectedQuestionTypeId since the cells were last bound.
        mQuestionGridFilterAdapter.notifyDataSetChanged();
        createShowGridFilterLayoutAnimation();
    }

    private void dismissGridFilterLayout() {
        createDismissGridFilterLayoutAnimation();
    }

    /**
     * Runs on every background animation frame. It builds a new top-left-to-bottom-right
     * GradientDrawable from the interpolated color pair and sets it on the root.
     */
    private void createBackgroundDrawableBetweenAnimation(ValueAnimator animation) {
        int[] colorArray = (int[]) animation.getAnimatedValue();
        GradientDrawable linearGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorArray);
        mLayoutRoot.setBackground(linearGradient);
    }

    /**
     * The height animator runs from 0 to the full height by writing the layout params and
     * requesting layout on every frame. Meanwhile the mask fades in to 0.4, the grid from 0.5 to
     * 1, and the filter bar out to 0.
     */
    private void createShowGridFilterLayoutAnimation() {
        ObjectAnimator alphaAnimatorForMaskView = ObjectAnimator.ofFloat(mViewMask, View.ALPHA, 0, 0.4f);

        // 设置网格过滤布局高度变化的动画效果
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0, mGirdLayoutHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGridFilterLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                mGridFilterLayout.requestLayout();
            }
        });

        ObjectAnimator alphaAnimatorForGridLayout = ObjectAnimator.ofFloat(mGridFilterLayout, View.ALPHA, 0.5f, 1f);
        ObjectAnimator alphaAnimatorForLinearLayout = ObjectAnimator.ofFloat(mLinearFilterLayout, View.ALPHA, 1f, 0f);
        ValueAnimator backgroundValueAnimator = ValueAnimator.ofObject(new QuestionAnswerBackgroundEvaluator(), mCollapseColorArray, mExpandColorArray);
        backgroundValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                createBackgroundDrawableBetweenAnimation(animation);
            }
        });

        // 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(TOGGLE_ANIMATION_DURATION);
        animatorSet.playTogether(
                alphaAnimatorForGridLayout,
                heightAnimator,
                alphaAnimatorForMaskView,
                alphaAnimatorForLinearLayout,
                backgroundValueAnimator
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // All three controls are disabled for the 200 ms so a tap cannot start an
                // overlapping animation. The grid and mask become visible first, and the bar goes
                // INVISIBLE so it keeps its space.
                mViewMask.setEnabled(false);
                mTextViewUpArrow.setEnabled(false);
                mToggleQuestionTypeDetail.setEnabled(false);
                mGridFilterLayout.setVisibility(View.VISIBLE);
                mViewMask.setVisibility(View.VISIBLE);
                mLinearFilterLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The toggle, the mask and the up arrow are clickable again only after the
                // expansion finishes.
                mToggleQuestionTypeDetail.setEnabled(true);
                mViewMask.setEnabled(true);
                mTextViewUpArrow.setEnabled(true);
            }
        });
        animatorSet.start();
    }

    /**
     * Mirrors the show animation with every start and end value swapped: height back to 0, mask
     * alpha 0.4 to 0, grid 1 to 0.5, bar 0 to 1.
     */
    private void createDismissGridFilterLayoutAnimation() {
        ObjectAnimator alphaAnimatorForMaskView = ObjectAnimator.ofFloat(mViewMask, View.ALPHA, 0.4f, 0);
        // 设置网格过滤布局高度变化的动画效果
        ValueAnimator heightAnimator = ValueAnimator.ofInt(mGirdLayoutHeight, 0);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGridFilterLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                mGridFilterLayout.requestLayout();
            }
        });

        ObjectAnimator alphaAnimatorForGridLayout = ObjectAnimator.ofFloat(mGridFilterLayout, View.ALPHA, 1f, 0.5f);
        ObjectAnimator alphaAnimatorForLinearLayout = ObjectAnimator.ofFloat(mLinearFilterLayout, View.ALPHA, 0f, 1f);

        ValueAnimator backgroundValueAnimator = ValueAnimator.ofObject(
                new QuestionAnswerBackgroundEvaluator(),
                mExpandColorArray,
                mCollapseColorArray
        );
        backgroundValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                createBackgroundDrawableBetweenAnimation(animation);
            }
        });

        // 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(TOGGLE_ANIMATION_DURATION);
        animatorSet.playTogether(
                alphaAnimatorForGridLayout,
                heightAnimator,
                alphaAnimatorForMaskView,
                alphaAnimatorForLinearLayout,
                backgroundValueAnimator
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The mask stays disabled after this collapse because it ends GONE. Only the next
                // show animation's end enables it again.
                mToggleQuestionTypeDetail.setEnabled(false);
                mViewMask.setEnabled(false);
                mTextViewUpArrow.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mToggleQuestionTypeDetail.setEnabled(true);
                mTextViewUpArrow.setEnabled(true);
                // Mask and grid become GONE only after the animation, so they stay visible while
                // fading and shrinking; the bar returns at that point.
                mViewMask.setVisibility(View.GONE);
                mGridFilterLayout.setVisibility(View.GONE);
                mLinearFilterLayout.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    private void onSelectTypeChange(long typeId) {
        mSelectedQuestionTypeId = typeId;
    }

    // 在TabLayout布局完成后再选中保存的类型对应的tab, 只执行一次
    private void selectTabAfterFinishLayoutTab() {
        mTabLayoutQuestionType.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int selectedTypePosition = getSavedSelectedTypePositionInQuestionListFromSever();
                mIsFinishSynchronizeSelectedTypeId = true;
                selectTabLayoutTab(selectedTypePosition);
                onSelectTypeChange(mQuestionTypeList.get(selectedTypePosition).getId());
                mTabLayoutQuestionType.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Called only after the constructor's non-empty check, so get(0) has an element. If the saved
     * id is missing from the list, the id falls back to the first type and tab 0 is selected.
     */
    private int getSavedSelectedTypePositionInQuestionListFromSever() {
        // 本地保存的questionTypeId在列表里则返回其索引; 反之, 取列表第一个类型的id作为默认Id
        for (QuestionType questionType : mQuestionTypeList) {
            if (mSelectedQuestionTypeId == questionType.getId()) {
                mSelectedQuestionTypeId = questionType.getId();
                return mQuestionTypeList.indexOf(questionType);
            }
        }
        mSelectedQuestionTypeId = mQuestionTypeList.get(0).getId();
        return 0;
    }

    private void bindDataOnTabLayout(ViewPager viewPager) {
        // setupWithViewPager builds the tabs before the listener is attached, so any selection
        // made during setup does not reach it.
        mTabLayoutQuestionType.setupWithViewPager(viewPager);
        mTabLayoutQuestionType.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private void selectTabLayoutTab(int position) {
        TabLayout.Tab tab = mTabLayoutQuestionType.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Used for grid taps. It sends the same event and fields as statisticsTabQuestionCategory,
     * which handles tab selections.
     */
    private void statisticsQuestionCategory(long questionCategoryId) {
        StatisticsConstant.Event event = StatisticsConstant.Event.ANONYMOUS_CHOOSE_QUESTION_CATEGORY;
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        params.put(StatisticsConstant.Field.QUESTION_CATEGORY_ID.toString(), questionCategoryId);
        StatisticsHelper.zhugeTrack(mActivity, event.toString(), params);
    }

    private void statisticsTabQuestionCategory(long selectedQuestionTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
        params.put(StatisticsConstant.Field.QUESTION_CATEGORY_ID.toString(), selectedQuestionTypeId);
        StatisticsHelper.zhugeTrack(mActivity, StatisticsConstant.Event.ANONYMOUS_CHOOSE_QUESTION_CATEGORY.toString(), params);
    }

    private void statisticsMoreCategory() {
        StatisticsHelper.zhugeTrack(mActivity, StatisticsConstant.Event.ANONYMOUS_CHOOSE_CATEGORY, StatisticsConstant.Field.USER_ID, UserPreferences.getCurrentPersonId());
    }

    /**
     * The early return covers an empty type list, where no views were looked up.
     */
    public void onDestroy() {
        if (mGridFilterLayout == null) {
            return;
        }
        mGridFilterLayout.clearAnimation();
        mViewMask.clearAnimation();
        mLinearFilterLayout.clearAnimation();
    }

    /**
     * Grid cells follow the list order, so the position bound to a cell is also its tab index.
     */
    private class QuestionGridFilterAdapter extends ListRecyclerViewAdapter {

        private static final int LENGTH_LESS_THAN_OR_EQUAL_TO_THREE_TEXT_SIZE = 16;
        private static final int LENGTH_EQUAL_FOUR = 14;
        private static final int LENGTH_MORE_THAN_FOUR = 12;

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_question_type, parent, false);
            return new QuestionGridFilterItemHolder(itemView);
        }

        class QuestionGridFilterItemHolder extends RecyclerViewHolder<QuestionType> {

            private long mQuestionCategoryId;
            private TextView mTextViewQuestionType;

            QuestionGridFilterItemHolder(View itemView) {
                super(itemView);
                mTextViewQuestionType = (TextView) itemView.findViewById(R.id.text_view_question_type);
            }

            @Override
            public void onBind(QuestionType data) {
                // The id is stored in the holder so the click listener reports whichever item is
                // currently bound.
                mQuestionCategoryId = data.getId();
                mTextViewQuestionType.setText(data.getName());
                bindTextSize(data);
                bindSelectItemBackgroundAndTextColor(data);
                // The click listener captures the adapter position at bind time. Rebinding
                // replaces the listener, so the captured position stays current.
                bindOnClickItem(getAdapterPosition());
            }

            private void bindOnClickItem(final int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting the tab updates the shared id through the tab listener; a cell
                        // for the tab that is already selected only reselects it. The grid is then
                        // refreshed before collapsing, so the new highlight appears during the
                        // hide animation.
                        statisticsQuestionCategory(mQuestionCategoryId);
                        selectTabLayoutTab(position);
                        mQuestionGridFilterAdapter.notifyDataSetChanged();
                        dismissGridFilterLayout();
                    }
                });
            }

            private void bindSelectItemBackgroundAndTextColor(QuestionType data) {
                // The cell matching the shared id gets the green_6 text color and the selected
                // state; every other cell gets white_1 and is deselected.
                if (mSelectedQuestionTypeId == data.getId()) {
                    mTextViewQuestionType.setTextColor(ContextCompat.getColor(mActivity, R.color.green_6));
                    mTextViewQuestionType.setSelected(true);
                } else {
                    mTextViewQuestionType.setTextColor(ContextCompat.getColor(mActivity, R.color.white_1));
                    mTextViewQuestionType.setSelected(false);
                }
            }

            /**
             * Text size shrinks as the name grows, measured in characters. For example, a
             * 2-character name gets 16, a 4-character name 14, and a 6-character name 12. An empty
             * name also falls in the first branch.
             */
            private void bindTextSize(QuestionType data) {
                int textLength = data.getName().length();
                if (textLength <= 3) {
                    mTextViewQuestionType.setTextSize(LENGTH_LESS_THAN_OR_EQUAL_TO_THREE_TEXT_SIZE);
                } else if (textLength == 4) {
                    mTextViewQuestionType.setTextSize(LENGTH_EQUAL_FOUR);
                } else if (textLength > 4) {
                    mTextViewQuestionType.setTextSize(LENGTH_MORE_THAN_FOUR);
                }
            }
        }
    }
}
