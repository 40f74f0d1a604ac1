/*
 * Shows a paged friend list in a RecyclerView with swipe refresh at both ends. onCreate runs
 * initData, initPresenter and initView before asking for page one, so subclasses prepare their
 * data source first and the adapter exists before any results arrive. Subclasses implement
 * loadPageData, hand results back through bindFriendData, and then call loadComplete or toEndPage.
 * Those stop the spinner and switch the swipe layout between pulling at both ends and pulling only
 * from the top. BaseFriendAdapter tags each person row with TYPE_FRIEND so that BaseFriendHolder
 * renders it, and tapping a row opens that person's home page.
 */
package com.renrilin.pyyx.activities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Person;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.RecyclerProgressBarAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.views.MyToast;

import java.util.List;

import activity.PersonHomePageActivity;

public abstract class BaseFriendActivity extends ActionBarActivity {

    private RecyclerView mRecyclerView;
    /**
     * Created in initView by createFriendAdapter, so subclasses can supply their own adapter. It
     * is protected so they can reach it after binding.
     */
    protected BaseFriendAdapter mAdapter;
    private SwipyRefreshLayout mRefreshLayout;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the presenter is built after initData so it can use that data, and
        // the first load runs last, once the adapter and refresh layout exist.
        enableHomeAsUp();
        initData();
        initPresenter();
        initView();
        // true means the first page. bindFriendData then clears the adapter instead of appending.
        loadPageData(true);
    }

    protected void initData() {
    }

    private void initView() {
        mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Pulling down from the top reloads from page one, while pulling up from the
                // bottom asks for the next page.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    loadPageData(true);
                } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
                    loadPageData(false);
                }
            }
        });
        mAdapter = createFriendAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new FriendListDividerDecoration());
        // The progress row stays until bindFriendData calls hideProgress.
        mAdapter.showProgress();
    }

    /**
     * Reserves a thin strip below every row and paints a line-colored rectangle in it, over a
     * white background.
     */
    private static class FriendListDividerDecoration extends RecyclerView.ItemDecoration {

        private Paint mPaint = new Paint();
        /**
         * Computed once from DisplayHelper.dp2px(0.5f) and kept as a float, so the drawn line can
         * be fractional while the reserved space is truncated to whole pixels.
         */
        private float mDividerHeight = DisplayHelper.dp2px(0.5f);

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            drawVertical(canvas, parent);
        }

        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            // onDraw paints beneath the children, so this white fill becomes the list background
            // and rows draw over it afterwards.
            c.drawColor(Color.WHITE);
            mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.line));
            final int childCount = parent.getChildCount();
            // Only attached children are visited, so lines are drawn just for rows that are
            // currently laid out.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                 // The line starts after the RecyclerView's left padding plus the child's own left
                 // padding, which indents it to match the row content. It always runs to the
                 // parent's right padding.
                 final float left2 = child.getPaddingLeft() +left;
                final float top = child.getBottom() ;
                final float right2 = right;
                final float bottom = child.getBottom()  + mDividerHeight;
                c.drawRect(left2, top, right2, bottom, mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The (int) cast truncates the divider height. For example, a height of 1.5f reserves
            // 1 px under each item, while drawVertical still draws a rectangle 1.5 px tall.
            outRect.set(0, 0, 0, (int) mDividerHeight);
        }
    }

    /**
     * Subclasses fetch one page here. refresh is true for page one, which comes from onCreate or a
     * top pull, and false for the next page, which comes from a bottom pull.
     */
    protected abstract void loadPageData(boolean refresh);

    public void toEndPage() {
        stopRefreshing();
        // Limiting the swipe direction to TOP turns off pull-up, so no page after the last one can
        // be requested. Only a first-page bind in bindFriendData restores BOTH.
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    /**
     * Picks between just stopping the spinner and also turning off bottom loading, based on
     * hasNextPage. currentPage is not read here.
     */
    public void loadComplete(int currentPage, boolean hasNextPage) {
        if (hasNextPage) {
            stopRefreshing();
        } else {
            toEndPage();
        }
    }

    /**
     * 头部正在加载
     */
    public void showRefreshing() {
        // Posting defers setRefreshing until the layout's message queue runs, so the call works
        // even before the view has been laid out.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 加载成功，停止刷新
     */
    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    /**
     * 子类调用
     *
     * @param first      是否是第一页数据
     * @param personList 好友列表
     */
    protected void bindFriendData(boolean first, final List<Person> personList) {
        // The progress row from initView is removed before any data rows or the empty view are
        // added.
        mAdapter.hideProgress();
        if (first) {
            mAdapter.clear();
            // An empty first page shows the placeholder from getEmptyViewData instead of rows.
            // Subclasses can override that method to change the placeholder.
            if (CollectionUtils.isEmpty(personList)) {
                mAdapter.showEmptyView(getEmptyViewData());
            } else {
                mAdapter.addPersonList(personList);
            }
            mAdapter.notifyDataSetChanged();
            // A new first page may follow an earlier toEndPage, so bottom loading is turned back
            // on here.
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            mAdapter.addPersonList(personList);
            // The new rows are assumed to sit at the end of the adapter. For example, with 20 rows
            // and 10 appended, getItemCount() is 30, so rows 20 to 29 are announced as inserted.
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - personList.size(),
                    personList.size());
        }
    }

    protected EmptyViewModel getEmptyViewData() {
        return new EmptyViewModel();
    }

    protected BaseFriendAdapter createFriendAdapter() {
        return new BaseFriendAdapter();
    }

    protected abstract void initPresenter();

    /**
     * Builds BaseFriendHolder for rows of type TYPE_FRIEND and leaves every other view type to
     * RecyclerProgressBarAdapter.
     */
    public static class BaseFriendAdapter extends RecyclerProgressBarAdapter {

        /**
         * addPersonList stores each person under this view type, and onCreateViewTypeHolder uses
         * the same value to choose BaseFriendHolder.
         */
        public static final int TYPE_FRIEND = 110;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case TYPE_FRIEND:
                    return BaseFriendHolder.create(viewGroup);
                default:
                    return super.onCreateViewTypeHolder(viewGroup, viewType);
            }
        }

        public void addPersonList(List<Person> list) {
            addDataList(list, TYPE_FRIEND);
        }
    }

    /**
     * Binds one Person into item_base_friend: name, impression text, avatar, sex and age, and
     * either a stealth label or distance and online status. Tapping the row opens that person's
     * home page.
     */
    public static class BaseFriendHolder extends RecyclerViewHolder<Person>
            implements View.OnClickListener {
        private RoundedImageView mImageAvatar;
        private TextView mTextName;
        private TextView mTextSexAge;
        protected TextView mTextDesc;
        private TextView mTextOnline;
        private TextView mTextStealth;
        private TextView mTextDistance,mTextOnlineTime;

        /**
         * Set by onBind, and read by onClick and by subclasses.
         */
        protected Person mPerson;

        /**
         * Captured from getAdapterPosition during onBind for subclasses to use. It can go stale if
         * rows move without being rebound.
         */
        protected int mPosition;

        public static BaseFriendHolder create(ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_base_friend, viewGroup, false);
            return new BaseFriendHolder(itemView);
        }

        public BaseFriendHolder(View itemView) {
            super(itemView);
            mImageAvatar = (RoundedImageView) itemView.findViewById(R.id.image_avatar);
            mTextName = (TextView) itemView.findViewById(R.id.text_name);
            mTextOnline = (TextView) itemView.findViewById(R.id.text_online);
            mTextDistance = (TextView) itemView.findViewById(R.id.text_distance);
            mTextOnlineTime = (TextView) itemView.findViewById(R.id.text_last_activity);
            mTextSexAge = (TextView) itemView.findViewById(R.id.text_sex_age);
            mTextDesc = (TextView) itemView.findViewById(R.id.text_description);
            mTextStealth = (TextView) itemView.findViewById(R.id.text_stealth);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(Person item) {
            mPerson = item;
            mPosition = getAdapterPosition();
            initText();
            // default_user_avatar is passed along with the avatar address to ImageLoadHelper.
            ImageLoadHelper.bindImageView(mImageAvatar, mPerson.getAvatar(),
                    R.drawable.default_user_avatar);
            SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAge);
        }

        private void initText() {
            mTextName.setText(mPerson.getName());
            // When the most recent impression has no text, the no_impression_hint string is shown
            // instead.
            if (!StringUtils.isEmpty(mPerson.getRecentImpression().getText())) {
                mTextDesc.setText(mPerson.getRecentImpression().getText());
            } else {
                mTextDesc.setText(R.string.no_impression_hint);
            }

            // A stealth person shows only the stealth label. Distance, online and last-activity
            // views are all hidden together.
            if (mPerson.isStealth()) {
                mTextStealth.setVisibility(View.VISIBLE);
                setDistanceTimeVisibility(View.GONE);
            } else {
                mTextStealth.setVisibility(View.GONE);
                // All three views are made visible first, and the checks below then hide whichever
                // ones do not apply to this person.
                setDistanceTimeVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mPerson.getDistance())) {
                    mTextDistance.setText(mPerson.getDistance());
                    mTextDistance.setVisibility(View.VISIBLE);
                } else {
                    mTextDistance.setVisibility(View.GONE);
                }
                // Online people show the online badge. Everyone else shows the last-activity text
                // instead, so only one of the two is visible.
                if (mPerson.isOnline()) {
                    mTextOnline.setVisibility(View.VISIBLE);
                    mTextOnlineTime.setVisibility(View.GONE);
                } else {
                    mTextOnline.setVisibility(View.GONE);
                    mTextOnlineTime.setVisibility(View.VISIBLE);
                    mTextOnlineTime.setText(mPerson.getLastActivity());
                }
            }
        }

        private void setDistanceTimeVisibility(int visibility) {
            mTextOnline.setVisibility(visibility);
            mTextDistance.setVisibility(visibility);
            mTextOnlineTime.setVisibility(visibility);
        }

        @Override
        public void onClick(View v) {
            // Uses the Person stored by the latest onBind, so the page that opens matches what the
            // row currently shows.
            PersonHomePageActivity.Companion.open(v.getContext(), mPerson.getId());
        }
    }
}
