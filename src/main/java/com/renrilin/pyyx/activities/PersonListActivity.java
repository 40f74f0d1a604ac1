/*
 * Shows a paged list of people for the list id passed in the launching Intent, with pull-down to
 * reload and pull-up to load more. onCreate reads the extras, builds the adapter and swipe layout,
 * then asks PersonListPresenter for the first page. The presenter answers through bindPersonList
 * and loadComplete. The swipe direction tracks whether more pages exist: it allows both directions
 * while a next page exists and only top refresh once the end is reached. Tapping a person opens
 * that person's home page.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.Person;
import com.brivivan.module.person.PersonModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.PersonAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.PersonHolder;
import com.renrilin.pyyx.presenter.person.IPersonListView;
import com.renrilin.pyyx.presenter.person.PersonListPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import java.util.List;

import activity.PersonHomePageActivity;

public class PersonListActivity extends ActionBarActivity implements IPersonListView {
    private RecyclerView mRecyclerView;
    private PersonAdapter mPersonAdapter;
    private PersonListPresenter mPersonListPresenter;
    private long mListId;
    private String mTitle;
    private LinearLayout mLayoutRoot;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private boolean mIsRecommend;

    /**
     * Shortcut that launches the list with isRecommend set to false.
     */
    public static Intent createIntent(Context context, String title, long listId) {
        return createIntent(context, title, listId, false);
    }

    public static Intent createIntent(Context context, String title, long listId, boolean isRecommend) {
        Intent intent = new Intent(context, PersonListActivity.class);
        // These extra keys must match the ones read back in initData.
        intent.putExtra("list_id", listId);
        intent.putExtra("key_title", title);
        intent.putExtra("is_recommend", isRecommend);
        return intent;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.layout_action_bar_swipyrefres_recyerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mPersonListPresenter = new PersonListPresenter(new PersonModule(), this);
        // initData runs first because initView uses mTitle, and initView must create the adapter
        // before loadData can bind results into it.
        initData();
        initView();
        loadData();
    }

    private void initView() {
        enableHomeAsUp();
        setToolBarTitle(mTitle);
        mLayoutRoot.setFitsSystemWindows(true);
        mPersonAdapter = new PersonAdapter();
        mPersonAdapter.setPersonItemListener(mPersonItemListener);
        mRecyclerView.setAdapter(mPersonAdapter);
        mSwipyRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Both directions start enabled; toEndPage narrows this to TOP after the last page.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    private void loadData() {
        mPersonListPresenter.loadFirstPersonList(mListId);
    }

    private void loadNextData() {
        mPersonListPresenter.loadNextPersonList(mListId);
    }

    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            // TOP reloads from the first page, and BOTTOM requests the next page of the same list
            // id.
            if (SwipyRefreshLayoutDirection.TOP == swipyRefreshLayoutDirection)
                loadData();
            else if (SwipyRefreshLayoutDirection.BOTTOM == swipyRefreshLayoutDirection)
                loadNextData();
        }
    };

    private void initData() {
        // A missing list_id extra yields 0.
        mListId = getIntent().getLongExtra("list_id", 0L);
        mTitle = getIntent().getStringExtra("key_title");
        mIsRecommend = getIntent().getBooleanExtra("is_recommend", false);
        // A null or empty title falls back to the person_list string.
        if (StringUtils.isEmpty(mTitle))
            mTitle = getString(R.string.person_list);
    }

    @Override
    public void bindPersonList(List<Person> dataList) {
        // A first page replaces the previous rows, while later pages are appended after them.
        if (mPersonListPresenter.isFirstPage()) mPersonAdapter.clear();
        if (CollectionUtils.isEmpty(dataList)) {
            // This branch is taken for any empty page, first or later.
            mPersonAdapter.showEmptyView(new EmptyViewModel());
        } else {
            // The mIsRecommend flag from the Intent is passed to the adapter with every page.
            mPersonAdapter.addPersonList(dataList, mIsRecommend);
            mPersonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        if (hasNextPage) {
            stopRefreshing();
            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            // On the last page the spinner stops and only pull-down refresh stays available.
            toEndPage();
        }
    }

    public void showRefreshing() {
        mSwipyRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mSwipyRefreshLayout.setRefreshing(false);
    }

    public void toEndPage() {
        stopRefreshing();
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    private PersonHolder.ItemListener mPersonItemListener = new PersonHolder.ItemListener() {
        @Override
        public void onClickItem(Person data) {
            PersonHomePageActivity.Companion.open(PersonListActivity.this, data.getId());
        }
    };
}
