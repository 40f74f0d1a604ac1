/*
 * Drives a paged RecyclerView inside a PageRefreshLayout. It registers itself as the layout's
 * refresh and load-more listener and forwards both gestures to a Listener, which fetches page one
 * or the next page. Results come back through bindListResult, which either replaces the adapter's
 * data, showing the empty view when there is none, or appends to it. The spinners are closed by
 * finishRefresh, called directly or fired from a view model's load-finish LiveData after
 * bindViewModel. The Listener, item decoration and empty view data are kept in fields so later
 * calls reuse them, and init installs static default header and footer factories.
 */
package com.renrilin.pyyx.user.helper;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.viewmodel.KtPageViewModel;
import com.renrilin.pyyx.user.viewmodel.PageInfo;
import com.renrilin.util.CollectionUtils;

import java.util.List;

/**
 * 这里把 OnRefreshListener 及 OnLoadmoreListener 的监听事件在此处消费掉了，
 * 刷新及加载更多事件转交给 Listener 处理
 */
public class PageListHelper implements OnRefreshListener, OnLoadmoreListener {

    private com.renrilin.widget.RecyclerView mRecyclerView;
    private PageRefreshLayout mRefreshLayout;
    private LoadingViewAdapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Starts as a default EmptyViewData so showEmptyView always has something to show; null
     * replacements are ignored.
     */
    private EmptyViewData mEmptyViewData = new EmptyViewData();
    private Listener mListener;

    public PageListHelper(com.renrilin.widget.RecyclerView recyclerView,
                          LoadingViewAdapter adapter,
                          PageRefreshLayout refreshLayout) {
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
        this.mAdapter = adapter;
        // From here on, pull gestures call onRefresh and onLoadmore below, which forward to
        // mListener; while no listener is set, they do nothing.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets static factories on PageRefreshLayout, so they apply to every layout that asks for a
     * default header or footer, not just this helper's.
     */
    public static void init() {
        PageRefreshLayout.setDefaultRefreshHeaderCreater(
                (context, layout) -> {
                    layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                    return new MaterialHeader(context);
                });

        PageRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.setAccentColorId(R.color.b1)
                    .setSpinnerStyle(SpinnerStyle.Translate)
                    .setPrimaryColorId(R.color.white_1)
                    .setDrawableSize(20);
            return footer;
        });
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces any earlier listener with one that calls the view model's loadFirstData and
     * loadNextData, then subscribes to the view model's load-finish events.
     */
    public void bindViewModel(LifecycleOwner lifecycleOwner, KtPageViewModel viewModel) {
        this.mListener = new Listener() {
            @Override
            public void requestFirstPage() {
                viewModel.loadFirstData();
            }

            @Override
            public void requestNextPage() {
                viewModel.loadNextData();
            }
        };

        bindViewModel(lifecycleOwner, viewModel, mListener);
    }

