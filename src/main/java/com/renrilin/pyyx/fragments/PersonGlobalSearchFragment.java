/*
 * Shows person search results for the current key and rebroadcasts each result batch.
 * createPresenter and createAdapter fill the two fields, so they must run before initRecyclerView
 * and bindSearchData use them. The presenter calls bindSearchData for each page. The first page
 * rebuilds the list, with a header row when there are related or hot-search suggestions. Later
 * pages are appended to the end.
 */
package com.renrilin.pyyx.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.LoadingViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.presenter.search.BaseSearchPresenter;
import com.renrilin.pyyx.presenter.search.ISearchView;
import com.renrilin.pyyx.presenter.search.PersonSearchPresenter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SearchData;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PersonGlobalSearchFragment extends BaseGlobalSearchFragment
        implements ISearchView<Person> {

    private PersonSearchPresenter mPresenter;

    private PersonSearchAdapter mAdapter;

    @Override
    protected GlobalSearchActivity.SearchType getSearchType() {
        return GlobalSearchActivity.SearchType.PERSON;
    }

    @Override
    protected void initRecyclerView(final RecyclerView recyclerView) {
        // Relies on createAdapter having already set mAdapter; otherwise the list gets a null
        // adapter.
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected BaseSearchPresenter createPresenter() {
        mPresenter = new PersonSearchPresenter(new PersonModule(), this);
        return mPresenter;
    }

    @Override
    protected LoadingViewAdapter createAdapter() {
        mAdapter = new PersonSearchAdapter();
        return mAdapter;
    }

    @Override
    public void bindSearchData(SearchData<Person> data) {
        // Stamps the current query onto the data before it is shown and posted, so header rows and
        // EventBus subscribers see which key produced it.
        data.setSearchKey(getKey());
        List<Person> users = data.getDataList();
        if (mPresenter.isFirstPage()) {
            mAdapter.clear();
            // A header is needed if either suggestion list has entries, even when no users
            // matched.
            boolean hasHead = CollectionUtils.isNotEmpty(data.getAlso()) ||
                    CollectionUtils.isNotEmpty(data.getHotSearch());
            if (hasHead) {
                mAdapter.setHead(data);
            }
            if (CollectionUtils.isNotEmpty(users)) {
                mRefreshLayout.hideEmptyView();
                mAdapter.addItemDataList(users);
            } else {
                // The empty view appears only when there are no users and no header, so
                // suggestions stay visible for a query with zero matches.
                if (!hasHead) {
                    mRefreshLayout.showEmptyView(new EmptyViewData());
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.addItemDataList(users);
            // New rows sit at the tail. For example, 20 existing rows plus 5 new users give a
            // count of 25, so the insert is notified as starting at 20 with length 5.
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - users.size(), users.size());
        }

        // Posts the same SearchData object, with its key set, to the default EventBus after every
        // bind, first page or not.
        EventBus.getDefault().post(data);
    }

    public class PersonSearchAdapter extends BaseFriendAdapter {

        /**
         * View type that marks the header row; every other type falls through to the
         * BaseFriendAdapter holders.
         */
        private static final int TYPE_HEAD = 666;

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_HEAD:
                    View view = inflater.inflate(R.layout.item_search_header, parent, false);
                    return new GlobalSearchHead(view, GlobalSearchActivity.SearchType.PERSON);
                default:
                    return super.onCreateViewTypeHolder(parent, viewType);
            }
        }

        /**
         * The isExistType check keeps a repeated setHead call from adding a second header row.
         */
        public void setHead(SearchData<Person> data) {
            if (!isExistType(TYPE_HEAD)) {
                addData(data, TYPE_HEAD);
            }
        }
    }
}
