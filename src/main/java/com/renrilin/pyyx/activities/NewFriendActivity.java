/*
 * Shows incoming friend requests as a paged list built on the shared friend-list screen. The
 * presenter loads pages and calls bindFriendList, which keeps the full FriendRequest objects in
 * mFriendRequestList and passes only each sender Person on to bindFriendData. Rows of the friend
 * view type are drawn by NewFriendHolder, which looks up its request by adapter position to fill
 * the message and source lines. For that lookup to work, the request list and the adapter rows
 * must stay in the same order and length.
 */
package com.renrilin.pyyx.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.data.model.FriendRequest;
import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.presenter.friend.NewFriendPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseFriendActivity implements IFriendView<FriendRequest> {

    private NewFriendPresenter mNewFriendPresenter;
    private List<FriendRequest> mFriendRequestList;

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its view, so loaded pages come back through
        // bindFriendList.
        mNewFriendPresenter = new NewFriendPresenter(new FriendModule(), this);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        // The refresh indicator is turned on here only for a first-page load.
        if (isFirstPage) {
            mNewFriendPresenter.loadFirstData();
            showRefreshing();
        } else {
            mNewFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<FriendRequest> dataList) {
        // Kept so holders can read each request's text and source by adapter position. Later
        // pages are appended so index i matches the adapter row i.
        if (mNewFriendPresenter.isFirstPage()) {
            mFriendRequestList = new ArrayList<>(dataList);
        } else {
            mFriendRequestList.addAll(dataList);
        }
        // Senders are collected in the same order as dataList, so row i of this page shows the
        // sender of request i.
        List<Person> personList = new ArrayList<>();
        for (FriendRequest friendRequest : dataList) {
            personList.add(friendRequest.getSender());
        }
        // The same first-page flag decides whether the base class replaces or appends rows, which
        // matches the choice made for mFriendRequestList above.
        bindFriendData(mNewFriendPresenter.isFirstPage(), personList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mNewFriendPresenter.onDestroy();
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new BaseFriendAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
                // Any view type other than TYPE_FRIEND falls through to the base adapter's holder.
                if (viewType == TYPE_FRIEND) {
                    return new NewFriendHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_base_friend, viewGroup, false));
                }
                return super.onCreateViewTypeHolder(viewGroup, viewType);
            }
        };
    }

    private class NewFriendHolder extends BaseFriendHolder {
        private TextView mTextExtra;

        public NewFriendHolder(View view) {
            super(view);
            // The view with id text_visit_time is reused here to show where the request came from.
            mTextExtra = (TextView) view.findViewById(R.id.text_visit_time);
        }

        @Override
        public void onBind(Person person) {
            super.onBind(person);
            // Relies on mPosition indexing into the requests of all pages bound so far.
            if(mFriendRequestList.get(mPosition) != null) {
                mTextDesc.setVisibility(View.VISIBLE);
                // An empty request message is replaced by the friend_apply_text_hint string, so
                // the description line always has text.
                if(StringUtils.isEmpty(mFriendRequestList.get(mPosition).getText())) {
                    mTextDesc.setText(getString(R.string.friend_apply_text_hint));
                } else {
                    mTextDesc.setText(mFriendRequestList.get(mPosition).getText());
                }
                // With no source text, the extra line is hidden rather than shown empty.
                if(StringUtils.isEmpty(mFriendRequestList.get(mPosition).getFrom())) {
                    mTextExtra.setVisibility(View.GONE);
                } else {
                    mTextExtra.setVisibility(View.VISIBLE);
                    mTextExtra.setText(mFriendRequestList.get(mPosition).getFrom());
                }
            }
        }
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        // Fills the empty state with an add-friend icon and two message strings.
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_add_friend);
        data.setEmptyStringRes(R.string.no_friends);
        data.setEmptyDetailStringRes(R.string.go_meet_friends);
        return data;
    }

}
