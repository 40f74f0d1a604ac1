/*
 * A list of people who viewed the user, paged through BaseFriendActivity with WhoSeeMePresenter
 * and FriendModule. Each bound page updates the toolbar title with the total viewer count. It
 * shows a notice until the user closes it, which is recorded in GlobalSetting, and appends the
 * people to the list. Each row shows the person's last access time.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivan.data.model.FriendsSeenMePageData;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.NoticeHolderHelper;
import com.renrilin.pyyx.presenter.friend.IWhoSeeMeView;
import com.renrilin.pyyx.presenter.friend.WhoSeeMePresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.GlobalSetting;

public class WhoSeeMeActivity extends BaseFriendActivity implements IWhoSeeMeView {
    private View mLayoutNotice;

    private WhoSeeMePresenter mWhoSeeMePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title stays blank until the first page arrives and bindFriendsSeenMePageData sets
        // the count.
        setToolBarTitle(getString(R.string.none));
        // The notice view is part of activity_friend_seen_me, the layout this class supplies
        // through getContentViewLayout.
        mLayoutNotice = findViewById(R.id.layout_notice);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_friend_seen_me;
    }

    @Override
    protected void initPresenter() {
        // Unlike VideoFriendPresenter, this constructor takes the module first and the view
        // second.
        mWhoSeeMePresenter = new WhoSeeMePresenter(new FriendModule(), this);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mWhoSeeMePresenter.loadFirstData();
        } else {
            mWhoSeeMePresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendsSeenMePageData(FriendsSeenMePageData data) {
        // The title uses the total count reported with each page, so it is rewritten on every page
        // load.
        setToolBarTitle(getString(R.string.frien_num_seen_me, data.getTotalCount()));
        // The notice shows only while it has not been dismissed and the page has people. The
        // visibility check keeps NoticeHolderHelper from being set up again on later pages. A
        // later empty page, or a dismissal, hides it.
        if (!GlobalSetting.isWhoSeeMeNoticed(this)
                && CollectionUtils.isNotEmpty(data.getDataList())) {
            if (mLayoutNotice.getVisibility() != View.VISIBLE) {
                mLayoutNotice.setVisibility(View.VISIBLE);
                NoticeHolderHelper.init(mLayoutNotice, R.string.people_like_you,
                        mNoticeCallback);
            }
        } else {
            mLayoutNotice.setVisibility(View.GONE);
        }
        bindFriendData(mWhoSeeMePresenter.isFirstPage(), data.getDataList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWhoSeeMePresenter.onDestroy();
    }

    /**
     * Field initialisers run before onCreate, so this callback exists before the first page is
     * bound. Closing the notice stores the flag, so later pages take the hide branch.
     */
    private NoticeHolderHelper.NoticeCallback mNoticeCallback = new NoticeHolderHelper.NoticeCallback() {
        @Override
        public void close() {
            GlobalSetting.setWhoSeeMeNoticed(WhoSeeMeActivity.this);
        }
    };

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_friend);
        data.setEmptyStringRes(R.string.no_one_seen_you);
        // The detail line uses the shared "none" string, like the blank title and a missing access
        // time.
        data.setEmptyDetailStringRes(R.string.none);
        return data;
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new WhoSeeMeAdapter();
    }

    private class WhoSeeMeHolder extends BaseFriendHolder {

        public WhoSeeMeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Person data) {
            super.onBind(data);
            // A person with no recorded access time gets the placeholder text instead of a
            // formatted time.
            if (data.getLastAccessTime() == null) {
                mTextDesc.setText(R.string.none);
            } else {
                mTextDesc.setText(getString(R.string.last_access_time, DateTimeUtils.formatTime(data.getLastAccessTime())));
            }
        }
    }

    private class WhoSeeMeAdapter extends BaseFriendAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                // friend item view type
                case TYPE_FRIEND:
                    View view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_base_friend, viewGroup, false);
                    holder = new WhoSeeMeHolder(view);
                    break;
                default:
                    holder = super.onCreateViewTypeHolder(viewGroup, viewType);
                    break;
            }
            return holder;
        }
    }
}
