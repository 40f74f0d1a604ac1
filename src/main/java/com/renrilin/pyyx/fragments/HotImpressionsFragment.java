/*
 * Shows a pull-to-refresh list of impression tags that a presenter loads page by page.
 * onViewCreated binds the views, builds the presenter and adapter, then starts a first-page load.
 * The presenter calls back through the IHotImpressionsView methods to fill the list, offer cached
 * data or mark the last page. A pull from the top reloads page one, and a pull from the bottom
 * asks for the next page. The adapter and every row holder it creates share one SparseIntArray,
 * which is cleared whenever a first page arrives.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.PageData;
import com.brivivan.module.discover.DiscoverModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.HotImpressionListActivity;
import com.renrilin.pyyx.activities.HotMultiImpressionDetailActivity;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.adapters.holder.BaseImpressionTagHolder;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.presenter.hot_impressions.HotImpressionsPresenter;
import com.renrilin.pyyx.presenter.hot_impressions.IHotImpressionsView;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

import java.util.List;

public class HotImpressionsFragment extends BaseFragment
        implements IHotImpressionsView {

    @InjectView(R.id.refresh_layout)
    PySwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private HotImpressionsAdapter mHotImpressionsAdapter;
    private HotImpressionsPresenter mHotImpressionsPresenter;
    /**
     * Passed to each row holder. Tapping an impression opens its detail by impression id and tag
     * id, and tapping show-more opens the full list for that tag.
     */
    private ImpressionPreviewAdapter.ImpressionPreviewListener mImpressionListener
            = new ImpressionPreviewAdapter.EmptyImpressionListener() {
        @Override
        public void onImpClick(Tag tag, Impression impression) {
            HotMultiImpressionDetailActivity.start(
                    mContext, impression.getId(),impression.getTagId());
        }

        @Override
        public void onShowMoreClick(Tag tag) {
            startActivity(HotImpressionListActivity.createIntent(mContext,
                    tag.getTagId()));
        }
    };

    public static HotImpressionsFragment newInstance() {
        return new HotImpressionsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_impressions, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. The injected views must exist before initView uses them, and the
        // presenter must exist before loadData or the refresh listener calls it.
        ButterKnife.inject(this, view);
        initPresenter();
        initView();
        loadData();
    }

    private void initPresenter() {
        mHotImpressionsPresenter = new HotImpressionsPresenter(new DiscoverModule(), this);
    }

    private void initView() {
        mHotImpressionsAdapter = new HotImpressionsAdapter(mImpressionListener);
        mRecyclerView.setAdapter(mHotImpressionsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP is a pull from the top, which restarts at page one. Any other direction,
                // such as the bottom pull allowed once BOTH is set, loads the following page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mHotImpressionsPresenter.loadFirstData();
                } else {
                    mHotImpressionsPresenter.loadNextData();
                }
            }
        });
    }

    private void loadData() {
        showRefreshing();
        mHotImpressionsPresenter.loadFirstData();
    }

    @Override
    public void onDestroy() {
        mHotImpressionsPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void bindHotImpressions(PageData<ImpressionTag> data) {
        // A first page replaces the list. Bottom pulls are allowed again, since toEndPage may have
        // limited the layout to TOP. Shared row state is cleared, and the old items are removed
        // before the new ones are appended.
        if (data.isFirstPage()) {
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mHotImpressionsAdapter.resetRecyclerView();
            mHotImpressionsAdapter.clear();
        }
        List<ImpressionTag> tags = data.getDataList();
        mHotImpressionsAdapter.addData(tags);
    }

    @Override
    public void bindCache(PageData<ImpressionTag> data) {
        // Cached data only fills an empty list, so it never duplicates or replaces items that a
        // load has already bound.
        if (mHotImpressionsAdapter.getItemCount() == 0) {
            List<ImpressionTag> tags = data.getDataList();
            mHotImpressionsAdapter.addData(tags);
        }
    }

    @Override
    public void toEndPage() {
        // On the last page the spinner stops and only the top pull remains, so swiping can no
        // longer start a next-page load.
        stopRefreshing();
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        // setRefreshing is posted to the view's queue, so it runs on a later pass of the UI thread
        // rather than inside onViewCreated, where loadData calls it.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * Single-type adapter in which every row is a HotImpressionsHolder. Each ImpressionTag item is
     * converted to a Tag just before it is bound.
     */
    private static class HotImpressionsAdapter extends RecyclerAdapter {

        private SparseIntArray mLocationArray = new SparseIntArray();
        private ImpressionPreviewAdapter.ImpressionPreviewListener mImpressionListener;

        public HotImpressionsAdapter(
                ImpressionPreviewAdapter.ImpressionPreviewListener impressionListener) {
            mImpressionListener = impressionListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int nodeType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_impression_tag, viewGroup, false);
            return new HotImpressionsHolder(view, mLocationArray ,mImpressionListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The type check skips any other holder the base adapter may supply.
            if (viewHolder instanceof HotImpressionsHolder) {
                ((HotImpressionsHolder) viewHolder)
                        .onBind(TagFactory.convertImpressionTag(
                                (ImpressionTag) getItem(position)));
            }
        }

        public void addData(List<ImpressionTag> tags) {
            // Appends the page after the existing items through the base class, then notifies a
            // full change so every row rebinds.
            addDataList(tags, 0);
            notifyDataSetChanged();
        }

        public void resetRecyclerView() {
            mLocationArray.clear();
        }
    }

    /**
     * Row for one tag. It hides the tag count and limits the inner preview to six impressions,
     * with no overlay text and no publish item. Tapping the row itself opens the tag's full list,
     * the same as show-more.
     */
    private static class HotImpressionsHolder extends BaseImpressionTagHolder {

        private static final int MAX_DISPLAY_COUNT = 6;

        public HotImpressionsHolder(View itemView,SparseIntArray locationArray,
                ImpressionPreviewAdapter.ImpressionPreviewListener impressionListener) {
            super(itemView, locationArray,impressionListener);
            mTextTagCount.setVisibility(View.GONE);
            mAdapter.showOverlayText(false);
            mAdapter.setShowPublishImpItem(false);
            mAdapter.setMaxCount(MAX_DISPLAY_COUNT);
            mAdapter.isHotImpressions(true);
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(HotImpressionListActivity.createIntent(
                    mContext, mTag.getTagId()));
        }
    }
}
