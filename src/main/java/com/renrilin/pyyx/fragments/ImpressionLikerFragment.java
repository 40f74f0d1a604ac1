/*
 * Shows the people who liked one impression as a paged list, with a "N个赞" count header on the
 * first page. The fragment reads the impression id and an optional like count from its arguments.
 * It builds an ImpressionLikerPresenter for that id and asks it for the first or next page. The
 * presenter answers through bindFriendList, which fills the private Adapter with a title header,
 * liker rows drawn by Holder, or a single empty-state row. An ImpressionLikeChangedEvent replaces
 * the stored count and reloads the first page, which rebuilds the header with the new number.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.BaseFriendAdapter;
import com.renrilin.pyyx.adapters.empty.holder.TextEmptyViewHolder;
import com.renrilin.pyyx.adapters.holder.BaseFriendHolder;
import com.renrilin.pyyx.event.ImpressionLikeChangedEvent;
import com.renrilin.pyyx.presenter.friend.IFriendListView;
import com.renrilin.pyyx.presenter.friend.ImpressionLikerPresenter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class ImpressionLikerFragment extends BaseFriendListFragment implements IFriendListView {
    private static final String IMP_ID_KEY = "IMP_ID";
    private static final String LIKE_NUM_KEY = "LIKE_NUM";
    private ImpressionLikerPresenter mImpressionLikerPresenter;
    /**
     * Shown in the header title; it is declared long, but the arguments carry it as an int.
     */
    private long likeNum;
    private long mImpressionId;
    private Adapter likerListAdapter;

    /**
     * Leaves the like count out of the arguments, so initVariables falls back to 0 until an
     * ImpressionLikeChangedEvent supplies the real count.
     */
    public static ImpressionLikerFragment newInstance(long impId) {
        ImpressionLikerFragment fragment = new ImpressionLikerFragment();
        fragment.setUserVisibleHint(true);

        Bundle arguments = new Bundle();
        arguments.putLong(IMP_ID_KEY, impId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ImpressionLikerFragment newInstance(long impId, int likeNum) {
        ImpressionLikerFragment fragment = new ImpressionLikerFragment();
        fragment.setUserVisibleHint(true);

        Bundle arguments = new Bundle();
        arguments.putLong(IMP_ID_KEY, impId);
        arguments.putInt(LIKE_NUM_KEY, likeNum);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so like-change events only arrive
        // while the view exists.
        EventBus.getDefault().register(this);
        // The presenter takes mImpressionId as it stands now, so initVariables must have run
        // before this for the right impression to load.
        mImpressionLikerPresenter = new ImpressionLikerPresenter(new PersonModule(), this, mImpressionId);
    }

    @Override
    protected void loading() {
        loadPageData(true);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The new
     * count is stored before the reload so that the rebuilt header shows it.
     */
    public void onEventMainThread(ImpressionLikeChangedEvent event) {
        likeNum = event.getImpression().getLikeCount();
        loadPageData(true);
    }

    @Override
    protected void setEnableRefresh(PageRefreshLayout mRefreshLayout) {
        // Pull-to-refresh is turned off, so the list reloads only through loading() and
        // like-change events.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initVariables(Bundle arguments) {
        mImpressionId = arguments.getLong(IMP_ID_KEY);
        // Reads with a default of 0 because the single-argument newInstance never stores a count.
        likeNum = arguments.getInt(LIKE_NUM_KEY, 0);
    }

    @Override
    protected void addDecoration(RecyclerView recyclerView) {
        // Divider lines are inset 63dp and skip the header row.
        ItemDecorationHelperKt.addLineItemDecorationWithoutHead(recyclerView, DisplayHelper.dp2px(63), R.color.line);
    }

    @Override
    protected void destroyAfterLoad() {
        mImpressionLikerPresenter.onDestroy();
    }

    @Override
    protected void loadPageData(boolean isFirstLoadPage) {
        if (isFirstLoadPage){
            mImpressionLikerPresenter.loadFirstData();
        } else {
            mImpressionLikerPresenter.loadNextData();
        }
    }

    @Override
    public void bindFriendList(List<Person> personList) {
        // bindFriendData runs first because on the first page it removes the header, so the check
        // below sees zero headers and adds a fresh title. Example: an event sets likeNum to 5 and
        // the first page returns 3 people; the old header is dropped and "5个赞" is added. An empty
        // or null first page gets no title, only the empty row.
        bindFriendData(mImpressionLikerPresenter.isFirstPage(), personList);
        if (mImpressionLikerPresenter.isFirstPage() && personList != null && personList.size() > 0 && likerListAdapter.getHeaderCount() == 0) {
            likerListAdapter.addTitleData(likeNum + "个赞");
        }
    }

    @Override
    protected void bindFriendData(boolean isFirstLoadPage, List<Person> personList) {
        // The first page replaces everything: header and rows are cleared, then either the single
        // empty row or the people are added. Later pages only append, and an empty or null later
        // page changes nothing.
        if (isFirstLoadPage){
            likerListAdapter.removeHeaderView();
            likerListAdapter.removeItemViews();
            if (CollectionUtils.isEmpty(personList)) {
                likerListAdapter.addEmptyData(getEmptyViewData());
            } else {
                likerListAdapter.removeEmptyView();
                likerListAdapter.addItemDataList(personList);
            }
            likerListAdapter.notifyDataSetChanged();
        } else if (personList != null && !CollectionUtils.isEmpty(personList)) {
            likerListAdapter.addItemDataList(personList);
            likerListAdapter.notifyDataSetChanged();
        }
    }

    private EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        // Puts a 25dp top margin on the empty row.
        emptyViewData.setMarginTop(DisplayHelper.dp2px(25));
        emptyViewData.setEmptyDetailStringRes(R.string.nomore_liker);
        return emptyViewData;
    }

    @Override
    protected BaseFriendAdapter createFriendAdapter() {
        // Kept in a field so the fragment can call this Adapter's own header and empty-row
        // methods.
        likerListAdapter = new Adapter();
        return likerListAdapter;
    }

    @Override
    protected void initPreLoad() {
    }

    private static class Holder extends BaseFriendHolder {
        public Holder(View itemView) {
            super(itemView);
            // Liker rows never show the right-side button.
            mIconRightButton.setVisibility(View.GONE);
        }

        @Override
        public void onBind(Person person) {
            // After the base binding, the row replaces sex and age with the liker's last access
            // time and shows the fixed haspraise text as a disabled label.
            super.onBind(person);
            mTextSexAge.setVisibility(View.GONE);
            mTextVisitTime.setVisibility(View.VISIBLE);
            mTextVisitTime.setText(DateTimeUtils.formatTime(person.getLastAccessTime()));
            mTextContent.setEnabled(false);
            mTextContent.setVisibility(View.VISIBLE);
            mTextContent.setText(R.string.haspraise);
        }
    }

    private static class NormalTitleHolder extends RecyclerViewHolder<String> {

        private TextView titleText;

        public NormalTitleHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
            titleText = (TextView) findViewById(R.id.titleText);
        }

        @Override
        public void onBind(@Nullable String data) {
            titleText.setText(data);
        }
    }

    private static class Adapter extends BaseFriendAdapter {

        /**
         * View type that keys the empty-state row, so it can be checked for and removed apart from
         * person rows.
         */
        private static final int EMPTY_TYPE = 102;

        @Override
        protected BaseFriendHolder createFriendHolder(View itemView) {
            return new Holder(itemView);
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty row gets its own holder; every other view type goes to the base adapter.
            if (viewType == EMPTY_TYPE){
                return TextEmptyViewHolder.create(parent);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Header rows show one title string through NormalTitleHolder.
            return new NormalTitleHolder(parent, R.layout.layout_normal_title_text);
        }

        public void addTitleData(String titleText) {
            // Empty or null titles are ignored, so no blank header is added.
            if (!TextUtils.isEmpty(titleText)) {
                addHeaderData(titleText);
                notifyDataSetChanged();
            }
        }

        public void addEmptyData(EmptyViewData emptyViewData) {
            // Inserts the empty row right after any headers, and only once; a repeat call while
            // one exists does nothing.
            if (!isExistType(EMPTY_TYPE)){
                addData(getHeaderCount(), emptyViewData, EMPTY_TYPE);
            }
        }

        public void removeEmptyView() {
            removeByType(EMPTY_TYPE);
        }
    }
}
