/*
 * Lists comments left on the user's impressions as a paged recycler list, with data from a
 * notification presenter. The base class calls initPresenter, createAdapter and loadPageData, and
 * the presenter returns each page through bindNotificationList, which forwards it to the shared
 * bindData. A row tap marks the notification read and opens the impression. The delete action asks
 * the presenter to delete the comment and removes the row locally.
 */
package com.renrilin.pyyx.activities;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionCommentListAdapter;
import com.renrilin.pyyx.api.model.ImpressionCommentData;
import com.renrilin.pyyx.module.notification.NotificationModule;
import com.renrilin.pyyx.presenter.notification.IImpressionCommentListView;
import com.renrilin.pyyx.presenter.notification.ImpressionCommentListPresenter;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;

import java.util.List;

@Deprecated
public class ImpressionCommentListActivity extends RecyclerViewActivity implements IImpressionCommentListView {

    private ImpressionCommentListAdapter mAdapter;
    private ImpressionCommentListPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new ImpressionCommentListPresenter(new NotificationModule(), this);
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
    protected ListRecyclerViewAdapter createAdapter() {
        mAdapter = new ImpressionCommentListAdapter();
        mAdapter.setItemListener(mItemListener);
        return mAdapter;
    }

    private final ImpressionCommentListAdapter.ItemListener mItemListener = new ImpressionCommentListAdapter.ItemListener() {
        @Override
        public void openImpDetail(long notificationId, long impressionId) {
            mPresenter.readNotification(notificationId);
            SingleImpressionDetailActivity.start(ImpressionCommentListActivity.this, impressionId);
        }

        @Override
        public void deleteComment(long commentId, int positon) {
            // The dialog offers a single delete item, so its own position argument is ignored and
            // the captured row position is used. The row leaves the adapter right after the delete
            // request is issued, without waiting for its result, and the empty view is shown once
            // no rows remain.
            AlertDialogHelper.showTextItemDialog(ImpressionCommentListActivity.this, new String[]{getString(R.string.action_delete)}, (position, text) -> {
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
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_comment_impression);
        emptyViewData.setEmptyDetailStringRes(R.string.go_to_my_home_send_impression);
        return emptyViewData;
    }

    @Override
    public void bindNotificationList(boolean isRefresh, List<ImpressionCommentData> notificationList) {
        bindData(isRefresh, notificationList);
    }

}
