/*
 * Shows a paged list of people who visited the current user, with their distance and last visit
 * time. PageListHelper owns the list, adapter and refresh layout and asks for pages through its
 * listener. The listener forwards to the presenter, which answers through bindFriendList and
 * loadComplete. A notice header appears above the list. Closing it stores a flag in
 * UserConfigSetting that keeps it hidden afterwards.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.view.View;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.adapters.holder.BaseFriendHolder;
import com.renrilin.pyyx.adapters.holder.HeadNoticeHolder;
import com.renrilin.pyyx.module.friend.FriendModule;
import com.renrilin.pyyx.presenter.friend.FriendsVisitedPresenter;
import com.renrilin.pyyx.presenter.friend.IFriendListView;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class FriendsVisitedActivity extends ActionBarActivity implements IFriendListView {

    private FriendsVisitedPresenter mPresenter;
    private PageListHelper mPageListHelper;
    private HeadNoticeHolder mHeadNoticeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBarLine(false);
        setContentView(R.layout.activity_recycler_with_notice);

        mPresenter = new FriendsVisitedPresenter(new FriendModule(), this);

        // The close callback only persists the dismissal; bindFriendList reads the flag back on
        // every page to decide visibility.
        mHeadNoticeHolder = new HeadNoticeHolder(findViewById(R.id.layout_notice));
        mHeadNoticeHolder.setNoticeText(getString(R.string.people_like_you));
        mHeadNoticeHolder.setCallback(new HeadNoticeHolder.Callback() {
            @Override
            public void close() {
                UserConfigSetting.setWhoSeeMeNoticed(FriendsVisitedActivity.this);
            }
        });

        PageRefreshLayout pageRefreshLayout = (PageRefreshLayout) findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        // The helper links refresh and load-more gestures to the two request callbacks below and
        // places results into the adapter.
        mPageListHelper = new PageListHelper(mRecyclerView, new FriendAdapter(), pageRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                mPresenter.loadFirstData();
            }

            @Override
            public void requestNextPage() {
                mPresenter.loadNextData();
            }
        });

        // The empty view is configured before the first load, so an empty first page already shows
        // the message.
        mPageListHelper.setEmptyViewData(getEmptyViewData());
        mPageListHelper.startPageLoading();

        // Adds line dividers in R.color.line, passing 63 dp converted to pixels by DisplayHelper.
        ItemDecorationHelperKt.addLineItemDecoration(mRecyclerView, DisplayHelper.dp2px(63), R.color.line);
    }

    @Override
    public void loadComplete(int requestPage, boolean hasMore) {
        // Ends the current refresh or load-more and records whether another page may be requested.
        mPageListHelper.finishRefresh(hasMore);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    protected void bindData(boolean isFirstPage, List list) {
        // Places a list directly, with the caller choosing replace or append.
        mPageListHelper.bindListResult(isFirstPage, list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.not_who_see_me);
        return emptyViewData;
    }

    @Override
    public void bindFriendList(List<Person> list) {
        // The notice is shown only while it has not been dismissed and the delivered page has
        // people. It is re-evaluated on every page, so an empty later page hides it too.
        if (!UserConfigSetting.isWhoSeeMeNoticed(this) && CollectionUtils.isNotEmpty(list)) {
            mHeadNoticeHolder.show();
        } else {
            mHeadNoticeHolder.hide();
        }
        // The presenter's own first-page state decides whether the helper replaces the list or
        // appends to it.
        mPageListHelper.bindListResult(mPresenter.isFirstPage(), list);
    }

    private class FriendAdapter extends BaseFriendAdapter {

        @Override
        protected BaseFriendHolder createFriendHolder(View root) {
            return new Holder(root);
        }
    }

    private class Holder extends BaseFriendHolder{

        public Holder(View root) {
            super(root);
        }

        @Override
        public void onBind(Person item) {
            super.onBind(item);
            mIconRightButton.setVisibility(View.GONE);
            mTextDistance.setText(item.getDistance());
            mTextVisitTime.setVisibility(View.VISIBLE);
            mTextVisitTime.setText(DateTimeUtils.formatTime(item.getLastAccessTime()));
        }
    }
}
