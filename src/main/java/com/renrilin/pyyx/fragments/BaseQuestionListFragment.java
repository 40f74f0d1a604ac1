/*
 * Base screen for a pull-to-refresh question list: it inflates a fixed layout, sends each refresh
 * gesture to the subclass's refreshData, and implements the view methods bindQuestionList,
 * loadComplete and showToast. onViewCreated fixes the setup order: the presenter first, then view
 * lookup, adapter, refresh listener, refresh direction and top layout, so later hooks can rely on
 * the views being found. The adapter draws a placeholder header row and gets its item holders from
 * the subclass. bindEmptyDataLayout switches between the list and an empty-data panel. A timing
 * watcher from the subclass is started on resume, stopped on pause and submitted on destroy.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.ListRecyclerViewAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.QuestionType;
import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.FilterQuestionTypeLayoutHelper;
import com.renrilin.pyyx.presenter.soul_question.IBindQuestionListView;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.TimeCostWatcher;

import java.util.List;

public abstract class BaseQuestionListFragment extends BaseFragment implements IBindQuestionListView {

    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mEmptyDataLayout;

    private QuestionBriefListAdapter mAdapter;

    /**
     * Passes every refresh gesture, with its direction (top or bottom pull), to the subclass;
     * initRefreshLayout registers it on the refresh layout.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            refreshData(direction);
        }
    };


    protected abstract void refreshData(SwipyRefreshLayoutDirection direction);

    protected abstract void initRefreshDirection(SwipyRefreshLayout swipeRefreshLayout);

    protected abstract void loadFirstPageData();

    protected abstract void loadNextPageData();

    protected abstract android.support.v7.widget.RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    protected abstract void initTopLayout(View rootView);

    protected abstract void initPresenter();

    protected abstract void addItemDecoration(RecyclerView recyclerView);

    /**
     * May return null; each lifecycle callback checks for null before using it, so a subclass can
     * opt out of timing.
     */
    protected abstract TimeCostWatcher getTimeCostWatcher();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soul_question_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        // initView must come before the steps below, because they use mRecyclerView and
        // mSwipeRefreshLayout, which stay null until it runs.
        initView(view);
        initAdapter();
        initRefreshLayout();
        // The subclass receives the layout directly here; it is already found, so the direction
        // can be set before any refresh starts.
        initRefreshDirection(mSwipeRefreshLayout);
        initTopLayout(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getTimeCostWatcher() != null) {
            getTimeCostWatcher().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getTimeCostWatcher() != null) {
            getTimeCostWatcher().start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTimeCostWatcher() != null) {
            getTimeCostWatcher().submit();
        }
    }

    /**
     * Ends the spinner after every page load; when the page was the last one, the toEndPage hook
     * lets subclasses limit further loading.
     */
    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        stopRefreshing();
        if (!hasNextPage) {
            toEndPage();
        }
    }

    /**
     * Empty by default; subclasses override it to react when no next page exists.
     */
    public void toEndPage() {
    }

    /**
     * Chooses between the empty panel and the list, using CollectionUtils.isEmpty on the given
     * questions.
     */
    protected void bindEmptyDataLayout(List<SoulQuestion> soulQuestions, int iconFontId, int textStringId,
            int moreRemindTextResourceId) {
        if (CollectionUtils.isEmpty(soulQuestions)) {
            showEmptyLayout(iconFontId, textStringId, moreRemindTextResourceId);
        } else {
            hideEmptyData();
        }
    }

    private void showEmptyLayout(int iconFontId, int textStringId, int moreRemindTextResourceId) {
        IconFontTextView iconFontTextView =
                (IconFontTextView) mEmptyDataLayout.findViewById(R.id.icon);
        TextView textViewRemindOne =
                (TextView) mEmptyDataLayout.findViewById(R.id.text_view_empty_data_remind_one);
        iconFontTextView.setText(iconFontId);
        textViewRemindOne.setText(textStringId);
        // A resource id of 0 or less means no second line; that text view then keeps whatever text
        // it already had.
        if (moreRemindTextResourceId > 0) {
            TextView textViewRemindTwo =
                    (TextView) mEmptyDataLayout.findViewById(R.id.text_view_empty_data_remind_two);
            textViewRemindTwo.setText(moreRemindTextResourceId);
        }
        mEmptyDataLayout.setVisibility(View.VISIBLE);
        // The whole refresh layout is hidden, so no pull gesture is possible while the empty panel
        // shows.
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }


    private void hideEmptyData() {
        // Only switches back when the panel is showing, so calls with non-empty data leave the
        // refresh layout's visibility alone otherwise.
        if (mEmptyDataLayout.getVisibility() == View.VISIBLE) {
            mEmptyDataLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    protected void setRefreshDirection(SwipyRefreshLayoutDirection direction) {
        mSwipeRefreshLayout.setDirection(direction);
    }

    protected void setRefreshLayoutEnable(boolean isEnable) {
        mSwipeRefreshLayout.setEnabled(isEnable);
    }


    protected void scrollRecyclerToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void initView(View view) {
        mRecyclerView =
                (RecyclerView) view.findViewById(R.id.recycler_view_soul_question_list);
        mSwipeRefreshLayout =
                (SwipyRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        mEmptyDataLayout = (RelativeLayout) view.findViewById(
                R.id.layout_empty_data);
    }

    private void initAdapter() {
        mAdapter = new QuestionBriefListAdapter();
        if (mRecyclerView != null) {
            addItemDecoration(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout
                .setOnRefreshListener(mOnRefreshListener);
    }

    /**
     * Returns the field as is; it is null before onViewCreated has run.
     */
    protected RecyclerView getQuestionListRecyclerView() {
        return mRecyclerView != null ? mRecyclerView : null;
    }

    protected ListRecyclerViewAdapter getAdapter() {
        return mAdapter != null ? mAdapter : null;
    }

    /**
     * rootView must contain both layout_root and layout_filter_question_type; the filter container
     * is made visible and the root is handed to the helper together with the pager.
     */
    protected FilterQuestionTypeLayoutHelper showFilterLayout(View rootView,
            List<QuestionType> questionTypeList, ViewPager viewPager) {
        RelativeLayout layoutRoot = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        RelativeLayout layoutContent =
                (RelativeLayout) rootView.findViewById(R.id.layout_filter_question_type);
        layoutContent.setVisibility(View.VISIBLE);
        return FilterQuestionTypeLayoutHelper.newInstance(getActivity(), layoutRoot, questionTypeList, viewPager);
    }

    public void showRefreshing() {
        // Only sets refreshing when it is not already on, so repeated calls leave a running
        // spinner alone.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    protected void postShowRefreshing() {
        // Queued on the refresh layout instead of run at once, so the spinner starts after the
        // current call finishes and the view processes its queue.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String string) {
        // Any message also ends the spinner, so a failed load does not leave it spinning.
        stopRefreshing();
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * With isRefresh the header is rebuilt from the new list and removeItemView runs before the
     * list is appended; without it, the list is appended after the existing items, as with the
     * next page.
     */
    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isRefresh) {
        if (isRefresh) {
            changeHeadLineVisible(soulQuestionList);
            mAdapter.removeItemView();
        }
        mAdapter.addItemDataList(soulQuestionList);
        mAdapter.notifyDataSetChanged();
        // A refresh started by a gesture or postShowRefreshing ends here once data arrives.
        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    /**
     * The header is always removed first, so repeated refreshes keep at most one placeholder; an
     * empty list leaves no header row.
     */
    protected void changeHeadLineVisible(List<SoulQuestion> soulQuestionList) {
        if (soulQuestionList.size() > 0) {
            mAdapter.removeHeaderView();
            mAdapter.addHeaderData("");  // empty placeholder text
        } else {
            mAdapter.removeHeaderView();
        }
    }


    /**
     * Header rows use a bare placeholder layout with no binding; item rows come from the
     * subclass's createItemViewHolder.
     */
    private class QuestionBriefListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateHeaderViewHolder(
                ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.head_place_holder_question_brief_list, parent, false);

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the inflated view.
            return new android.support.v7.widget.RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(
                ViewGroup parent) {
            return createItemViewHolder(parent);
        }
    }

}
