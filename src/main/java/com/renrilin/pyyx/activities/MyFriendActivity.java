/*
 * Lists the user's friends page by page through MyFriendPresenter on top of BaseFriendActivity.
 * Each friend row adds a chat shortcut. loadPageData picks the presenter call, results come back
 * through bindFriendList, and an empty result shows an add-friend prompt.
 */
package com.renrilin.pyyx.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivivan.data.model.Person;
import com.brivivan.module.friend.FriendModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.presenter.friend.MyFriendPresenter;

import java.util.List;

public class MyFriendActivity extends BaseFriendActivity implements IFriendView<Person> {

    private MyFriendPresenter mMyFriendPresenter;

    @Override
    protected void initPresenter() {
        mMyFriendPresenter = new MyFriendPresenter(new FriendModule(), this);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mMyFriendPresenter.loadFirstData();
        } else {
            mMyFriendPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> dataList) {
        // The presenter's own first-page flag travels with the list, so the base class binds it as
        // either a first or a later page.
        bindFriendData(mMyFriendPresenter.isFirstPage(), dataList);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_friend);
        data.setEmptyStringRes(R.string.no_friend_added);
        data.setEmptyDetailStringRes(R.string.go_to_add_friend);
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMyFriendPresenter.onDestroy();
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new FriendAdapter();
    }

    public static class FriendAdapter extends BaseFriendAdapter {
        /**
         * Only friend rows get the layout with the chat icon; every other view type falls back to
         * the base adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_FRIEND) {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_friend, viewGroup, false);
                holder = new FriendHolder(itemView);
            } else {
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }
            return holder;
        }
    }

    private static class FriendHolder extends BaseFriendHolder {

        public FriendHolder(View itemView) {
            super(itemView);

            // mPerson is read at click time, so the chat opens for whichever person the reused
            // holder shows at that moment.
            findViewById(R.id.icon_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatManager.getInstance().startChatToPerson(v.getContext(), mPerson.getId(), false, 0);
                }
            });
            // Puts the description to the left of the chat icon with a 12 dp gap so the two don't
            // overlap. The params object is changed in place while the holder is built, before the
            // row is laid out.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextDesc.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.icon_chat);
            params.rightMargin = DisplayHelper.dp2px(12);
        }
    }
}
