/*
 * Shows the system notification list on top of RecyclerViewActivity's paging. loadPageData maps
 * first-page and next-page requests to the SystemNotificationListPresenter, which delivers results
 * through bindNotificationList into bindData. Each row shows a name, a title, the update time and
 * an icon. Rows whose extension type is not OTHER get an arrow and a click handled by
 * SystemNotificationActionHelper, and a long press on any row offers a delete action. Deleting
 * removes the row locally, switches to the empty view if nothing is left, then asks the presenter
 * to delete it by id.
 */
package com.renrilin.pyyx.activities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.api.model.NotificationExt;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.SystemNotificationActionHelper;
import com.renrilin.pyyx.module.notification.NotificationModule;
import com.renrilin.pyyx.presenter.notification.INotificationListView;
import com.renrilin.pyyx.presenter.notification.SystemNotificationListPresenter;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.List;

public class SystemNotificationListActivity extends RecyclerViewActivity implements INotificationListView {

    private NotificationAdapter mAdapter;
    private SystemNotificationListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the list and paging are already set up when the bar line
        // is hidden.
        setShowBarLine(false);
    }

    @Override
    protected void initPresenter() {
        // Called from the base onCreate before the views are looked up, so the presenter exists
        // before paging starts.
        mPresenter = new SystemNotificationListPresenter(new NotificationModule(), this);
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
        // The reference is kept so that holders can remove rows when deleting.
        mAdapter = new NotificationAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new RecyclerView.ItemDecoration() {

            // Created once per decoration and reused on every draw pass.
            private int lineHeight = DisplayHelper.dp2px(1);
            private Paint paint = new Paint();

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Each divider starts 63dp from the left and runs to the list's right edge.
                int x = DisplayHelper.dp2px(63);
                paint.setColor(ContextCompat.getColor( parent.getContext(), R.color.line));
                paint.setAntiAlias(true);
                // setColor replaces the alpha along with the color, so the alpha is set
                // afterwards: 0x56 is 86 of 255, roughly one third opaque.
                paint.setAlpha(0x56);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    // Drawn once for each attached child, from its bottom edge at x to the right
                    // edge one lineHeight lower.
                    c.drawLine(x, view.getBottom(), parent.getWidth(), view.getBottom() + lineHeight, paint);
                }

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets the 5dp top gap; a view with no adapter position
                // reports -1 and gets none.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DisplayHelper.dp2px(5);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        // The action helper is a shared singleton, so it is torn down together with this screen.
        SystemNotificationActionHelper.INSTANCE.destroy();
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        // The empty view shows the no-more-notification text instead of the base default.
        emptyViewData.setEmptyTitleStringRes(R.string.no_more_notification);
        return emptyViewData;
    }

    private class NotificationAdapter extends ListRecyclerViewAdapter {
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new NotificationHolder(parent);
        }
    }

    @Override
    public void bindNotificationList(boolean isFirstPage, List<Notification> notificationList) {
        // Forwards to the base bindData, which hands the page to the list helper.
        this.bindData(isFirstPage, notificationList);
    }

    private class NotificationHolder extends RecyclerViewHolder<Notification> implements View.OnLongClickListener {
        /**
         * Field initializers run after the super constructor has inflated itemView, so these
         * lookups find the row's views.
         */
        private TextView mTextViewTime = (TextView) itemView.findViewById(R.id.text_time);
        private TextView mTextTitle = (TextView) itemView.findViewById(R.id.text_title);
        private TextView mTextContent = (TextView) itemView.findViewById(R.id.text_notification);
        private ImageView mImageLogo = (ImageView) itemView.findViewById(R.id.image_logo);
        private IconFontTextView mIconTextArrow = (IconFontTextView) itemView.findViewById(R.id.icon_text_right_arrow);
        private Notification mNotification;

        public NotificationHolder(ViewGroup parent) {
            super(parent, R.layout.item_system_notification);
            // The long-click listener is set once per holder; the click listener is set on each
            // bind because it depends on the notification type.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(Notification notification) {
            mNotification = notification;
            buildText(notification);
            mTextViewTime.setText(DateTimeUtils.formatTime(notification.getUpdatedAt()));
            ImageLoadHelper.bindImageView(mImageLogo, mNotification.getIcon());
        }

        private void buildText(Notification notification) {
            mTextTitle.setText(notification.getName());
            mTextContent.setText(notification.getTitle());
            NotificationExt.Type type = notification.getNotificationExt().getType();
            if (type != NotificationExt.Type.OTHER) {
                mIconTextArrow.setVisibility(View.VISIBLE);
                // The lambda captures this bind's type and notification, and a later bind replaces
                // it.
                itemView.setOnClickListener(v -> SystemNotificationActionHelper.INSTANCE.action(
                        v.getContext(), type, notification
                ));
            } else {
                mIconTextArrow.setVisibility(View.GONE);
                // Clearing matters because holders are recycled; otherwise a row could keep the
                // click of a previous notification.
                itemView.setOnClickListener(null);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            showDeleteNoticeDialog();
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }

        private void showDeleteNoticeDialog() {
            AlertDialogHelper.showTextItemDialog(
                    SystemNotificationListActivity.this,
                    new String[]{getString(R.string.action_delete)},
                    (index, item) -> deleteNotification()
            );
        }

        private void deleteNotification() {
            // The row is removed from the adapter data and the removal is announced so the list
            // updates.
            mAdapter.remove(getAdapterPosition());
            mAdapter.notifyItemRemoved(getAdapterPosition());
            // When the last row is removed, the empty view is shown with the same empty data as
            // the initial load.
            if (mAdapter.getItemCount() == 0) {
                showEmptyView(getEmptyViewData());
            }
            // mNotification holds the item from the last bind, so the id sent matches the row just
            // removed.
            mPresenter.deleteNotification(mNotification.getId());
        }
    }

}
