/*
 * Lists notifications loaded through an AnswerMatchListPresenter, with a dismissible notice banner
 * above the list. Each row shows a notification's title, subtitle, time and icon, plus a red point
 * tied to parent node -4. Tapping a row opens a chat with the notification's source person and
 * clears that red point. Tapping the avatar opens the same person's home page instead. A long
 * press offers deletion: the row is removed from the adapter first, then the presenter is asked to
 * delete it and the red point is cleared. The banner's visibility depends on a stored flag and on
 * whether the bound page has items.
 */
package com.renrilin.pyyx.activities.answer;

import activity.PersonHomePageActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.RecyclerViewActivity;
import com.renrilin.pyyx.adapters.holder.NoticeHolderHelper;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.ChatRedHelper;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.notification.NotificationModule;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.notification.AnswerMatchListPresenter;
import com.renrilin.pyyx.presenter.notification.INotificationListView;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class AnswerMatchListActivity extends RecyclerViewActivity implements
        INotificationListView {

    private AnswerMatchListPresenter mPresenter;
    /**
     * The banner from the activity_recycler_with_notice layout. bindNotificationList and
     * deleteNotification decide its visibility.
     */
    private View mLayoutNotice;
    private MatchListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowBarLine(false);
        initView();
    }

    /**
     * The banner's close action hides it and stores the shown flag, so later calls to
     * bindNotificationList keep it hidden.
     */
    private void initView() {
        mLayoutNotice = findViewById(R.id.layout_notice);
        NoticeHolderHelper.init(mLayoutNotice, R.string
                .after_resonance_opposite_site_will_be_shown_here, () -> {
            mLayoutNotice.setVisibility(View.GONE);
            UserConfigSetting.setQuestionAnswerMatchNoticeShown(this);
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AnswerMatchListPresenter(new NotificationModule(), this);
    }

    /**
     * Supplies only a title for the empty state. deleteNotification also uses this when the last
     * row is removed.
     */
    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_more_question_answer_match);
        return emptyViewData;
    }

    @Override
    protected void loadPageData(boolean isFirst) {
        if (isFirst) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected void bindItemDecoration(RecyclerView recyclerView) {
        // Adds line dividers in the line color, passing 63 dp converted to pixels as the
        // decoration's offset.
        ItemDecorationHelperKt.addLineItemDecoration(recyclerView, DisplayHelper.dp2px(63), R
                .color.line);
    }

    @Override
    protected ListRecyclerViewAdapter createAdapter() {
        mAdapter = new MatchListAdapter();
        return mAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * The banner is shown only when it has not been dismissed and this particular page is
     * non-empty. For example, an undismissed banner that was visible on the first page is hidden
     * again if a later next-page call returns an empty list. Once the banner is dismissed, it
     * stays hidden for every page.
     */
    @Override
    public void bindNotificationList(boolean isFirst, List<Notification> list) {
        if (!UserConfigSetting.isQuestionAnswerMatchNoticeShown(this) && CollectionUtils
                .isNotEmpty(list)) {
            mLayoutNotice.setVisibility(View.VISIBLE);
        } else {
            mLayoutNotice.setVisibility(View.GONE);
        }
        bindData(isFirst, list);
    }

    @Override
    protected int getContentViewRes() {
        // Replaces the base layout with one that also contains layout_notice, which initView looks
        // up.
        return R.layout.activity_recycler_with_notice;
    }

    private class MatchHolder extends RecyclerViewHolder<Notification> implements
            View.OnClickListener, View.OnLongClickListener {

        /**
         * Updated on every bind. The listeners are set only once in the constructor and read this
         * field when clicked, so they follow the row's current notification.
         */
        private Notification mNotification;
        private TextView mTextDesc;
        private TextView mTextTime;
        private TextView mTextName;
        private RedPointView mRedPointView;
        private ImageView mImageAvatar;

        public MatchHolder(View itemView) {
            super(itemView);
            mTextDesc = (TextView) findViewById(R.id.text_desc);
            mTextTime = (TextView) findViewById(R.id.text_time);
            mTextName = (TextView) findViewById(R.id.text_name);
            mRedPointView = (RedPointView) findViewById(R.id.red_point_count);
            mImageAvatar = (ImageView) findViewById(R.id.image_avatar);
            // Opens the home page of the notification's source person, then posts the same sticky
            // "message" event that the comment list posts.
            mImageAvatar.setOnClickListener(v -> {
                PersonHomePageActivity.Companion.open(AnswerMatchListActivity.this, mNotification
                        .getSrcId());
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
            });
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(Notification notification) {
            mNotification = notification;
            bindRedPoint();
            mTextDesc.setText(notification.getSubtitle());
            mTextName.setText(notification.getTitle());
            mTextTime.setText(DateTimeUtils.formatTime(notification.getUpdatedAt()));
            ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(notification
                    .getIcon()), R.drawable.default_user_avatar);

        }

        /**
         * Sets the source id, parent id, group and tag for this row, then calls reload last, after
         * all of the row's identifiers are in place.
         */
        private void bindRedPoint() {
            mRedPointView.setSourceId(mNotification.getId());
            // -4 is the parent node id of answer match notifications
            mRedPointView.setParentId(-4L);
            mRedPointView.setGroup(NotificationNode.RedPointType.NOTIFICATION);
            mRedPointView.setTag(mNotification.getTitle());
            mRedPointView.reload();
        }

        @Override
        public void onClick(View v) {
            // Opens a chat with the source person, tagged FROM_ANSWER_MATCH. It then clears the
            // red point using the same notification id and parent -4 that bindRedPoint registered.
            ChatManager.getInstance().startChatToPerson(v.getContext(), mNotification.getSrcId(),
                    false, false, ChatFromType.FROM_ANSWER_MATCH);
            ChatRedHelper.clearRedPoint(mNotification.getId(), -4L);
        }

        @Override
        public boolean onLongClick(View v) {
            showDeleteNoticeDialog();
            return true;
        }

        private void showDeleteNoticeDialog() {
            AlertDialogHelper.showTextItemDialog(AnswerMatchListActivity.this, new
                    String[]{getString(R.string.action_delete)}, (dialog, which) ->
                    deleteNotification());
        }

        /**
         * Both getAdapterPosition calls run before notifyItemRemoved, so they return the same
         * position. The row is removed locally before the presenter's delete call. If that was the
         * last row, the empty view is shown and the banner is hidden along with it.
         */
        private void deleteNotification() {
            mAdapter.remove(getAdapterPosition());
            mAdapter.notifyItemRemoved(getAdapterPosition());
            if (mAdapter.getItemCount() == 0) {
                showEmptyView(getEmptyViewData());
                mLayoutNotice.setVisibility(View.GONE);
            }
            mPresenter.deleteNotification(mNotification.getId());
            ChatRedHelper.clearRedPoint(mNotification.getId(), -4L);
        }

    }

    private class MatchListAdapter extends ListRecyclerViewAdapter {

        /**
         * Uses the fully qualified support RecyclerView.ViewHolder because the imported
         * com.renrilin.widget.RecyclerView shadows that name in this file.
         */
        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_chat_list, parent, false);
            return new MatchHolder(view);
        }

    }
}
