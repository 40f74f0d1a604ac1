/*
 * Adds pull-up load-more to a swipe-to-refresh container whose first child is a ListView. Touch
 * dispatch records where a gesture starts and how far it moves. When the finger lifts, or whenever
 * the list scrolls, loadData() checks four things: the list shows its last item, the drag went up
 * by at least the touch slop, nothing is loading or refreshing, and hasMore is set. If all hold,
 * it shows a footer and calls onFetch(); the caller ends the load with setRefreshing(false), which
 * removes the footer and resets the gesture. Pull-down refresh stays with the base class.
 */
package com.renrilin.pyyx.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renrilin.pyyx.R;

public class SwipeRefreshListView extends SwipeRefreshLayout implements
        AbsListView.OnScrollListener {
    /**
     * Set while a load-more is running; isLoading() also counts the base refresh spinner.
     */
    private boolean isLoading = false;

    private int mTouchSlop;
    /**
     * Raw screen y of the gesture start and of the latest move, compared by isPullUp(); both are
     * reset to 0 when a load ends.
     */
    private int mYDown;
    private int mLastY;

    private ListView mListView;

    private boolean hasMore = false;
    /**
     * Records whether the last footer removal worked, so the footer is not added again while an
     * earlier copy may still be in the list.
     */
    private boolean footerViewRemovedSuccess = true;

    private OnListViewRefreshListener mOnListViewRefreshListener;
    private View mListViewFooter;

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setColorSchemeResources(R.color.green);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mListViewFooter = LayoutInflater.from(context).inflate(
                R.layout.listview_footer, null);
    }

    /**
     * The list child is found lazily on the first layout, once children from XML are attached.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            ensureListView();
        }
    }

    private void ensureListView() {
        int childCount = getChildCount();
        if (childCount > 0) {
            View firstChild = getChildAt(0);
            // Only a ListView in the very first child slot is picked up; otherwise mListView stays
            // null and load-more never starts. Setting this view as the scroll listener replaces
            // any listener set on the list earlier.
            if (firstChild instanceof ListView) {
                mListView = (ListView) firstChild;
                mListView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mYDown = (int) event.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                mLastY = (int) event.getRawY();
                break;
            }

            // A load check runs on release, using the distance recorded during the move; the event
            // is still passed to the base class in every case.
            case MotionEvent.ACTION_UP: {
                loadData();
                break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * All four conditions must hold. With a touch slop of 16 px, a drag from y 800 to 780 gives
     * 20, which is at least 16, so it counts as a pull-up; a drag from 800 to 790 gives only 10,
     * so no load starts.
     */
    private boolean canLoad() {
        return isBottom() && !isLoading() && isPullUp() && hasMore;
    }

    private boolean isLoading() {
        return isLoading || isRefreshing();
    }

    /**
     * True when the last visible row is the adapter's final position; for example, with 20 items
     * the last visible position must be 19.
     */
    private boolean isBottom() {
        return mListView != null && mListView.getAdapter() != null && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    /**
     * The caller must set this to true before any load-more can start; it defaults to false.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private boolean isPullUp() {
        return (mYDown - mLastY) >= mTouchSlop;
    }

    /**
     * Without a listener, nothing happens and the loading flag stays unset.
     */
    private void loadData() {
        if (canLoad()) {
            if (mOnListViewRefreshListener != null) {
                setLoading(true);
                mOnListViewRefreshListener.onFetch();
            }
        }
    }

    private void setLoading(boolean loading) {
        isLoading = loading;
        if (isLoading) {
            if (footerViewRemovedSuccess) {
                mListView.addFooterView(mListViewFooter);
            }
        } else {
            try {
                footerViewRemovedSuccess = mListView.removeFooterView(mListViewFooter);
            } catch (Exception e) {
                footerViewRemovedSuccess = false;
            }
            // Zeroing the gesture makes isPullUp() false until a new drag, so later onScroll()
            // calls cannot start another load from the old gesture.
            mYDown = 0;
            mLastY = 0;
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // After a pull-up load, setRefreshing(false) ends load-more and removes the footer instead
        // of stopping the swipe spinner. This relies on the load-more flag still being set.
        if (isLoading && !isRefreshing && !isRefreshing()) {
            setLoading(isRefreshing);
        } else {
            super.setRefreshing(isRefreshing);
        }
    }

    /**
     * The same listener handles both pull-down refresh (onRefresh) and pull-up load (onFetch).
     */
    public void setOnListViewRefreshListener(
            OnListViewRefreshListener onPullUpRefreshListener) {
        this.setOnRefreshListener(onPullUpRefreshListener);
        mOnListViewRefreshListener = onPullUpRefreshListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Checks on every scroll callback, so a fling that reaches the bottom after the finger lifts
     * can still start a load using the last recorded gesture.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        loadData();
    }

    public interface OnListViewRefreshListener extends OnRefreshListener {
        void onFetch();
    }
}
