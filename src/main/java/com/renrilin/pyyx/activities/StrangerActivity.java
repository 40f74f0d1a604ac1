/*
 * Shows chat conversations with people as rows of the shared friend list screen. loadPageData
 * starts a first-page or next-page load, and each page of conversations arrives in bindFriendList.
 * There the conversations are stored in mConversationList and each one is turned into a Person for
 * the base list. StrangerHolder pairs each Person row with the conversation at the same position
 * to show the last message and update time, and a click opens that conversation's chat.
 */
package com.renrilin.pyyx.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.Message;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.module.chat.ChatModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.presenter.friend.IFriendView;
import com.renrilin.pyyx.presenter.friend.StrangerPresenter;
import com.renrilin.pyyx.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StrangerActivity extends BaseFriendActivity implements IFriendView<Conversation> {

    private StrangerPresenter mStrangerPresenter;
    private List<Conversation> mConversationList;

    @Override
    protected void initPresenter() {
        mStrangerPresenter = new StrangerPresenter(new ChatModule(), this);
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mStrangerPresenter.loadFirstData();
            // The spinner is turned on only for a first-page load.
            showRefreshing();
        } else {
            mStrangerPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Conversation> dataList) {

        // The conversations are kept because the holders look up the last message, update time and
        // chat id by the same index as the person list. Later pages are appended.
        if (mStrangerPresenter.isFirstPage()) {
            // Copying into a new list means appending later pages does not change the list the
            // caller passed in.
            this.mConversationList = new ArrayList<>(dataList);
        } else {
            this.mConversationList.addAll(dataList);
        }
        List<Person> mPersonList = new ArrayList<>();
        Person mPerson;
        // One Person is built for each conversation even when the other user is missing, with
        // empty fields in that case, so that person and conversation indices stay in step.
        for (Conversation conversation : dataList) {
            Conversation.ChatUser chatUser = conversation.getToUser();
            mPerson = new Person();
            if (chatUser != null) {
                mPerson.setName(chatUser.getName());
                mPerson.setAvatar(chatUser.getAvatar());
                mPerson.setAge(chatUser.getAge());
                mPerson.setSex(chatUser.getSex());
            }

            mPersonList.add(mPerson);
        }
        // The page flag comes from the presenter, the same check used above, so the base list and
        // mConversationList are reset or extended together.
        bindFriendData(mStrangerPresenter.isFirstPage(), mPersonList);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_friend);
        data.setEmptyStringRes(R.string.no_greet);
        data.setEmptyDetailStringRes(R.string.go_meet_friends);
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStrangerPresenter.onDestroy();
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        return new BaseFriendAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
                // Only friend rows use StrangerHolder with item_base_friend; every other view type
                // goes to the base adapter.
                if (viewType == TYPE_FRIEND) {
                    return new StrangerHolder(LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_base_friend, viewGroup, false));
                }
                return super.onCreateViewTypeHolder(viewGroup, viewType);
            }
        };
    }

    private class StrangerHolder extends BaseFriendHolder {
        private TextView mTextExtra;

        public StrangerHolder(View itemView) {
            super(itemView);
            // In this row, this view shows the conversation's update time.
            mTextExtra = (TextView) itemView.findViewById(R.id.text_visit_time);
        }

        @Override
        public void onBind(Person person) {
            super.onBind(person);
            // mPosition indexes mConversationList directly, relying on the one-to-one mapping
            // built in bindFriendList; only a non-null entry updates the description and time
            // views.
            if (mConversationList.get(mPosition) != null) {
                Message message = mConversationList.get(mPosition).getLastMessage();
                // The description shows only when there is a last message with non-empty text;
                // otherwise it is hidden.
                if (message != null && !StringUtils.isEmpty(message.getText())) {
                    mTextDesc.setVisibility(View.VISIBLE);
                    mTextDesc.setText(message.getText());
                } else {
                    mTextDesc.setVisibility(View.GONE);
                }

                // An update time of zero or less hides the time view. Otherwise the value is
                // multiplied by 1000L in long arithmetic before formatting; for example, 60
                // becomes 60,000.
                if (mConversationList.get(mPosition).getUpdatedAt() > 0) {
                    mTextExtra.setVisibility(View.VISIBLE);
                    mTextExtra.setText(DateTimeUtils.formatTime(
                            mConversationList.get(mPosition).getUpdatedAt() * 1000L));
                } else {
                    mTextExtra.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the chat for this row's conversation, found by the same position.
            startActivity(ChatActivity.createChatIntent(StrangerActivity.this, mConversationList.get(mPosition).getId()));
        }
    }
}
