/*
 * Base activity for a paged list screen. onCreate inflates the layout, lets the subclass build its
 * presenter, then finds the refresh layout and the list and hands both to a PageListHelper. The
 * helper's listener calls loadPageData with true for the first page and false for later ones. The
 * subclass fetches the data and passes it back through bindData and loadComplete. Because
 * initPresenter runs before initView, the presenter exists before the helper is started and asked
 * for data.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import java.util.List;

public abstract class RecyclerViewActivity extends ActionBarActivity {

    private PageListHelper mPageListHelper;
    private PageRefreshLayout mPageRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewRes());
        initPresenter();
        initView();
    }

    /**
     * A subclass that overrides this layout must still provide views with the refresh_layout and
     * recycler_view ids, since initView looks them up and casts them.
     */
    protected int getContentViewRes() {
        return R.layout.layout_refresh_recycle_view;
    }

    /**
     * Only usable after onCreate has run initView, because mRecyclerView is null before that; the
     * 5dp top padding with clipToPadding off lets items scroll through the padding area.
     */
    protected void setHeadSpace() {
        setShowBarLine(false);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        mRecyclerView.setPadding(0, DisplayHelper.dp2px(5), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    protected abstract void initPresenter();

    protected EmptyViewData getEmptyViewData() {
        return new EmptyViewData();
    }

    /**
     * Needs initRecycleView to have run, since mPageListHelper is created there.
     */
    protected void showEmptyView(EmptyViewData emptyViewData) {
        mPageListHelper.showEmptyView(emptyViewData);
    }

    private void initView() {
        mPageRefreshLayout = (PageRefreshLayout) findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        initRecycleView(mRecyclerView, mPageRefreshLayout);
    }

    protected void initRecycleView(RecyclerView recyclerView, PageRefreshLayout pageRefreshLayout) {
        // createAdapter is called here, during onCreate, so a subclass's adapter field is set
        // before any page is bound.
        mPageListHelper = new PageListHelper(recyclerView, createAdapter(), pageRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                loadPageData(true);
            }

            @Override
            public void requestNextPage() {
                loadPageData(false);
            }
        });
        // The empty-state data is set before loading starts, so it is ready for the first empty
        // result.
        mPageListHelper.setEmptyViewData(getEmptyViewData());
        mPageListHelper.startPageLoading();
        bindItemDecoration(recyclerView);
    }

    /**
     * The decoration comes from initItemDecoration, which returns null unless overridden, and is
     * passed to the helper unchanged.
     */
    protected void bindItemDecoration(RecyclerView recyclerView) {
        mPageListHelper.addItemDecoration(initItemDecoration());
    }

    protected abstract void loadPageData(boolean isFirstPage);

    /**
     * Forwards hasMore, boxed, to end the refresh state.
     */
    public void loadComplete(int resultSize, boolean hasMore) {
        mPageListHelper.finishRefresh(Boolean.valueOf(hasMore));
    }

    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    protected abstract ListRecyclerViewAdapter createAdapter();

    /**
     * Passes isFirstPage through so the helper can tell a first page from a following one.
     */
    protected void bindData(boolean isFirstPage, List list) {
        mPageListHelper.bindListResult(isFirstPage, list);
    }

    public android.support.v7.widget.RecyclerView.ItemDecoration initItemDecoration() {
        return null;
    }

}