    public void bindViewModel(LifecycleOwner lifecycleOwner, KtPageViewModel viewModel, Listener listener) {
        this.mListener = listener;
        // Each load-finish event ends the refresh and load-more animations and turns load-more on
        // or off from the page's hasNextPage flag; the cast expects the LiveData to emit PageInfo,
        // and the observer is tied to lifecycleOwner.
        viewModel.getLoadFinishLiveData().observe(lifecycleOwner, (pageInfo) -> {
            finishRefresh(((PageInfo) pageInfo).getHasNextPage());
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setEmptyViewData(EmptyViewData emptyViewData) {
        if (emptyViewData != null) {
            this.mEmptyViewData = emptyViewData;
        }
    }

    /**
     * Removing before adding keeps the same decoration from being attached twice when this is
     * called again with it; a null argument clears the stored decoration without detaching the old
     * one.
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mItemDecoration = decoration;
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
    }

    public void removeItemDecoration() {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
    }

    /**
     * Runs in order: hide the full-page and adapter loading views, end a running refresh, close
     * any unfinished load-more as successful, then set load-more only when enableLoadmore is
     * non-null, so null leaves the setting as it was.
     */
    public static void finishRefresh(PageRefreshLayout refreshLayout,
                                     LoadingViewAdapter adapter,
                                     Boolean enableLoadmore) {
        refreshLayout.hideLoading();
        if (adapter != null) {
            adapter.hideLoading();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (!refreshLayout.isLoadmoreFinished()) {
            refreshLayout.finishLoadmore(true);
        }
        if (enableLoadmore !=null) {
            refreshLayout.setEnableLoadmore(enableLoadmore);
        }
    }

    /**
     * Same steps as the three-argument version, minus hiding an adapter's loading view.
     */
    public static void finishRefresh(PageRefreshLayout refreshLayout, Boolean enableLoadmore) {
        refreshLayout.hideLoading();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (!refreshLayout.isLoadmoreFinished()) {
            refreshLayout.finishLoadmore(true);
        }
        if (enableLoadmore !=null) {
            refreshLayout.setEnableLoadmore(enableLoadmore);
        }
    }

    public void finishRefresh(Boolean enableLoadmore) {
        finishRefresh(mRefreshLayout, mAdapter, enableLoadmore);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPage();
    }

    public void autoRefresh(int delay) {
        mRefreshLayout.autoRefresh(delay);
    }

    public void finishRefresh(int delay) {
        mRefreshLayout.finishRefresh(delay);
    }

    public void autoLoadMore(int delay) {
        mRefreshLayout.autoLoadmore(delay);
    }

    /**
     * Shows the layout's loading view and requests page one directly, without the pull animation;
     * a later finishRefresh hides that view.
     */
    public void startPageLoading() {
        mRefreshLayout.showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        if (mListener != null) {
            mListener.requestFirstPage();
        }
    }

    private void loadNextPage() {
        if (mListener != null) {
            mListener.requestNextPage();
        }
    }

    /**
     * isFirstPage chooses replace or append; both do nothing unless the adapter is a
     * ListRecyclerViewAdapter.
     */
    public void bindListResult(boolean isFirstPage, List dataList) {
        if (isFirstPage) {
            bindFirstPageResult(dataList);
        } else {
            bindNextPageResult(dataList);
        }
    }

    private void bindNextPageResult(List dataList) {
        if (mAdapter instanceof ListRecyclerViewAdapter) {
            ListRecyclerViewAdapter adapter = (ListRecyclerViewAdapter) mAdapter;
            adapter.addItemDataList(dataList);
            // Items are added first, so the new range starts at the count minus the batch size;
            // for example, 20 items after adding 10 gives an insertion at 10 for 10 items, and
            // dataList must be non-null since its size is read.
            adapter.notifyItemRangeInserted(mAdapter.getItemCount() - dataList.size(), dataList.size());
        }
    }

    /**
     * 1. 清空
     * 2. 如果为空则移除 item decoration 并展示空视图
     * 3. 如果不为空则隐藏空视图，添加 item decoration 及数据
     * 4. 刷新列表
     */
    private void bindFirstPageResult(List dataList) {
        if (mAdapter instanceof ListRecyclerViewAdapter) {
            ListRecyclerViewAdapter adapter = (ListRecyclerViewAdapter) mAdapter;

            adapter.clear();

            // A null or empty result detaches the decoration and shows the stored empty view
            // instead of list rows.
            if (CollectionUtils.isEmpty(dataList)) {
                removeItemDecoration();
                showEmptyView(mEmptyViewData);
            } else {
                hideEmptyView();
                // Re-attaches the stored decoration; addItemDecoration removes it first, so it is
                // never added twice.
                addItemDecoration(mItemDecoration);
                adapter.addItemDataList(dataList);
            }

            // A full notify is used because the whole list was cleared and replaced.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void hideEmptyView() {
        mRefreshLayout.hideEmptyView();
    }

    /**
     * A non-null argument becomes the stored value, so later empty states, such as from
     * bindFirstPageResult, reuse it.
     */
    public void showEmptyView(EmptyViewData emptyViewData) {
        if (emptyViewData != null) {
            this.mEmptyViewData = emptyViewData;
        }
        mRefreshLayout.showEmptyView(mEmptyViewData);
    }

    /**
     * Implemented by the screen, or by bindViewModel's wrapper around the view model; called from
     * pull-to-refresh, load-more and startPageLoading.
     */
    public interface Listener {
        void requestFirstPage();
        void requestNextPage();
    }

    public enum EmptyStyle {
        ADAPTER_EMPTY,
        PAGE_EMPTY
    }
}
