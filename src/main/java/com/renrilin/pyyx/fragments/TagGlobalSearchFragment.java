/*
 * Shows tag search results on a global search screen, with a hot-search header before any query
 * has been made. onCreateView builds the presenter, and onViewCreated binds the views, attaches
 * the adapter and asks for hot-search data. Between onStart and onStop the fragment receives
 * EventBus events. A GlobalSearchEvent carrying a new key starts a search, and the presenter
 * answers through the bindSearchData, bindHotSearchData, toEndPage and refresh callbacks. The
 * swipe direction controls paging: BOTH allows a top pull to reload and a bottom pull for the next
 * page, while TOP, set at the last page, stops further paging.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.LinearLayoutManager;
import com.brivivan.common.recyclerview.RecyclerAdapter;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.SearchData;
import com.brivivan.module.tag.TagSearchModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionListActivity;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.adapters.ImpressionPreviewAdapter;
import com.renrilin.pyyx.adapters.holder.BaseImpressionTagHolder;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.event.GlobalSearchEvent;
import com.renrilin.pyyx.event.ShowSearchLoadingEvent;
import com.renrilin.pyyx.presenter.tag.ITagGlobalSearchView;
import com.renrilin.pyyx.presenter.tag.TagGlobalSearchPresenter;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TagGlobalSearchFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener,
        ITagGlobalSearchView {

    /**
     * Identifies this tab: it is matched against GlobalSearchEvent.currentItem and passed to
     * GlobalSearchHead.
     */
    public static final int CONTEXT_TYPE = 2;

    /**
     * An item holder whose inner preview adapter shows at most six impressions and hides the
     * publish-impression item.
     */
    private static class TagGlobalSearchHolder extends BaseImpressionTagHolder {

        private static final int MAX_DISPLAY_COUNT = 6;

        public TagGlobalSearchHolder(View itemView,
                                     SparseIntArray locationArray,
                                     final ImpressionPreviewAdapter.ImpressionPreviewListener impressionListener) {
            super(itemView, locationArray, impressionListener);
            mAdapter.setShowPublishImpItem(false);
            mAdapter.setMaxCount(MAX_DISPLAY_COUNT);
        }

    }

    private static class TagGlobalSearchAdapter extends RecyclerAdapter {

        private static final int TYPE_SEARCH_ITEM = 1;

        private final ImpressionPreviewAdapter.ImpressionPreviewListener mImpressionListener;

        /**
         * A single array is shared by every holder this adapter creates. It is cleared when a
         * first page replaces the list.
         */
        private SparseIntArray mLocationArray;

        public TagGlobalSearchAdapter(final ImpressionPreviewAdapter.ImpressionPreviewListener impressionListener) {
            mImpressionListener = impressionListener;
            mLocationArray = new SparseIntArray();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int type) {
            // Any view type other than TYPE_SEARCH_ITEM yields a null holder.
            RecyclerView.ViewHolder holder = null;
            if (type == TYPE_SEARCH_ITEM) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View itemView = inflater.inflate(R.layout.item_impression_tag, parent, false);
                holder = new TagGlobalSearchHolder(itemView, mLocationArray, mImpressionListener);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TagGlobalSearchHolder) {
                // This cast holds because items only enter the adapter through addSearchData,
                // which takes ImpressionTag values.
                Object obj = getItem(position);
                ((TagGlobalSearchHolder) holder).onBind(TagFactory.convertImpressionTag((ImpressionTag) obj));
            }
        }

        public void addSearchData(final List<ImpressionTag> resultTags) {
            addDataList(resultTags, TYPE_SEARCH_ITEM);
        }

        /**
         * Clears only the shared location array. The items themselves are removed by clear().
         */
        public void resetRecyclerView() {
            mLocationArray.clear();
        }

    }

    @InjectView(R.id.swipe_refresh_layout)
    PySwipeRefreshLayout mSwipyRefreshLayout;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.header_container)
    View mLayoutTagSearchHead;

    private TagGlobalSearchAdapter mAdapter;

    private String mKey;

    private TagGlobalSearchPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created here, before onViewCreated first uses it, and it is released in
        // onDestroy.
        mPresenter = new TagGlobalSearchPresenter(new TagSearchModule(), this);
        return inflater.inflate(R.layout.fragment_tag_global_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before the lines below, which dereference the injected views.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mImpressionListener is a field initializer, so it already exists when this line runs.
        mAdapter = new TagGlobalSearchAdapter(mImpressionListener);
        mRecyclerView.setAdapter(mAdapter);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        // The hot-search result arrives in bindHotSearchData, which hides the result list so that
        // the header shows.
        mPresenter.loadHotSearch();
    }

    public void onEventMainThread(final ShowSearchLoadingEvent event) {
        // Only the visible fragment shows the spinner and reveals the list, so a hidden tab
        // ignores the event.
        if (isVisibleFragment()) {
            showRefreshing();
            mSwipyRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so any event posted while the fragment is
        // stopped is never delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(final GlobalSearchEvent event) {
        // Events aimed at other tabs are ignored.
        if (event.currentItem != CONTEXT_TYPE) {
            return;
        }
        // The search is skipped when the key has not changed. For example, a null mKey with an
        // empty event key counts as both empty, so it returns; "a" followed by "a" also returns;
        // "a" followed by "b" searches.
        if ((TextUtils.isEmpty(mKey) && TextUtils.isEmpty(event.key)) ||
                (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(event.key) && mKey.equals(event.key))) {
            return;
        }
        mKey = event.key;
        // Resets the direction to BOTH because toEndPage may have limited it to TOP, which blocks
        // loading further pages.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mPresenter.search(mKey);
        showRefreshing();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only TOP and BOTTOM trigger loading. Any other direction value does nothing.
        switch (direction) {
            case TOP:
                mPresenter.loadFirstData();
                break;
            case BOTTOM:
                mPresenter.loadNextData();
                break;
        }
    }

    @Override
    public void toEndPage() {
        stopRefreshing();
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        mSwipyRefreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        mSwipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(final String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void bindHotSearchData(final SearchData<ImpressionTag> tagSearchData) {
        mSwipyRefreshLayout.setVisibility(View.GONE);
        new GlobalSearchHead(mLayoutTagSearchHead).init(tagSearchData, CONTEXT_TYPE);
    }

    /**
     * Extends EmptyImpressionListener and overrides two callbacks: a tapped impression opens its
     * detail screen, and "show more" opens the tag's impression list.
     */
    private ImpressionPreviewAdapter.ImpressionPreviewListener mImpressionListener = new ImpressionPreviewAdapter
            .EmptyImpressionListener() {

        @Override
        public void onImpClick(Tag tag, Impression impression) {
            MultiImpressionDetailActivity.start(mContext, impression.getId(), impression.getTagId(), 0L);
        }

        @Override
        public void onShowMoreClick(Tag tag) {
            startActivity(ImpressionListActivity.createIntent(mContext, tag.getTagId()));
        }

    };

    @Override
    public void bindSearchData(final SearchData<ImpressionTag> tagSearchData) {
        mSwipyRefreshLayout.setVisibility(View.VISIBLE);
        // A first page replaces the items and re-enables both swipe directions. Later pages are
        // appended.
        if (tagSearchData.isFirstPage()) {
            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            mAdapter.clear();
            mAdapter.addSearchData(tagSearchData.getDataList());
            mAdapter.resetRecyclerView();
        } else {
            mAdapter.addSearchData(tagSearchData.getDataList());
        }
        mAdapter.notifyDataSetChanged();
        // The whole page is posted on EventBus so that other subscribers can react to the result.
        EventBus.getDefault().post(tagSearchData);
    }

}
