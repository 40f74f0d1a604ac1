/*
 * Shows a paged list of answer-match notifications; tapping a row opens a chat with the matched
 * person, and a long press offers deletion. Paging goes through loadPageData, which asks
 * AnswerMatchListPresenter for the first or next page. bindNotificationList takes a page of
 * NotificationNew rows, sets the one-time notice bar's visibility and passes the rows on to
 * bindData. EventBus stays registered from onCreate to onDestroy so a CloseQuestionMatchEvent can
 * close the screen. The empty state's button posts a tab-change event and finishes.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.ChatFromType;
import com.brivivan.data.model.NotificationNew;
import com.brivivan.module.notification.NotificationModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.RecyclerProgressBarAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.EmptyViewWithButtonHolder;
import com.renrilin.pyyx.adapters.holder.EmptyViewWithButtonModel;
import com.renrilin.pyyx.adapters.holder.NoticeHolderHelper;
import com.renrilin.pyyx.chat.ChatListHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.event.CloseQuestionMatchEvent;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.notification.AnswerMatchListPresenter;
import com.renrilin.pyyx.presenter.notification.INotificationListView;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.views.RedPointView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AnswerMatchListActivity extends RecyclerViewActivity implements INotificationListView {
    private AnswerMatchListPresenter mPresenter;
    private MatchListAdapter mAdapter;

    /**
     * Handler for the empty view's button: it posts ChangeMainActivityTabEvent with index 1 so a
     * subscriber can switch tabs, then closes this screen.
     */
    private View.OnClickListener mEmptyViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new ChangeMainActivityTabEvent(1));
            finish();
        }
    };
    /**
     * Notice bar from activity_recycler_with_notice; bindNotificationList, the notice's close
     * callback and deleteNotification all change its visibility.
     */
    private View mLayoutNotice;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_recycler_with_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // CloseQuestionMatchEvent only while the activity exists.
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        mLayoutNotice = findViewById(R.id.layout_notice);
        // Closing the notice hides it and records in GlobalSetting that it has been shown, which
        // stops bindNotificationList from showing it on later loads.
        NoticeHolderHelper.init(mLayoutNotice, R.string.after_resonance_opposite_site_will_be_shown_here,
                new NoticeHolderHelper.NoticeCallback() {
                    @Override
                    public void close() {
                        mLayoutNotice.setVisibility(View.GONE);
                        GlobalSetting.setQuestionAnswerMatchNoticeShown(AnswerMatchListActivity.this);
                    }
                });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AnswerMatchListPresenter(new NotificationModule(), this);
    }

    @Override
    protected void addDataList(List dataList) {
        // mAdapter is assigned only in createAdapter, so that method has to have run before any
        // page is added.
        mAdapter.addMatchList(dataList);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewWithButtonModel data = new EmptyViewWithButtonModel();
        data.setIconStringRes(R.string.icon_make_friend);
        data.setEmptyStringRes(R.string.no_more_question_answer_match);
        data.setEmptyDetailStringRes(R.string.write_answer_to_make_common_friend);
        data.setButtonStringRes(R.string.go_to_anonymous_question_answer);
        return data;
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        // true restarts the list from the first page, and false asks the presenter for the page
        // after the ones already loaded.
        if (isFirstPage) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected RecyclerProgressBarAdapter createAdapter() {
        mAdapter = new MatchListAdapter();
        return mAdapter;
    }

    /**
     * EventBus delivers events to an onEventMainThread method on the UI thread, so finish() is
     * called there.
     */
    public void onEventMainThread(CloseQuestionMatchEvent event) {
        //关闭灵魂问答共振对方入口
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter comes from initPresenter and is released here before the EventBus
        // subscription is removed.
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void bindNotificationList(boolean isFirstPage, List<NotificationNew> dataList) {
        // The notice shows only if it has never been dismissed and this page has rows. For
        // example, a 3-row page with the notice not yet dismissed makes it visible, while an empty
        // page or an earlier close hides it.
        if (!GlobalSetting.isQuestionAnswerMatchNoticeShown(this) && CollectionUtils.isNotEmpty(dataList)) {
            mLayoutNotice.setVisibility(View.VISIBLE);
        } else {
            mLayoutNotice.setVisibility(View.GONE);
        }
        bindData(isFirstPage, dataList);
    }

    private class MatchListAdapter extends RecyclerProgressBarAdapter {
        /**
         * View type given to every row added through addMatchList, so onCreateViewTypeHolder
         * inflates item_chat_list and wraps it in a MatchHolder for those rows.
         */
        private static final int TYPE_MATCH = 110;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_MATCH) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_chat_list, viewGroup, false);
                holder = new MatchHolder(view);
            } else if (viewType == TYPE_EMPTY) {
                // Empty rows get the button variant wired to mEmptyViewOnClickListener, and any
                // other type falls back to the base adapter's holders.
                holder = EmptyViewWithButtonHolder.create(viewGroup, mEmptyViewOnClickListener);
            } else {
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }

            return holder;
        }

        public void addMatchList(List dataList) {
            addDataList(dataList , TYPE_MATCH);
        }
    }

    private class MatchHolder extends RecyclerViewHolder<NotificationNew> implements View.OnClickListener,
            View.OnLongClickListener {

        private NotificationNew mNotification;

        /**
         * Field initializers run after super(itemView) returns, so these view lookups happen once
         * per holder, not on every bind.
         */
        private TextView mTextDesc = (TextView) findViewById(R.id.text_desc);
        private TextView mTextTime = (TextView) findViewById(R.id.text_time);
        private TextView mTextName = (TextView) findViewById(R.id.text_name);
        private RedPointView mRedPointView = (RedPointView) findViewById(R.id.red_point_count);
        private ImageView mImageAvatar = (ImageView) findViewById(R.id.image_avatar);

        public MatchHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The bound row is kept so the click, long-click and delete handlers act on the
         * notification this recycled holder shows now.
         */
        public void onBind(NotificationNew data) {
            mNotification = data;

            bindRedPoint();

            mTextDesc.setText(data.getSubtitle());
            mTextName.setText(data.getTitle());
            mTextTime.setText(DateTimeUtils.formatTime(data.getUpdatedAt()));

            ImageLoadHelper.bindImageView(mImageAvatar, data.getIcon(), R.drawable.default_user_avatar, false);
        }

        private void bindRedPoint() {
            // Parent id -4 is also passed to ChatListHelper.clearNode in onClick and
            // deleteNotification; keep the three values equal so they refer to the same red-point
            // node.
            mRedPointView.setSourceId(mNotification.getId());
            mRedPointView.setParentId(-4l);
            mRedPointView.setGroup(NotificationNode.RedPointType.NOTIFICATION);
            mRedPointView.setTag(mNotification.getTitle());
            mRedPointView.reload();
        }

        @Override
        public void onClick(View v) {
            // Opens a chat with the notification's source person, tagged as coming from an answer
            // match, then clears this row's red point.
            ChatManager.getInstance().startChatToPerson(v.getContext(), mNotification.getSrcId(), false, 0,
                    ChatFromType.FROM_ANSWER_MATCH);
            ChatListHelper.clearNode(mNotification.getId(), -4l);

        }

        @Override
        public boolean onLongClick(View v) {
            showDeleteNoticeDialog();
            // Returning true marks the long press as consumed.
            return true;
        }

        private void showDeleteNoticeDialog() {
            AlertDialogHelper.showTextItemDialog(AnswerMatchListActivity.this,
                    new String[]{getString(R.string.action_delete)},
                    new AlertDialogHelper.SingleChoiceItemCallback() {
                        @Override
                        public void onClickItem(int checkedItem, String itemValue) {
                            deleteNotification();
                        }
                    });
        }

        private void deleteNotification() {
            // The row is removed from the adapter before the presenter's delete is requested, so
            // the list changes at once. When the last row goes, the empty view takes its place and
            // the notice is hidden.
            mAdapter.remove(getAdapterPosition());
            mAdapter.notifyItemRemoved(getAdapterPosition());
            if (mAdapter.getItemCount() == 0) {
                mAdapter.showEmptyView(getEmptyViewData());
                mLayoutNotice.setVisibility(View.GONE);
            }

            mPresenter.deleteNotification(mNotification.getId());
            ChatListHelper.clearNode(mNotification.getId(), -4l);
        }
    }
}
