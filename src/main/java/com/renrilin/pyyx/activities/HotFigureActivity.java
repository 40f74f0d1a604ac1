/*
 * Shows a paged list of recommended people for the list id passed in the launching intent, and
 * opens a person's home page when a row is tapped. The swipe list's pull-down and fetch callbacks
 * both go through loadImp, which sends one remote request carrying a listener. On success, the
 * listener hands the page back to onSuccessLoadHotFigure. After any response it calls
 * completeRefresh, which clears both spinners. The page and hasMore fields carry the paging state
 * between these calls.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.HotFigureAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APITimeline;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.impl.PersonRemote;
import com.renrilin.pyyx.models.PyFriend;
import com.renrilin.pyyx.views.SwipeRefreshListView;

import activity.PersonHomePageActivity;

public class HotFigureActivity extends ActionBarActivity {
    /**
     * Used as the tag for remote requests.
     */
    private final String TAG = getClass().getName();

    /**
     * Last page that loaded successfully. It only advances in onSuccessLoadHotFigure.
     */
    private int page = 1;
    /**
     * Page of the request in flight, kept apart from page so a failed request leaves page
     * unchanged.
     */
    private int requestedPage = 1;
    private boolean hasMore = false;
    private HotFigureAdapter hotFigureAdapter;
    private SwipeRefreshListView figureSrlv;
    /**
     * Is -1 when the intent carries no list id. It is passed unchanged both to the adapter and to
     * the request.
     */
    private long listId;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_hot_figure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listId = getIntent().getLongExtra("HOT_FIGURE_LIST_ID", -1);

        figureSrlv = (SwipeRefreshListView)findViewById(R.id.hot_figure_srlv);
        ListView figureLv = (ListView)findViewById(R.id.hot_figure_lv);
        hotFigureAdapter = new HotFigureAdapter(this, figureLv);
        hotFigureAdapter.setEmptyDesc(getString(R.string.hot_tag_empty_hint));
        hotFigureAdapter.setPid(listId);
        hotFigureAdapter.setRefreshing(true);
        figureLv.setAdapter(hotFigureAdapter);

        figureLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PyFriend pyFriend = (PyFriend)parent.getItemAtPosition(position);
                PersonHomePageActivity.Companion.open(HotFigureActivity.this, pyFriend.getId());
            }
        });


        figureSrlv.setOnListViewRefreshListener(new SwipeRefreshListView.OnListViewRefreshListener() {
            @Override
            public void onFetch() {
                loadImp(false);
            }

            @Override
            public void onRefresh() {
                loadImp(true);
            }
        });

        // Posted so the spinner is shown once the view is attached, then the first page is loaded.
        figureSrlv.post(new Runnable() {
            @Override
            public void run() {
                figureSrlv.setRefreshing(true);
                loadImp(true);
            }
        });
    }

    /**
     * True restarts from page 1. False asks for the next page, but only if the last response
     * reported more.
     */
    private void loadImp(boolean refreshOrLoadMore) {
        if(refreshOrLoadMore) {
            page = 1;
            requestedPage = 1;
            hasMore = false;
            hotFigureAdapter.setRefreshing(true);
        }
        else {
            if(!hasMore) {
                // Nothing to fetch, but the spinners started by the gesture still have to be
                // cleared.
                completeRefresh();
                return;
            }
            // For example, with page 2 loaded this asks for 3. If it fails, page stays 2, so the
            // next fetch asks for 3 again.
            requestedPage = page + 1;
        }
        PersonRemote.with(TAG).recommendFriends(listId, requestedPage, new LoadHotFigureListener(this));
    }


    public void onSuccessLoadHotFigure(APIResult<APITimeline<PyFriend>> response) {
        // Commits the requested page only now that it has arrived.
        page = requestedPage;
        hasMore = response.getData().isHas_more();
        figureSrlv.setHasMore(hasMore);
        if(page == 1) {
            // A first-page response replaces the old rows instead of appending to them.
            hotFigureAdapter.setDataList(null);
        }
        hotFigureAdapter.addAll(response.getData().getList());
    }

    /**
     * Stops the adapter's and the swipe view's refreshing state 500 ms after the response.
     */
    public void completeRefresh() {
        figureSrlv.postDelayed(new Runnable() {
            @Override
            public void run() {
                hotFigureAdapter.setRefreshing(false);
                figureSrlv.setRefreshing(false);
            }
        }, 500);

    }

    /**
     * Static so it holds no implicit reference to the activity. Each callback checks
     * getContainerInstance for null before using it.
     */
    private static class LoadHotFigureListener
            extends DefaultWeakRefOfActivityResponseListener<APIResult<APITimeline<PyFriend>>, HotFigureActivity> {

        public LoadHotFigureListener(HotFigureActivity instance) {
            super(instance);
        }

        @Override
        public void onSuccess(APIResult<APITimeline<PyFriend>> response) {
            super.onSuccess(response);
            if(getContainerInstance() != null) {
                getContainerInstance().onSuccessLoadHotFigure(response);
            }
        }

        @Override
        public void afterResponse() {
            // Runs after the request ends, so the spinners are cleared whatever the outcome.
            super.afterResponse();
            if(getContainerInstance() != null) {
                getContainerInstance().completeRefresh();
            }
        }
    }

    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(Context context, long listId) {
        Intent intent = new Intent(context, HotFigureActivity.class);
        intent.putExtra("HOT_FIGURE_LIST_ID", listId);
        context.startActivity(intent);
    }
}
