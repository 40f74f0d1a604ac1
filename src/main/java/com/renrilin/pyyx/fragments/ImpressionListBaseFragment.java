/*
 * Provides a paged, pull-to-refresh list of impressions; subclasses supply the presenter, the
 * empty-state data and the row holder. onViewCreated gets the presenter, subscribes to EventBus
 * and builds a PageListHelper over the list, adapter and refresh layout, then starts loading. The
 * helper asks for first or next pages, which go to the presenter, and the presenter answers
 * through bindImpressionList and loadComplete. An ImpressionChangeEvent reloads from the first
 * page, and ImpressionListener gives default row actions that subclasses may override.
 */
package com.renrilin.pyyx.fragments;

import activity.ImpressionShareActivity;
import activity.PersonHomePageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity;
import com.renrilin.pyyx.activities.ImpressionLikerActivity;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.adapters.BottomSpaceAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.pyyx.presenter.impression.IImpressionListView;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.widgets.ImpressionDisplayWidget;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

/**
 * Description:印象列表基类
 */

public abstract class ImpressionListBaseFragment<T extends ImpressionPageData> extends BaseFragment
        implements IImpressionListView<T> {

    /**
     * Created in initView; bindImpressionList and loadComplete feed the presenter's results to it.
     */
    private PageListHelper mPageListHelper;

    private ImpressionListAdapter mImpressionAdapter;

    /**
     * Obtained in onViewCreated and released in onDestroy.
     */
    private ImpressionListBasePresenter mImpressionListBasePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_refresh_recycle_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is set before initView, so it already exists when startPageLoading can
        // request the first page.
        mImpressionListBasePresenter = getImpressionListBasePresenter();
        EventBus.getDefault().register(this);
        initView(view);
    }

    /**
     * Called from onViewCreated, which runs after onCreate, so subclasses may use state they read
     * in onCreate.
     */
    protected abstract ImpressionListBasePresenter getImpressionListBasePresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so an ImpressionChangeEvent no longer reaches a
        // fragment that has no view.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        PageRefreshLayout refreshLayout = (PageRefreshLayout) view.findViewById(R.id.layout_refresh);
        mImpressionAdapter = new ImpressionListAdapter();

        mPageListHelper = new PageListHelper(recyclerView, mImpressionAdapter, refreshLayout);
        // Empty-state data comes from the subclass hook, which by default returns a blank
        // EmptyViewData.
        mPageListHelper.setEmptyViewData(getEmptyViewData());
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                loadData();
            }

            @Override
            public void requestNextPage() {
                loadNextData();
            }
        });
        mPageListHelper.startPageLoading();
    }

    /**
     * Lets subclasses add trailing space, in pixels, below the last row, as
     * HotImpressionListFragment does after the last page.
     */
    protected void showBottomSpace(int bottomSpace) {
        mImpressionAdapter.showBottomSpace(bottomSpace);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImpressionListBasePresenter.onDestroy();
    }

    /**
     * 刷新
     */
    protected void loadData() {
        mImpressionListBasePresenter.loadFirstData();
    }

    /**
     * 加载更多
     */
    private void loadNextData() {
        mImpressionListBasePresenter.loadNextData();
    }

    @Override
    public void bindImpressionList(T pageData) {
        // Passes the page's first-page flag along with its items.
        mPageListHelper.bindListResult(pageData.isFirstPage(), pageData.getDataList());
    }

    protected EmptyViewData getEmptyViewData() {
        return new EmptyViewData();
    }

    @Override
    public void loadComplete(int userId, boolean success) {
        // userId is not used; only the success flag reaches the helper.
        mPageListHelper.finishRefresh(success);
    }

    /**
     * 印象变更后，刷新
     */
    public void onEventMainThread(ImpressionChangeEvent event) {
        // Reloads from the first page on any impression change, then calls finishRefresh with null
        // instead of a success flag.
        loadData();
        mPageListHelper.finishRefresh(null);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    /**
     * The support RecyclerView is written out in full, because the short name refers to
     * com.renrilin.widget.RecyclerView here.
     */
    protected abstract android.support.v7.widget.RecyclerView.ViewHolder createImpressionHolder(ViewGroup parent);

    /**
     * Default row actions, each opening a screen or calling the presenter; subclasses create it
     * anonymously and override single methods.
     */
    protected class ImpressionListener implements ImpressionDisplayWidget.ImpressionListener {

        @Override
        public void like(Impression impression) {
            mImpressionListBasePresenter.like(impression.getId());
        }

        @Override
        public void showImpressionDetail(Impression impression) {
            MultiImpressionDetailActivity.start(getContext(), impression);
        }

        @Override
        public void showPersonHome(Person person) {
            PersonHomePageActivity.Companion.open(mContext, person);
        }

        @Override
        public void startPraiseActivity(long impressionId) {
            Intent intent = ImpressionLikerActivity.createIntent(mContext, impressionId);
            startActivity(intent);
        }

        @Override
        public void startDoubanDetail(ImpressionSubject subject) {
            Intent intent = BookOrMovieDetailActivity.createIntent(getContext(), subject);
            startActivity(intent);
        }

        @Override
        public void startQuickCommentActivity(Impression impression, Comment comment) {
            MultiImpressionDetailActivity.startComment(getContext(), impression);
        }

        @Override
        public void share(Impression impression) {
            startActivity(ImpressionShareActivity.createIntent(mContext, impression));
        }
    }

    public class ImpressionListAdapter extends BottomSpaceAdapter {

        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            // Holder creation is delegated to the subclass, so each list decides its own row
            // layout.
            return createImpressionHolder(parent);
        }
    }


}
