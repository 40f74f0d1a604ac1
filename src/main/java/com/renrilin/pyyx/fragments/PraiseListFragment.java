/*
 * Shows a paged list of praised people in the sort order given by the fragment's arguments.
 * onViewCreated reads the sort type, builds the adapter and presenter, and then requests the first
 * page. A pull-down reloads the first page and a pull-up requests the next page, both with the
 * same sort type. The presenter answers through bindPraiseUserList, which clears on the first page
 * and otherwise appends, and through loadComplete, which stops the spinner and limits the swipe to
 * top-only once there is no next page.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.PraisePerson;
import com.brivivan.data.model.PraisePersonListSortType;
import com.brivivan.module.praise.PraiseModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.PraisePersonAdapter;
import com.renrilin.pyyx.presenter.praise.IPraiseView;
import com.renrilin.pyyx.presenter.praise.PraisePresenter;

import java.util.List;

public class PraiseListFragment extends BaseFragment implements IPraiseView {
    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    private PraisePersonAdapter mPraisePersonAdapter;
    private PraisePresenter mPraisePresenter;
    private PraisePersonListSortType mPraisePersonListSortType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_praise_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_praise_person);
        mSwipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);

        // initData must come first because the load passes the sort type, and bindView creates the
        // presenter, so the load call has to follow both.
        initData();
        bindView();
        mPraisePresenter.loadFirstPagePraiseUserList(mPraisePersonListSortType);
    }

    private void bindView() {
        mPraisePersonAdapter = new PraisePersonAdapter();
        mPraisePresenter = new PraisePresenter(new PraiseModule(), this);
        mRecyclerView.setAdapter(mPraisePersonAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // The Runnable runs on a later message-loop turn, after onViewCreated has returned and the
        // first load has been requested.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                mPraisePresenter.loadFirstPagePraiseUserList(mPraisePersonListSortType);
            } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mPraisePresenter.loadNextPagePraiseUserList(mPraisePersonListSortType);
            }
        }
    };

    private void initData() {
        Bundle arguments = getArguments();
        // The fragment must be created with arguments holding this key; getArguments() is
        // dereferenced without a check.
        mPraisePersonListSortType = (PraisePersonListSortType) arguments.getSerializable("praise_user_list_sort_type");
    }

    @Override
    public void bindPraiseUserList(List<PraisePerson> praisePersonList, boolean isFirstPage, int maxPraiseNum) {
        // A first page resets the list and restores two-way swiping, undoing an earlier toEndPage.
        if (isFirstPage) {
            mPraisePersonAdapter.clear();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        // The maximum is refreshed on every page before the new rows are added.
        mPraisePersonAdapter.updateMaxPraiseNum(maxPraiseNum);
        mPraisePersonAdapter.addPersonList(praisePersonList);
        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNext) {
        stopRefreshing();
        // When there is no next page, the layout allows only pull-down, so pull-up stops
        // requesting pages until a first-page reload restores both directions.
        if (!hasNext) {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
