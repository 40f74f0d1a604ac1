/*
 * Base screen for a paged list of people in a pull-to-refresh RecyclerView, where each row can
 * open that person's impression page or send a friend request. Subclasses supply the
 * FriendPresenter that loads pages, and it calls back into the IFriendView methods to bind rows,
 * toggle the spinner and mark the last page. Pulling from the top reloads page one and pulling
 * from the bottom asks for the next page. A separate AddFriendPresenter sends requests and reports
 * back through bindFriendView.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.FriendAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.FriendHolder;
import com.renrilin.pyyx.adapters.holder.PersonHolder;
import com.renrilin.pyyx.presenter.friend.AddFriendPresenter;
import com.renrilin.pyyx.presenter.friend.FriendPresenter;
import com.renrilin.pyyx.presenter.friend.IAddFriendView;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import java.util.List;

@Deprecated
public abstract class BaseFollowActivity extends ActionBarActivity implements IFriendView<Person>,
        IAddFriendView {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FriendAdapter mPersonAdapter;
    private AddFriendPresenter mAddFriendPresenter;
    /**
     * Row whose add button was tapped last; bindFriendView updates only this holder, so a second
     * tap before the first reply arrives replaces it.
     */
    private FriendHolder mFriendHolder;
    private FriendHolder.AddFriendListener mAddFriendListener = new FriendHolder.AddFriendListener() {
        @Override
        public void addFriend(FriendHolder holder, Person person) {
            mFriendHolder = holder;
            mAddFriendPresenter.addFriend(person.getId());
        }
    };
    private PersonHolder.ItemListener mPersonListener = new PersonHolder.ItemListener() {
        @Override
        public void onClickItem(Person data) {
            ImpressionHomeActivity.open(BaseFollowActivity.this, data);
        }
    };
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            if (SwipyRefreshLayoutDirection.TOP == swipyRefreshLayoutDirection) {
                loadFirstPageData();
            } else if (SwipyRefreshLayoutDirection.BOTTOM == swipyRefreshLayoutDirection) {
                loadNextPageData();
            }
        }
    };
    private LinearLayout mLayoutRoot;
    private FriendPresenter mFriendPresenter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.layout_action_bar_swipyrefres_recyerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);

        initActionBar();
        mPersonAdapter = new FriendAdapter();

        mPersonAdapter.setPersonItemListener(mPersonListener);
        mPersonAdapter.setAddFriendListener(mAddFriendListener);
        mRecyclerView.setAdapter(mPersonAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mAddFriendPresenter = new AddFriendPresenter(new FriendModule(), this);

        // Subclass hook called here, after the adapter and listeners are ready; it must be set
        // before loadFirstPageData runs below.
        mFriendPresenter = getFriendPresenter();

        // Posting defers the spinner until the layout has been attached and measured, rather than
        // setting it mid-onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadFirstPageData();
    }

    public abstract FriendPresenter getFriendPresenter();

    private void initActionBar() {
        enableHomeAsUp();
        mLayoutRoot.setFitsSystemWindows(true);
    }

    private void loadFirstPageData() {
        mFriendPresenter.loadData(true);
    }

    private void loadNextPageData() {
        mFriendPresenter.loadData(false);
    }

    @Override
    public void bindFriendList(List<Person> dataList) {
        // A first-page result replaces the list and turns bottom pulls back on, in case toEndPage
        // switched them off earlier.
        if (mFriendPresenter.isFirstPage()) {
            mPersonAdapter.clear();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }

        // An empty result shows the empty-view model instead of adding rows; rows from earlier
        // pages are cleared only when this is page one.
        if (CollectionUtils.isEmpty(dataList)) {
            mPersonAdapter.showEmptyView(new EmptyViewModel());
        } else {
            mPersonAdapter.addPersonList(dataList);
            mPersonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toEndPage() {
        // At the last page only top pulls remain, so the user can still refresh but can no longer
        // ask for more.
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void bindFriendView(FriendRelation friendRelation) {
        // mFriendHolder is set by mAddFriendListener before the request starts, so this relies on
        // a row tap having preceded the reply.
        mFriendHolder.updateAddFriendState();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

}
