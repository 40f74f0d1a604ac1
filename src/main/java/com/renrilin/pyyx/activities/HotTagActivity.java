/*
 * Shows a paged list of tags for the list id from the launching intent, using a layout that can be
 * pulled from the top or the bottom. A top pull reloads from page 1, and any other direction loads
 * the next page. Each request carries its own listener, and the listener remembers the page it
 * asked for. On success, the listener stores that page in the activity before the rows are merged.
 * completeRefresh then stops the spinner and lets the bottom pull work only while hasMore is set.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.HotTagAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.impl.TagRemote;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.PyTag;

public class HotTagActivity extends ActionBarActivity {
    private final String TAG = getClass().getName();

    private SwipyRefreshLayout hotTagSrl;
    /**
     * Last loaded page, set by the listener from the page it requested.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * Is -1 when the intent carries no list id.
     */
    private long listId;

    private HotTagAdapter hotTagAdapter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_hot_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listId = getIntent().getLongExtra("HOT_TAG_LIST_ID", -1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        hotTagSrl = (SwipyRefreshLayout)findViewById(R.id.srl_hot_tag);
        ListView hotTagLv = (ListView)findViewById(R.id.hot_tag_lv);
        hotTagAdapter = new HotTagAdapter(this, hotTagLv);
        hotTagAdapter.setEmptyDesc(getString(R.string.hot_tag_empty_hint));
        hotTagAdapter.setRefreshing(true);
        hotTagLv.setAdapter(hotTagAdapter);

        hotTagSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any direction other than the top is treated as a request for the next page.
                if(direction == SwipyRefreshLayoutDirection.TOP) {
                    loadHotTags(true);
                }
                else {
                    loadHotTags(false);
                }
            }
        });

        hotTagSrl.post(new Runnable() {
            @Override
            public void run() {
                hotTagSrl.setRefreshing(true);
                loadHotTags(true);
            }
        });
    }

    private void loadHotTags(boolean refreshOrLoadMore) {
        if(refreshOrLoadMore) {
            page = 1;
            hasMore = false;
            hotTagAdapter.setRefreshing(true);
        }
        else {
            if(!hasMore) {
                completeRefresh();
                return;
            }
        }
        // A refresh asks for page 1. Loading more asks for the page after the last loaded one, so
        // with page 3 loaded it asks for 4.
        int requestPage = refreshOrLoadMore ? page : page + 1;
        LoadHotTagsListener listener = new LoadHotTagsListener(this);
        // Stored on the listener so the page number arrives back with this response, not with a
        // later request.
        listener.requestPage = requestPage;
        TagRemote.with(TAG).tagList(listId, requestPage, listener);
    }


    public void onSuccessLoadHotTags(APIResult<BasePage<PyTag>> response) {
        hasMore = response.getData().isHas_more();
        // Relies on the listener setting page before this call, so a page-1 response clears the
        // old rows first.
        if(page == 1) {
            hotTagAdapter.setDataList(null);
        }
        hotTagAdapter.addAll(response.getData().getList());
    }

    /**
     * Runs 500 ms after each response, whether it succeeded or not.
     */
    public void completeRefresh() {
        hotTagSrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                hotTagSrl.setRefreshing(false);
                // Allow pulling from the bottom only while more pages remain
                if(hasMore) {
                    hotTagSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
                }
                else {
                    hotTagSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }
        }, 500);
    }

    private static class LoadHotTagsListener
            extends DefaultWeakRefOfActivityResponseListener<APIResult<BasePage<PyTag>>, HotTagActivity> {

        /**
         * Page this request asked for, set by loadHotTags before the request is sent.
         */
        private int requestPage = 1;

        public LoadHotTagsListener(HotTagActivity instance) {
            super(instance);
        }

        @Override
        public void onSuccess(APIResult<BasePage<PyTag>> response) {
            super.onSuccess(response);
            if(getContainerInstance() != null) {
                // Setting page here, before the data is merged, means a failed request leaves the
                // previous page in place.
                getContainerInstance().page = requestPage;
                getContainerInstance().onSuccessLoadHotTags(response);
            }
        }

        @Override
        public void afterResponse() {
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
        Intent intent = new Intent(context, HotTagActivity.class);
        intent.putExtra("HOT_TAG_LIST_ID", listId);
        context.startActivity(intent);
    }
}
