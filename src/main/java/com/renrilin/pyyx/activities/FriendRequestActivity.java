/*
 * A screen that shows incoming friend requests as a paged list. onCreate maps pull directions to
 * the presenter, builds the adapter with a row click that opens the sender's home page, and
 * requests the first page. bindFriendRequestPage fills the adapter for each page. loadComplete
 * limits pulls to the top once no next page remains. Pulling down reloads from page one, and
 * pulling up fetches more.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.PageData;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.FriendRequestAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.presenter.friend.FriendRequestPresenter;
import com.renrilin.pyyx.presenter.friend.IFriendRequestView;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import activity.PersonHomePageActivity;

/**
 * 好友请求界面
 */
public class FriendRequestActivity extends ActionBarActivity implements IFriendRequestView {
    FriendRequestPresenter mFriendRequestPresenter;

    @InjectView(R.id.refresh_layout)
    SwipyRefreshLayout mRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    FriendRequestAdapter mFriendRequestAdapter;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_friend_request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeAsUp();

        ButterKnife.inject(this);
        // The listener reads mFriendRequestPresenter only when a pull happens, so it is fine that
        // the presenter is created later in onCreate. Pulls in other directions are ignored.
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    mFriendRequestPresenter.loadFirstData();
                } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    mFriendRequestPresenter.loadNextData();
                }
            }
        });

        mFriendRequestAdapter = new FriendRequestAdapter();
        mFriendRequestAdapter.setFriendRequestItemListener(new FriendRequestAdapter.FriendRequestItemListener() {
            @Override
            public void onItemClickListener(FriendRequest friendRequest) {
                // The sender's id selects whose home page opens.
                PersonHomePageActivity.Companion.open(FriendRequestActivity.this, friendRequest.getSender().getId());
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setAdapter(mFriendRequestAdapter);

        // The presenter is built last, once the adapter and listeners exist. Then the first page
        // is requested and the spinner is shown.
        mFriendRequestPresenter = new FriendRequestPresenter(new FriendModule(), this);
        mFriendRequestPresenter.loadFirstData();
        showRefreshing();
    }

    @Override
    public void bindFriendRequestPage(PageData<FriendRequest> pageData) {
        // Whether this is the first page comes from the presenter, not from pageData. A first page
        // clears the old items and re-enables both pull directions.
        if (mFriendRequestPresenter.isFirstPage()) {
            mFriendRequestAdapter.clear();
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        // An empty page adds the empty view model to the adapter instead of rows. This happens for
        // later pages too, not only the first.
        if (CollectionUtils.isEmpty(pageData.getDataList())) {
            mFriendRequestAdapter.showEmptyView(new EmptyViewModel(R.string.friend_apply_empty));
        } else {
            mFriendRequestAdapter.addDataList(pageData.getDataList(), FriendRequestAdapter.TYPE_FRIEND_REQUEST);
        }
        mFriendRequestAdapter.notifyDataSetChanged();
    }

    /**
     * toEndPage also stops refreshing, so both branches stop the spinner. The last page also turns
     * off the bottom pull.
     */
    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        if (hasNextPage) {
            stopRefreshing();
        } else {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        // Setting refreshing is posted to the layout's message queue so it runs once the view is
        // ready. stopRefreshing, by contrast, takes effect at once.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }
}
