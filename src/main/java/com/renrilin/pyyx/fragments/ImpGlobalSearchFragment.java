/*
 * Shows impression search results in a two-column grid, with an optional full-width header row and
 * a full-width loading row. createAdapter stores the adapter it returns in mAdapter, and
 * initRecyclerView and bindSearchData both use that field, so createAdapter has to be called
 * before them. Each page of results reaches bindSearchData, the ISearchView callback, which resets
 * the list on the first page and appends on later ones, then posts the SearchData on the default
 * EventBus. Taps inside a grid item come back through the ImpressionActionListener methods and
 * open detail, profile, image preview or share screens.
 */
package com.renrilin.pyyx.fragments;

import activity.PersonHomePageActivity;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SearchData;
import com.brivivan.data.model.Share;
import com.brivivan.module.impression.ImpressionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.activities.MultiImagePreviewActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.adapters.ImpressionActionListener;
import com.renrilin.pyyx.adapters.empty.LoadingViewAdapter;
import com.renrilin.pyyx.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.adapters.holder.ImpGirdViewHolder;
import com.renrilin.pyyx.presenter.search.BaseSearchPresenter;
import com.renrilin.pyyx.presenter.search.ISearchView;
import com.renrilin.pyyx.presenter.search.ImpressionSearchPresenter;
import com.renrilin.pyyx.socialshare.ShareHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImpGlobalSearchFragment extends BaseGlobalSearchFragment implements ImpressionActionListener, ISearchView<Impression> {
    /**
     * Set only in createAdapter; the span lookup, the item decoration and bindSearchData all read
     * this same instance.
     */
    private ImpSearchAdapter mAdapter;


    @Override
    protected LoadingViewAdapter createAdapter() {
        mAdapter = new ImpSearchAdapter();
        return mAdapter;
    }

    @Override
    protected BaseSearchPresenter createPresenter() {
        return new ImpressionSearchPresenter(new ImpressionModule(), this);
    }

    @Override
    protected GlobalSearchActivity.SearchType getSearchType() {
        return GlobalSearchActivity.SearchType.IMPRESSION;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // The header and loading rows fill both columns, and every other row takes one, so
        // impressions sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.isHead(position)
                        || mAdapter.isLoadingView(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The same dp_10 spacing is used between columns and below each row.
        int space = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        SpaceItemDecoration decoration = new SpaceItemDecoration(space, 2, mAdapter);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void share(Impression impression) {
        Share share = impression.getShare();
        // With no image, the share icon falls back to the owner's avatar at level P1; otherwise
        // the image's P1 URL is used. The Share object from the impression is changed in place
        // before the share panel opens.
        if (TextUtils.isEmpty(impression.getImage())) {
            String avatarUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P1, impression.getOwner().getAvatar());
            share.setIcon(avatarUrl);
        } else {
            String icon = PicResizeUtils.getP1Url(impression.getImage());
            share.setIcon(icon);
        }

        ShareHelper.showWeixinQQPlatforms(mContext, share);
    }

    @Override
    public void showDetail(int pos, Impression imp) {
        SingleImpressionDetailActivity.start(mContext, imp.getId());
    }

    @Override
    public void startImpHome(Person person) {
        PersonHomePageActivity.Companion.open(getContext(), person);
    }

    @Override
    public void startPreviewActivity(int pos, String[] urls) {
        // pos is the index of the image to show first among urls.
        mContext.startActivity(MultiImagePreviewActivity.createPreviewIntent(mContext, urls, pos));
    }

    @Override
    public void bindSearchData(SearchData<Impression> searchData) {
        // The current search key is written into searchData before it is posted below, so
        // listeners see the key the results belong to.
        searchData.setSearchKey(getKey());
        List<Impression> dataList = searchData.getDataList();

        // On the first page, the header is added only when "also" or hot-search entries exist, and
        // the empty view appears only when both the result list and the header are empty. For
        // example, a first page with no results but some hot searches shows the header and no
        // empty view.
        if (searchData.isFirstPage()) {
            mAdapter.clear();
            boolean isHeadDataValid = CollectionUtils.isNotEmpty(searchData.getAlso()) || CollectionUtils.isNotEmpty(searchData.getHotSearch());
            if (isHeadDataValid) {
                mAdapter.setHead(searchData);
            }
            if (CollectionUtils.isNotEmpty(dataList)) {
                mRefreshLayout.hideEmptyView();
                mAdapter.addImpList(dataList);
            } else if (!isHeadDataValid) {
                mRefreshLayout.showEmptyView(new EmptyViewData());
            }

            mAdapter.notifyDataSetChanged();
        } else {
            // The inserted range assumes the new items are the last dataList.size() positions:
            // with 12 items after adding 6, positions 6 to 11 are announced.
            mAdapter.addImpList(dataList);
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - dataList.size(), dataList.size());
        }

        // The same SearchData instance, now carrying the key, is posted to the default EventBus.
        EventBus.getDefault().post(searchData);
    }

    /**
     * Gives grid items their spacing; the header gets no offsets.
     */
    private static class SpaceItemDecoration extends android.support.v7.widget.RecyclerView.ItemDecoration {

        private int space;
        private int columnCount;

        private ImpSearchAdapter adapter;

        public SpaceItemDecoration(int space, int columnCount, ImpSearchAdapter adapter) {
            this.space = space;
            this.columnCount = columnCount;
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent,
                android.support.v7.widget.RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (adapter.isHead(position)) {
                return;
            }

            // Counts the raw adapter position, header included: with columnCount 2, positions 1, 3
            // and 5 count as the right edge and get no right offset.
            boolean isRight = (position + 1) % columnCount == 0;

            if (!isRight) {
                outRect.right = space;
            }
            // Every non-header item gets left and bottom space, and only non-right-edge items also
            // get right space.
            outRect.left = space;
            outRect.bottom = space;
        }
    }

    /**
     * Inner (non-static) class so that impression holders can receive the enclosing fragment as
     * their ImpressionActionListener.
     */
    public class ImpSearchAdapter extends LoadingViewAdapter {

        /**
         * View types for the header and impression rows; any other type, such as the loading row,
         * is built by the base adapter.
         */
        private static final int TYPE_HEAD = 666;
        private static final int TYPE_IMP = 888;

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            android.support.v7.widget.RecyclerView.ViewHolder holder;
            if (viewType == TYPE_HEAD) {
                View headerView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_search_header, viewGroup, false);
                holder = new GlobalSearchHead(headerView, GlobalSearchActivity.SearchType.IMPRESSION);
            } else if (viewType == TYPE_IMP) {
                View headerView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_imp_grid, viewGroup, false);
                holder = new ImpGirdViewHolder(headerView, ImpGlobalSearchFragment.this);
            } else {
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }

            return holder;
        }

        public void setHead(SearchData<Impression> header) {
            // Adds the header only if no header row exists yet, so at most one header is ever
            // present.
            if (!isExistType(TYPE_HEAD)) {
                addData(header, TYPE_HEAD);
            }
        }

        public void addImpList(List<Impression> dataList) {
            addDataList(dataList, TYPE_IMP);
        }

        public boolean isHead(int position) {
            return getItemViewType(position) == TYPE_HEAD;
        }

        public boolean isLoadingView(int position) {
            // TYPE_LOADING comes from LoadingViewAdapter; the span lookup uses this check to make
            // the loading row full width.
            return getItemViewType(position) == TYPE_LOADING;
        }

    }
}
