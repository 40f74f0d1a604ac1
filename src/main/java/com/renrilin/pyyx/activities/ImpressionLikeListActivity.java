/*
 * Lists likes received on the user's impressions as a paged recycler list, with data from a
 * notification presenter. The base class drives the hooks for the presenter, adapter, divider,
 * empty view and page loading, and the presenter returns each page through bindNotificationList.
 * Tapping a row clears its unread count, marks the notification read and opens the impression. The
 * delete action asks the presenter to delete the item and removes the row locally.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionLikeAdapter;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.module.notification.NotificationModule;
import com.renrilin.pyyx.presenter.notification.IImpressionLikeListView;
import com.renrilin.pyyx.presenter.notification.ImpressionLikeListPresenter;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.widget.RecyclerView;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class ImpressionLikeListActivity extends RecyclerViewActivity implements IImpressionLikeListView {
    private ImpressionLikeAdapter mAdapter;
    private ImpressionLikeListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadSpace();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ImpressionLikeListPresenter(new NotificationModule(), this);
    }

    @Override
    protected void loadPageData(boolean isRefresh) {
        // A refresh reloads from the first page, and any other call asks the presenter for the
        // next page.
        if (isRefresh) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected void bindItemDecoration(RecyclerView recyclerView) {
        // Adds a line divider in the line colour, passing 12dp converted to pixels to the helper.
        ItemDecorationHelperKt.addLineItemDecoration(recyclerView, DisplayHelper.dp2px(12), R.color.line);
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_like_impression);
        return emptyViewData;
    }

    @Override
    protected ListRecyclerViewAdapter createAdapter() {
        mAdapter = new ImpressionLikeAdapter();
        mAdapter.setItemListener(mItemListener);
        return mAdapter;
    }

    private final ImpressionLikeAdapter.ItemListener mItemListener = new ImpressionLikeAdapter.ItemListener() {

        @Override
        public void onItemClick(ImpressionLikeData data) {
            // The unread count is reset locally and the whole list is redrawn before the read
            // request is sent, so the row updates without waiting for the presenter.
            data.setUnReadCount(0);
            mAdapter.notifyDataSetChanged();
            mPresenter.readNotification(data.getId());
            SingleImpressionDetailActivity.start(ImpressionLikeListActivity.this, data.getSrcId());
        }

        @Override
        public void deleteComment(long commentId, int positon) {
            // The dialog has only one item, so its position is ignored and the captured row
            // position decides which row goes. The row leaves the adapter at once, and the empty
            // view appears when the count reaches zero.
            AlertDialogHelper.showTextItemDialog(ImpressionLikeListActivity.this, new String[]{getString(R.string.action_delete)}, (position, text) -> {
                mPresenter.deleteComment(commentId);
                mAdapter.remove(positon);
                mAdapter.notifyItemRemoved(positon);
                if (mAdapter.getItemCount() == 0) {
                    showEmptyView(getEmptyViewData());
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown has run.
        mPresenter.onDestroy();
    }

    @Override
    public void bindNotificationList(boolean isRefresh, List<ImpressionLikeData> notificationList) {
        bindData(isRefresh, notificationList);
    }
}
