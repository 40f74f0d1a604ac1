/*
 * Shows one kind of notification, chosen by the NotificationMessageType stored in the fragment's
 * arguments, as a paged pull-to-refresh list. NotificationPresenter answers the load calls through
 * bindCacheData, bindData and toEndPage, and these fill the adapter and set which swipe directions
 * are active. Clicking an item clears its unread counters for this kind, marks it read locally and
 * through the presenter, and opens a screen chosen by the item's type string. Only the COMMENT
 * fragment posts unread counts to EventBus.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.notification.Notification;
import com.brivivan.data.model.notification.NotificationMessageType;
import com.brivivan.data.model.notification.NotificationPage;
import com.brivivan.module.notification.NotificationModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.adapters.NotificationListAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.event.NotificationUnreadChangeEvent;
import com.renrilin.pyyx.presenter.notification.INotificationView;
import com.renrilin.pyyx.presenter.notification.NotificationPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NotificationFragment extends LazyBaseFragment implements INotificationView {
    private static final String KEY_REQUEST_TYPE = "requestType";
    /**
     * The view fields are package-private because the view injector assigns them directly.
     */
    @InjectView(R.id.recycler_notification)
    RecyclerView mRecyclerView;
    @InjectView(R.id.refresh_layout)
    SwipyRefreshLayout mRefreshLayout;
    NotificationListAdapter mNotificationListAdapter;
    NotificationPresenter mNotificationPresenter;
    NotificationMessageType mNotificationMessageType;

    /**
     * The type is passed through the arguments Bundle, where initView reads it back.
     */
    public static NotificationFragment createFragment(NotificationMessageType notificationMessageType) {
        NotificationFragment notificationFragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_REQUEST_TYPE, notificationMessageType);
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Injection must come first, because the steps below use mRecyclerView and mRefreshLayout.
        ButterKnife.inject(this, view);
        // The fragment must be built with createFragment; otherwise there are no arguments to read
        // the type from.
        mNotificationMessageType = (NotificationMessageType) getArguments().getSerializable(KEY_REQUEST_TYPE);
        mNotificationListAdapter = new NotificationListAdapter(mNotificationMessageType);
        mNotificationListAdapter.setItemListener(mItemListener);
        mNotificationPresenter = new NotificationPresenter(new NotificationModule(), this, mNotificationMessageType);
        mRecyclerView.setAdapter(mNotificationListAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Directions other than TOP and BOTTOM are ignored.
                switch (direction) {
                    case TOP:
                        mNotificationPresenter.loadFirstData();
                        break;
                    case BOTTOM:
                        mNotificationPresenter.loadNextData();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        showRefreshing();
        mNotificationPresenter.loadFirstData();
    }

    @Override
    public void bindCacheData(NotificationPage<Notification> data) {
        // Cached data is bound only into an empty list, so it never replaces data that has already
        // been shown.
        if (mNotificationListAdapter.getItemCount() == 0) {
            bindNotification(data);
        }
    }

    @Override
    public void bindData(NotificationPage<Notification> data) {
        updateRedPoint(data);
        bindNotification(data);
    }

    private void updateRedPoint(NotificationPage<Notification> data) {
        // Only the COMMENT fragment posts, sending the comment, like and related unread counts
        // together, so one page keeps all the counts current.
        if (mNotificationMessageType == NotificationMessageType.COMMENT) {
            EventBus.getDefault().post(new NotificationUnreadChangeEvent(data.getCommentUnreadNum(), data.getLikeUnreadNum(), data.getRelatedUnreadNum()));
        }
    }

    private void bindNotification(NotificationPage<Notification> data) {
        List<Notification> dataList = data.getDataList();
        // A first page resets the list and re-enables both swipe directions; later pages are
        // appended.
        if (mNotificationPresenter.isFirstPage()) {
            mNotificationListAdapter.clear();
            if (CollectionUtils.isEmpty(dataList)) {
                mNotificationListAdapter.showEmptyView(new EmptyViewModel());
            } else {
                mNotificationListAdapter.addDataList(data.getDataList(), 0);
            }
            mNotificationListAdapter.notifyDataSetChanged();
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            mNotificationListAdapter.addDataList(data.getDataList(), 0);
            // The insert range is counted after adding, so it covers just the new rows: with 20
            // rows after adding 10, rows 10 to 19 are reported as inserted.
            mNotificationListAdapter.notifyItemRangeInserted(mNotificationListAdapter.getItemCount() - dataList.size(), dataList.size());
        }
    }

    @Override
    public void showRefreshing() {
        // setRefreshing is posted to the layout's message queue, so it runs after the current pass
        // instead of immediately.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toEndPage() {
        stopRefreshing();
        // After the last page only a top pull stays active, so no further next-page requests are
        // made.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    private NotificationListAdapter.ItemListener mItemListener = new NotificationListAdapter.ItemListener() {
        @Override
        public void onItemClick(Notification item, int position) {
            // Only the counters for this fragment's kind are cleared; the RELATED fragment clears
            // comment, like and tag counters together.
            switch (mNotificationMessageType) {
                case COMMENT:
                    item.setNewCommentNum(0L);
                    break;
                case LIKE:
                    item.setNewLikeNum(0L);
                    break;
                case RELATED:
                    item.setNewCommentNum(0L);
                    item.setNewLikeNum(0L);
                    item.setNewTagNum(0L);
                    break;
            }
            // The row is updated and redrawn locally before the presenter reports the read, so the
            // change shows without waiting for the server.
            item.setRead(true);
            mNotificationListAdapter.updateData(position, item);
            mNotificationListAdapter.notifyItemChanged(position);
            mNotificationPresenter.readNotification(item.getId());

            // A "person" item opens that person's impression home, and "like" or "comment" items
            // open the impression detail; items of any other type are only marked read.
            if ("person".equals(item.getType())) {
                Person person = item.getPerson();
                ImpressionHomeActivity.open(mContext, person);
            } else if ("like".equals(item.getType())
                    || "comment".equals(item.getType())) {
                Impression impression = item.getImpression();
                SingleImpressionDetailActivity.start(mContext, impression.getId());
            }
        }

        @Override
        public void onPersonClick(Person person) {
            ImpressionHomeActivity.open(mContext, person);
        }
    };
}
