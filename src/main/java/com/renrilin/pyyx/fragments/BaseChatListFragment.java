/*
 * Shows a list of chats for one chat type chosen by a subclass, and replaces the whole list each
 * time the presenter delivers data. ChatListPresenter is built in onCreate and loads through the
 * loader manager. It reports back through bindData or showEmptyView, which use the refresh layout
 * and adapter that initView sets up. Each row is a ChatHolder that binds the date, title, last
 * message, disabled styling, avatar and red-point badge, and handles row taps, avatar taps and a
 * long-press delete. A delete removes the row, deletes the chat and its messages locally and
 * clears its red points.
 */
package com.renrilin.pyyx.fragments;

import activity.PersonHomePageActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.NumberUtil;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.ChatRedHelper;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.chat.ChatListPresenter;
import com.renrilin.pyyx.presenter.chat.IChatListView;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import de.greenrobot.event.EventBus;

import helper.ItemDecorationHelperKt;

import java.util.Calendar;
import java.util.List;

public abstract class BaseChatListFragment extends BaseFragment implements IChatListView {

    private ChatListAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private ChatListPresenter mPresenter;

    private PageRefreshLayout mRefrehLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before any view exists; bindData and showEmptyView dereference
        // mRefrehLayout and mAdapter, which exist only after initView has run.
        mPresenter = new ChatListPresenter(getLoaderManager(), this, getChatType());
        mPresenter.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the chat manager's current chat to 0 every time this list returns to the
        // foreground.
        ChatManager.setCurrentChat(0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refresh_recycle_view, container, false);
        initView(view);
        return view;
    }

    /**
     * Styling hook for subclasses: background color, a 5dp top gap, and no clipping so rows scroll
     * through the gap. It reads mRecyclerView, so it must run after initView.
     */
    protected void setTopPadding() {
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        mRecyclerView.setPadding(0, DisplayHelper.dp2px(5), 0, 0);
        mRecyclerView.setClipToPadding(false);
    }

    protected abstract EmptyViewData getEmptyViewModel();

    @Override
    public void showEmptyView() {
        // The empty view content comes from the subclass, so each chat type can show its own
        // message.
        mRefrehLayout.showEmptyView(getEmptyViewModel());
    }

    protected ChatListAdapter createAdapter() {
        return new ChatListAdapter();
    }

    protected void initView(View view) {
        mAdapter = createAdapter();
        mRefrehLayout = (PageRefreshLayout) view.findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        // Refresh, load-more and overscroll bounce are all off, because bindData always replaces
        // the complete list rather than adding a page.
        mRefrehLayout.setEnableRefresh(false);
        mRefrehLayout.setEnableLoadmore(false);
        mRefrehLayout.setEnableOverScrollBounce(false);
        mRecyclerView = (RecyclerView) view.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Adds divider lines between rows, configured with a 63dp value and the line color.
        ItemDecorationHelperKt.addLineItemDecoration(mRecyclerView, DisplayHelper.dp2px(63), R.color.line);
    }

    @Override
    public void bindData(List<Chat> chatList) {
        // Hides any page view, clears the adapter, adds the new chats and redraws every row; an
        // empty chatList leaves an empty list, and showing the empty view is left to
        // showEmptyView.
        mRefrehLayout.hidePageView();
        mAdapter.clear();
        mAdapter.addItemDataList(chatList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    protected abstract ChatShowType getChatType();

    /**
     * mChat is set in onBind and the listeners read it at click time, so a tap acts on whatever
     * chat the recycled holder currently shows.
     */
    class ChatHolder extends RecyclerViewHolder<Chat> implements View.OnLongClickListener {

        private Chat mChat;

        protected ImageView mAvatar;

        protected TextView mTitle;

        protected TextView mSubtitle;

        protected TextView mDate;

        protected RedPointView mRedPointView;

        public ChatHolder(View itemView) {
            super(itemView);
            mAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            mTitle = (TextView) itemView.findViewById(R.id.text_title);
            mSubtitle = (TextView) itemView.findViewById(com.renrilin.pyyx.user.R.id.text_desc);
            mDate = (TextView) itemView.findViewById(R.id.text_date);
            mRedPointView = (RedPointView) itemView.findViewById(R.id.red_point_count);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(v -> onItemClick(mChat));
            mAvatar.setOnClickListener(v -> {
                // Parses with 0 as the fallback, so a missing or unparseable id fails the check
                // below, and the tap then opens the chat the same way a row tap does.
                long personId = NumberUtil.parseLong(mChat.getToPersonId(),0);
                if(personId > 0 && 100L != personId){
                    // The sticky event stays on the bus, so subscribers that register later still
                    // receive it.
                    PersonHomePageActivity.Companion.open(getContext(),personId);
                    ToPersonHomePageEvent event = new ToPersonHomePageEvent("message");
                    EventBus.getDefault().postSticky(event);
                }else {
                    onItemClick(mChat);
                }
            });
        }

        @Override
        public void onBind(Chat chat) {
            mChat = chat;
            // updatedAt is scaled as seconds to milliseconds. A null value or a year before 2010
            // hides the date: 0 maps to 1970 and is hidden, while 1500000000 maps to 2017 and is
            // shown.
            if (null != mChat.getUpdatedAt() && !isInvalidDate(mChat.getUpdatedAt() * 1000)) {
                String date = DateTimeUtils.formatTime(mChat.getUpdatedAt() * 1000);
                mDate.setVisibility(View.VISIBLE);
                mDate.setText(date);
            } else {
                mDate.setVisibility(View.GONE);
            }
            mTitle.setText(mChat.getToUserName());
            if (TextUtils.isEmpty(mChat.getLastMsgText())) {
                mSubtitle.setVisibility(View.GONE);
            } else {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(mChat.getLastMsgText());
            }
            // Both branches set the avatar state, background, text color and icon because holders
            // are recycled; without the else branch a reused row would keep a disabled chat's
            // error color and icon.
            if (mChat.getIsDisabled() != null && mChat.getIsDisabled()) {
                mAvatar.setEnabled(false);
                itemView.setBackgroundResource(R.color.white);
                mSubtitle.setTextColor(ContextCompat.getColor(mSubtitle.getContext(), R.color.error_2));
                IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(mSubtitle.getContext(),
                        R.string.icon_info_solid,
                        R.dimen.dp_13,
                        R.color.error_2,
                        R.dimen.dp_14);
                mSubtitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mSubtitle.setCompoundDrawablePadding(DisplayHelper.dp2px(2));
            } else {
                mAvatar.setEnabled(true);
                itemView.setBackgroundResource(R.drawable.bg_ripple);
                mSubtitle.setTextColor(ContextCompat.getColor(mSubtitle.getContext(), R.color.title_2));
                mSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mSubtitle.setCompoundDrawablePadding(0);
            }
            bindImage(mChat);
            bindRedPoint();
        }

        /**
         * Takes milliseconds and checks the year in the device's default time zone.
         */
        private boolean isInvalidDate(long date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            return calendar.get(Calendar.YEAR) < 2010;
        }

        /**
         * The badge is keyed by chat id under the parent node of this fragment's chat type, tagged
         * with the user name, and reload refreshes what it shows.
         */
        private void bindRedPoint() {
            if (showRedPointNum(mChat.getChatId())) {
                mRedPointView.setDisplayStyle(RedPointView.DisplayStyle.NUMBER);
            } else {
                mRedPointView.setDisplayStyle(RedPointView.DisplayStyle.DOT);
            }
            mRedPointView.setSourceId(mChat.getChatId());
            mRedPointView.setParentId(NotificationNode.getParentIdByChatRealType(getChatType()));
            mRedPointView.setGroup(NotificationNode.RedPointType.NOTIFICATION);
            mRedPointView.setTag(mChat.getToUserName());
            mRedPointView.reload();
        }

        /**
         * Loads the resized avatar, with the default avatar as placeholder; subclasses may
         * override this to bind a different image.
         */
        protected void bindImage(Chat chat) {
            ImageLoadHelper.bindImageView(mAvatar, PicResizeUtils.getAvatar(chat.getToUserAvatar()),
                    R.drawable.default_user_avatar);
        }

        /**
         * Taps on a null or disabled chat do nothing. Otherwise the chat screen opens for this
         * chat id and its red point under the chat type's parent node is cleared.
         */
        protected void onItemClick(Chat chat) {
            if (chat != null && (chat.getIsDisabled() == null || !chat.getIsDisabled())) {
                startActivity(ChatActivity.createChatIntent(mContext, chat.getChatId()));
                ChatRedHelper.clearRedPoint(chat.getChatId(), NotificationNode.getParentIdByChatRealType(getChatType()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The adapter position is read when the delete item is chosen, not at the moment of
            // the long press, and only while this holder still shows the long-pressed chat.
            final Chat chat = mChat;
            AlertDialogHelper.showTextItemDialog(
                mContext,
                new String[]{getString(R.string.action_delete)},
                (dialog, which) -> {
                    if (chat != null && chat.getChatId() != null && mChat != null
                            && chat.getChatId().equals(mChat.getChatId())) {
                        removeChat(getAdapterPosition(), chat.getChatId(), chat.getUpdatedAt());
                    }
                });
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

        /**
         * Example: chatId 7 or -101 returns true, which shows a count, while 0 or -50 returns
         * false, which shows a dot.
         */
        private boolean showRedPointNum(long chatId) {
            if (chatId > 0 ||
                    chatId < -100) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Rows are ChatHolders inflated from the chat list item layout; the list storage comes from
     * ListRecyclerViewAdapter.
     */
    protected class ChatListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false);
            return new ChatHolder(itemView);
        }
    }

    public void showToast(String text) {
        PageAlert.showMsg(getActivity(), text);
    }

    /**
     * Animates only the removed row and switches to the empty view once the last row is gone; the
     * local data and red points are cleared after the list is updated.
     */
    protected void removeChat(int index, long chatId, Long updateAt) {
        mAdapter.remove(index);
        mAdapter.notifyItemRemoved(index);
        if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        }
        deleteLocalChat(chatId);
        clearRedPointWhenDelete(chatId);
    }

    private void deleteLocalChat(long chatId) {
        // Deletes the chat record and its message list, then clears the red point keyed by the
        // chat type's own value; clearRedPointWhenDelete keys it by the parent node id instead.
        ChatDatabaseHelper.deleteChat(chatId);
        ChatDatabaseHelper.deleteIMMessageList(chatId);
        ChatRedHelper.clearRedPoint(chatId, getChatType().getValue());
    }

    protected void clearRedPointWhenDelete(long chatId) {
        // Subclasses may override this to clear red points differently after a delete.
        ChatRedHelper.clearRedPoint(chatId, NotificationNode.getParentIdByChatRealType(getChatType()));
    }
}
