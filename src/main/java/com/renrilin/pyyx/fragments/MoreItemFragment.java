/*
 * Shows the list entries stored locally for the current user and replaces that stored copy with
 * data from the server. A CursorLoader queries MoreItemContentProvider for the current user's rows
 * in ascending id order and hands each cursor to the cursor adapter. A remote fetch runs when the
 * activity is created and on each pull-to-refresh; when data arrives, it deletes every row at the
 * provider URI and bulk-inserts the new list. Views are bound in onViewCreated, which runs before
 * onActivityCreated uses them. Tapping an entry opens RecommendActivity with the entry's id, and
 * visibility changes are reported to Umeng analytics as page start and end.
 */
package com.renrilin.pyyx.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.RecommendActivity;
import com.renrilin.pyyx.adapters.MoreItemCursorAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.Warning;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.dao.MoreItem;
import com.renrilin.pyyx.dao.MoreItemContentProvider;
import com.renrilin.pyyx.dao.MoreItemDao;
import com.renrilin.pyyx.dao.factory.MoreItemFactory;
import com.renrilin.pyyx.models.MoreFriends;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

public class MoreItemFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, MoreItemCursorAdapter.OnItemClickListener {

    private static final String TAG = MoreItemFragment.class.getSimpleName();
    @InjectView(R.id.more_item_list_view)
    ListView mMoreItemListView;

    MoreItemCursorAdapter mAdapter;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    public static MoreItemFragment newInstance() {
        return new MoreItemFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is built here, after onViewCreated has injected mMoreItemListView, so the
        // list view is not null at this point.
        mAdapter = MoreItemCursorAdapter.newInstance(mContext);
        mAdapter.setOnItemClickListener(this);
        mMoreItemListView.setAdapter(mAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.green);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromRemote();
            }
        });

        // Loader id 0. The arguments bundle is passed along, but onCreateLoader does not read it.
        getLoaderManager().initLoader(0, getArguments(), this);
        // Turned on by hand because the first fetch is not started by a swipe; afterResponse turns
        // it off.
        swipeRefreshLayout.setRefreshing(true);
        loadFromRemote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_friends, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        initWarningLayout(view);
        // An empty-state warning is shown as soon as the view exists, before any data has loaded.
        showWarning(Warning.emptyWarning("可以把自己或朋友引荐加入任何一个榜单，审核通过后就会显示在榜单内哦。"));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Page timing follows visibility and uses the same page name for start and end.
        if (isVisibleToUser) {

            MobclickAgent.onPageStart("MORE_ITEM_LIST");

        } else {

            MobclickAgent.onPageEnd("MORE_ITEM_LIST");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String selection = MoreItemDao.Properties.UserId.columnName + " = ?";
        // The current user id is bound as a string argument, e.g. id 42 becomes "42" in the = ?
        // clause.
        String[] selectionArgs = {String.valueOf(UserPreferences.getCurrentUserId())};

        String orderBy = MoreItemDao.Properties.Id.columnName + " ASC";

        // A null projection returns all columns of the matching rows.
        return new CursorLoader(mContext, MoreItemContentProvider.CONTENT_URI, null, selection, selectionArgs, orderBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor replaces the cursor the adapter shows with the loader's latest result.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Passing null makes the adapter stop using the cursor the loader is releasing.
        mAdapter.swapCursor(null);
    }

    @Override
    public boolean onItemClick(MoreItem moreItem, int position) {
        Intent intent = new Intent(mContext, RecommendActivity.class);
        // The tapped item's id is sent under the FIGURE_LIST_ID key.
        intent.putExtra("FIGURE_LIST_ID", moreItem.getId());
        startActivity(intent);
        return true;
    }

    //=================UTILS====
    private void loadFromRemote() {

        PersonRemote.with(TAG)
                .moreItems(
                        new DefaultResponseListener<APIResult<APITimeline<MoreFriends>>>() {
                            @Override
                            public void onSuccess(APIResult<APITimeline<MoreFriends>> response) {

                                APITimeline<MoreFriends> moreTimeline = response.getData();
                                if (moreTimeline != null) {

                                    // The delete runs only when the response has data, so a
                                    // response without data keeps the old rows.
                                    mContext.getContentResolver().delete(MoreItemContentProvider.CONTENT_URI, null, null);

                                    List<MoreFriends> mfs = moreTimeline.getList();
                                    ContentValues[] cvs = MoreItemFactory.toContentValuesArray(mfs);

                                    // If the factory returns null, nothing is inserted and the
                                    // table stays empty after the delete.
                                    if (cvs != null) {
                                        mContext.getContentResolver().bulkInsert(MoreItemContentProvider.CONTENT_URI, cvs);
                                    }
                                }
                            }

                            @Override
                            public void afterResponse() {

                                // Stops the spinner that onActivityCreated or the swipe gesture
                                // started.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
    }
}
