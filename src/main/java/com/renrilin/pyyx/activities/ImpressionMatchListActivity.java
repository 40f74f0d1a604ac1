/*
 * Shows a paged list of impression-match notifications. The base RecyclerViewActivity hooks create
 * the presenter and the adapter, and they ask the presenter for the first or the next page. Each
 * delivered page arrives through the view method bindNotificationList. Each row, drawn by
 * MatchHolder, shows a time, a title, an avatar, a subtitle, an optional impression image and a
 * red-point badge; a tap opens a chat and clears the badge, and a long press offers deletion. A
 * notice banner sits above the list until the user dismisses it, and that choice is stored in
 * UserConfigSetting.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.adapters.holder.NoticeHolderHelper;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.ImpressionMatchData;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.ChatRedHelper;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.notification.NotificationModule;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.notification.IImpressionMatchListView;
import com.renrilin.pyyx.presenter.notification.ImpressionMatchListPresenter;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ImpressionMatchListActivity extends RecyclerViewActivity implements IImpressionMatchListView {
    private MatchListAdapter mAdapter;
    private ImpressionMatchListPresenter mPresenter;
    private View mLayoutNotice;
    /**
     * Handles the empty-state button: it posts a ChangeMainActivityTabEvent with index 2 on the
     * default EventBus and then closes this screen, leaving the event's subscribers to act on it.
     */
    private View.OnClickListener mEmptyViewOnClickListener = view -> {
        EventBus.getDefault().post(new ChangeMainActivityTabEvent(2));
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Runs after super.onCreate and looks up R.id.layout_notice in the activity's content, so the
     * layout from getContentViewRes must contain that view.
     */
    private void initView() {
        mLayoutNotice = findViewById(R.id.layout_notice);
        // The dismiss callback hides the banner at once and also stores the shown flag, so
        // bindNotificationList keeps the banner hidden for every later page and visit.
        NoticeHolderHelper.init(mLayoutNotice, R.string.impression_match_notice, () -> {
            mLayoutNotice.setVisibility(View.GONE);
            UserConfigSetting.setImpressionMatchNoticeShown();
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ImpressionMatchListPresenter(new NotificationModule(), this);
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setDrawableRes(R.drawable.icon_empty);
        emptyViewData.setEmptyTitleStringRes(R.string.no_more_impression_matching);
        emptyViewData.setEmptyDetailStringRes(R.string.enrich_yourself_index_can_make_more_matching);
        emptyViewData.setButtonStringRes(R.string.go_to_myself_index);
        emptyViewData.setButtonClickListener(mEmptyViewOnClickListener);

        return emptyViewData;
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        if (isFirstPage) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected ListRecyclerViewAdapter createAdapter() {
        mAdapter = new MatchListAdapter();
        return mAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter was built with this activity as its view, so it is told when the activity
        // is destroyed.
        mPresenter.onDestroy();
    }

    @Override
    public void bindNotificationList(boolean isFirstPage, List<ImpressionMatchData> matchDataList) {
        // The banner is visible only while it has never been dismissed and the delivered page has
        // items. The check runs again for every page, so a later empty page hides it again.
        if (!UserConfigSetting.isImpressionMatchNoticeShown() && CollectionUtils.isNotEmpty(matchDataList)) {
            mLayoutNotice.setVisibility(View.VISIBLE);
        } else {
            mLayoutNotice.setVisibility(View.GONE);
        }
        bindData(isFirstPage, matchDataList);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_recycler_with_notice;
    }

    private class MatchListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_impression_match_list, parent, false);
            return new MatchHolder(v);
        }
    }

    /**
     * Keeps the last bound item in mImpressionMatchData so that the click, long-click and delete
     * handlers act on the item currently shown by this holder.
     */
    private class MatchHolder extends RecyclerViewHolder<ImpressionMatchData> implements View.OnClickListener
            , View.OnLongClickListener {
        private ImageView mImageViewImpression;
        private ImageView mImageViewUserAvatar;
        private TextView mTextViewImpression;
        private ImpressionMatchData mImpressionMatchData;
        private TextView mTextViewTime;
        private TextView mTextViewUserName;
        private RedPointView mRedPointView;

        public MatchHolder(View itemView) {
            super(itemView);
            mImageViewImpression = (ImageView) itemView.findViewById(R.id.image_view_impression);
            mImageViewUserAvatar = (ImageView) itemView.findViewById(R.id.image_view_avatar);
            mTextViewImpression = (TextView) itemView.findViewById(R.id.text_view_impression);
            mTextViewTime = (TextView) itemView.findViewById(R.id.text_view_time);
            mTextViewUserName = (TextView) itemView.findViewById(R.id.text_view_user_name);
            mRedPointView = (RedPointView) itemView.findViewById(R.id.red_point_count);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(ImpressionMatchData object) {
            mImpressionMatchData = object;

            mTextViewTime.setText(DateTimeUtils.formatTime(object.getUpdatedAt()));
            mTextViewUserName.setText(object.getTitle());

            // Loads the resized avatar URL, with default_user_avatar as the fallback drawable.
            ImageLoadHelper.bindImageView(mImageViewUserAvatar, PicResizeUtils.getAvatar(object.getIcon()),
                    R.drawable.default_user_avatar);
            bindImpression();
            bindRedPoint();
        }

        /**
         * Keys the badge by the item id with the fixed parent -5L. The same id and parent pair is
         * passed to ChatRedHelper.clearRedPoint in onClick and in deleteNotification, so all three
         * places must use the same values.
         */
        private void bindRedPoint() {
            mRedPointView.setSourceId(mImpressionMatchData.getId());
            mRedPointView.setParentId(-5L);
            mRedPointView.setGroup(NotificationNode.RedPointType.NOTIFICATION);
            mRedPointView.setTag(mImpressionMatchData.getTitle());
            mRedPointView.reload();
        }

        private void bindImpression() {
            mTextViewImpression.setText(mImpressionMatchData.getSubtitle());
            // Without expand data, only the subtitle text changes and the impression image view is
            // left as it was.
            if (mImpressionMatchData.getExpandData() == null) {
                return;
            }
            ImageLoadHelper.bindImageView(mImageViewImpression,
                    PicResizeUtils.getP3Url(mImpressionMatchData.getExpandData().getImpImage()));
        }

        @Override
        public void onClick(View v) {
            // The chat opens with getSrcId, while the badge is keyed by getId, so the two ids are
            // separate fields of the item.
            ChatManager.getInstance().startChatToPerson(ImpressionMatchListActivity.this, mImpressionMatchData.getSrcId()
                    , false, false, ChatFromType.FROM_IMPRESSION_MATCH);

            ChatRedHelper.clearRedPoint(mImpressionMatchData.getId(), -5L);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so onClick does not also fire for the same
            // gesture.
            showDeleteNoticeDialog();
            return true;
        }

        private void showDeleteNoticeDialog() {
            // The dialog offers a single delete entry, so the callback ignores which position or
            // text was picked.
            AlertDialogHelper.showTextItemDialog(ImpressionMatchListActivity.this, new String[]{ImpressionMatchListActivity.this.getString(R.string.action_delete)}, (position, text) -> deleteNotification());
        }

        private void deleteNotification() {
            // The row leaves the adapter before the presenter is asked to delete, so the list
            // updates without waiting for that call.
            mAdapter.remove(getAdapterPosition());
            mAdapter.notifyItemRemoved(getAdapterPosition());
            //删除后列表为空时显示空页面
            if (mAdapter.getItemCount() == 0) {
                // The empty view reuses getEmptyViewData, so it gets the same texts and button as
                // the initial empty state. The banner is hidden along with the list.
                showEmptyView(getEmptyViewData());
                mLayoutNotice.setVisibility(View.GONE);
            }
            // mImpressionMatchData still refers to the removed item, so its id stays available
            // after the row is gone.
            mPresenter.deleteNotification(mImpressionMatchData.getId());
            ChatRedHelper.clearRedPoint(mImpressionMatchData.getId(), -5L);
        }
    }
}
