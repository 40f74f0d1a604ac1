/*
 * Shows the incoming friend requests as a paged list with pull-to-refresh at the top and load-more
 * at the bottom. A refresh starts again at page 1, a load-more asks for the next page only while
 * the server said more exist, and each response either replaces or extends the adapter's list.
 * After every response completeRefresh stops the spinners and allows bottom pulls only when more
 * pages remain. Tapping a row opens the sender's home page, and the dialog's accept action marks
 * the request accepted once the server confirms.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import activity.PersonHomePageActivity;
import com.alibaba.fastjson.JSON;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.FriendApplyAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.impl.FriendRemote;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.dialog.FriendApplyDialog;
import com.renrilin.pyyx.models.BasePage;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.api.model.FriendRequest;
import com.renrilin.pyyx.models.PyPerson;

import java.util.List;

public class FriendApplyListActivity extends ActionBarActivity {

    protected final String TAG = getClass().getName();
    private SwipyRefreshLayout friendApplySrl;
    private ListView friendApplyLv;
    private FriendApplyAdapter friendApplyAdapter;
    private FriendApplyDialog friendApplyDialog;

    /**
     * Paging state shared by loadFriendApplyList, onSuccessLoad and completeRefresh; nowPage is
     * the last page requested, starting at 1.
     */
    private boolean hasMore = false;
    private int nowPage = 1;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_friend_apply_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        loadViews();
    }

    private void initDatas() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadViews() {
        loadFriendApplyLv();
        loadApplyDialog();
    }

    private void loadFriendApplyLv() {
        friendApplySrl = (SwipyRefreshLayout) findViewById(R.id.srl_friend_apply);
        friendApplyLv = (ListView) findViewById(R.id.friend_apply_lv);
        friendApplyAdapter = new FriendApplyAdapter(this, friendApplyLv);
        friendApplyAdapter.setEmptyDesc(getString(R.string.friend_apply_empty));
        friendApplyAdapter.setEmptyIcon(R.drawable.no_friend_apply_icon);
        friendApplyLv.setAdapter(friendApplyAdapter);
        friendApplyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requests without a sender are ignored on tap.
                FriendRequest friendApply = (FriendRequest) parent.getItemAtPosition(position);
                Person sender = friendApply.getSender();
                if (sender != null) {
                    PersonHomePageActivity.Companion.open(FriendApplyListActivity.this, sender.getId());
                }
            }
        });
        friendApplyLv.setDivider(null);
        friendApplySrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top reloads from page 1; any other direction loads the next
                // page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    loadFriendApplyList(true);
                } else {
                    loadFriendApplyList(false);
                }
            }
        });

        // Posted so the spinner is set through the view's message queue after onCreate returns,
        // and then the first page is requested.
        friendApplySrl.post(new Runnable() {
            @Override
            public void run() {
                friendApplySrl.setRefreshing(true);
                friendApplyAdapter.setRefreshing(true);
                loadFriendApplyList(true);
            }
        });
    }

    private void loadApplyDialog() {
        friendApplyDialog = FriendApplyDialog.newInstance(this);
        // The dialog is created without a title bar.
        friendApplyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        friendApplyDialog.setClickListener(new FriendApplyDialog.ClickListenerInterface() {
            @Override
            public void accept(FriendRequest friendApply, int pos) {
                // Type 1 is passed for accept; acceptApply maps it to state 2.
                acceptApply(friendApply, 1, pos);
            }

            @Override
            public void ignore(FriendRequest friendApply, int pos) {
            }
        });
    }

    /**
     * true means refresh, false means load-more. Refresh resets to page 1 and clears hasMore;
     * load-more without more pages just stops the spinner and sends nothing. Otherwise nowPage is
     * bumped before the request, e.g. after page 2 with has_more true, a bottom pull asks for page
     * 3.
     */
    private void loadFriendApplyList(boolean refreshOrLoadMore) {
        if (refreshOrLoadMore) {
            // refresh
            nowPage = 1;
            hasMore = false;
            // show loading
            friendApplyAdapter.setRefreshing(true);
        } else {
            if (!hasMore) {
                completeRefresh();
                return;
            } else {
                nowPage++;
            }
        }
        FriendRemote.with(TAG).friendApplyList(nowPage, new FriendApplyListResponseListener(this));
    }

    /**
     * Page 1 clears the old rows first so a refresh replaces them; later pages are appended.
     * hasMore comes from the response's has_more flag.
     */
    private void onSuccessLoad(APIResult<BasePage<FriendRequest>> response) {
        hasMore = response.getData().isHas_more();
        List<FriendRequest> friendApplyList = response.getData().getList();
        if (nowPage == 1) {
            friendApplyAdapter.setDataList(null);
        }
        friendApplyAdapter.addAll(friendApplyList);
    }

    /**
     * After a 500 ms delay, stops both spinners and lets the layout accept bottom pulls only when
     * more pages exist, so a bottom pull is never offered past the last page.
     */
    public void completeRefresh() {
        friendApplySrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                friendApplySrl.setRefreshing(false);
                friendApplyAdapter.setRefreshing(false);
                if (hasMore) {
                    friendApplySrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
                } else {
                    friendApplySrl.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }
        }, 500);
    }

    /**
     * On server success, sets the request's state to 2 for type 1 and to 3 otherwise, then redraws
     * row pos with it.
     */
    private void acceptApply(final FriendRequest friendApply, final int type, final int pos) {
        FriendRemote.with(TAG).acceptApply(friendApply.getId(), type, new DefaultResponseListener<APIResult<EmptyContent>>() {
            @Override
            public void onSuccess(APIResult<EmptyContent> response) {
                if (type == 1) {
                    friendApply.setState(2);
                } else {
                    friendApply.setState(3);
                }
                friendApplyAdapter.updateItem(pos, friendApply);
            }

            @Override
            protected boolean useProgress() {
                return true;
            }
        });
    }

    /**
     * Static nested so it holds no implicit activity reference; loads go to onSuccessLoad only
     * while the container instance exists.
     */
    private static class FriendApplyListResponseListener extends DefaultWeakRefOfActivityResponseListener<APIResult<BasePage<FriendRequest>>, FriendApplyListActivity> {

        public FriendApplyListResponseListener(FriendApplyListActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(APIResult<BasePage<FriendRequest>> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoad(response);
            }
        }

        /**
         * Stopping the spinners here rather than in onSuccess keeps them apart from the success
         * handling; this step too needs the activity to still exist.
         */
        @Override
        public void afterResponse() {
            super.afterResponse();
            if (getContainerInstance() != null) {
                getContainerInstance().completeRefresh();
            }
        }
    }
}
