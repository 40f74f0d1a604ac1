/*
 * Base fragment for a paged list of soul answers: a RecyclerView inside a SwipyRefreshLayout, fed
 * by a presenter that the subclass creates. onViewCreated builds the views, creates the presenter
 * and asks for the first page. The presenter answers through the IAnswerListView methods
 * bindAnswerData and loadComplete. Pulling down reloads page one and pulling up loads the next
 * page; the bottom pull is turned off once no further page exists. Tapping a row logs a statistics
 * event and opens either the owner's detail screen or the public one.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.data.model.SoulAnswer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailActivity;
import com.renrilin.pyyx.adapters.EmptyViewAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewBigHolder;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.soul_answer.IAnswerListView;
import com.renrilin.pyyx.presenter.soul_answer.MySoulAnswersPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的回答列表
 */
public abstract class BaseAnswerListFragment extends BaseFragment
        implements SwipyRefreshLayout.OnRefreshListener, IAnswerListView {

    /**
     * Created in onViewCreated. Every load and refresh goes through it, so it must exist before
     * any of them runs.
     */
    private MySoulAnswersPresenter mPresenter;

    private SwipyRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Protected so subclasses can reach it. It holds the answer rows or a single empty-view row.
     */
    protected SoulAnswersAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_soul_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView runs first, so the adapter and refresh layout exist before the first load is
        // requested.
        mPresenter = createPresenter();
        loadDataWithRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * Used for the initial load and, in subclasses, for reloads. It asks for page one and turns
     * the spinner on, just as a pull-down would.
     */
    protected void loadDataWithRefresh() {
        mPresenter.loadFirstData();
        showRefreshing();
    }

    private void initView(View view) {
        mRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new SoulAnswersAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // TOP reloads page one and BOTTOM appends the next page. bindAnswerData and toEndPage
        // control which directions are allowed.
        if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
            mPresenter.loadFirstData();
        } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM) {
            mPresenter.loadNextData();
        }
    }

    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        stopRefreshing();
        // With no next page the bottom pull is turned off, so the user cannot ask for pages past
        // the end. The next first-page bind turns it back on.
        if (!hasNextPage) {
            toEndPage();
        }
    }

    public void toEndPage() {
        stopRefreshing();
        mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    public void showRefreshing() {
        // Posted to the layout rather than called directly, so the spinner is set after the layout
        // has run its pending work. This matters when the call comes right after the view is
        // created.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void bindAnswerData(List viewModelList, boolean isFirstPage) {
        // A first page replaces everything. The adapter is cleared, then filled with the answers
        // or with the subclass's empty view, then fully refreshed, and both pull directions are
        // enabled again.
        if (isFirstPage) {
            mAdapter.clear();
            if (!CollectionUtils.isEmpty(viewModelList)) {
                mAdapter.addAnswerList(viewModelList);
            } else {
                mAdapter.showEmptyView(getEmptyViewData());
            }
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            mAdapter.addAnswerList(viewModelList);
            // Only the appended block is announced. For example, 10 rows plus 5 new answers give
            // 15 items, so the range starts at 15 - 5 = 10 with length 5. The list must not be
            // null here, because its size is read.
            mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - viewModelList.size(), viewModelList.size());
        }
    }

    /**
     * A blank default; subclasses override it with their own icon and texts.
     */
    protected EmptyViewModel getEmptyViewData() {
        return new EmptyViewModel();
    }

    /**
     * Passed to every answer row holder through createAnswerHolder.
     */
    private AnswerCallback mAnswerCallback = new AnswerCallback() {
        @Override
        public void onAnswerClick(SoulAnswer soulAnswer) {
            Map<String, Object> params = new HashMap<>();
            // The statistics event carries the current user id, the question id and the answer id.
            params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences.getCurrentPersonId());
            params.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer.getQuestionId());
            params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
            StatisticsHelper.zhugeTrack(BaseAnswerListFragment.this.getContext(),
                    StatisticsConstant.Event.ANONYMOUS_READY_ANSWER_DETAIL.toString(),
                    params);
            startSoulAnswerDetailActivity(soulAnswer.getId(), isCurrentUserSoulAnswer(soulAnswer));
        }
    };

    private boolean isCurrentUserSoulAnswer(SoulAnswer soulAnswer) {
        // Compares the answer's author with the current person to choose which detail screen
        // opens.
        return UserPreferences.getCurrentPersonId() == soulAnswer.getPersonId();
    }

    private void startSoulAnswerDetailActivity(long answerId, boolean isMine) {
        if (isMine) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(getContext(), answerId));
        } else {
            startActivity(QuestionAnswerDetailActivity.createIntent(getContext(), answerId));
        }
    }

    protected class SoulAnswersAdapter extends EmptyViewAdapter {

        /**
         * Tag for answer rows: addAnswerList stores every answer under it, and
         * onCreateViewTypeHolder maps it to the subclass holder.
         */
        protected static final int TYPE_ANSWER = 110;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            // 10000: view type of the big empty view
            if (viewType == TYPE_EMPTY) {
                return EmptyViewBigHolder.create(parent);
            } else if (viewType == TYPE_ANSWER) {
                return createAnswerHolder(parent, mAnswerCallback);
            }
            // Any other view type gets no holder.
            return null;
        }

        @Override
        public long getViewId(Object itemData) {
            if (itemData instanceof SoulAnswer) {
                return ((SoulAnswer) itemData).getId();
            }
            // Items that are not answers, such as the empty view, all share id 0.
            return 0;
        }

        @Override
        public int[] getViewTypes() {
            return new int[]{TYPE_ANSWER};
        }

        public void addAnswerList(List viewModelList) {
            addDataList(viewModelList, TYPE_ANSWER);
        }
    }

    /**
     * Called once, from onViewCreated.
     */
    protected abstract MySoulAnswersPresenter createPresenter();

    /**
     * Called whenever the adapter needs a new answer row. The holder should report taps through
     * the given callback.
     */
    protected abstract RecyclerView.ViewHolder createAnswerHolder(ViewGroup parent, AnswerCallback answerCallback);

    public interface AnswerCallback {
        void onAnswerClick(SoulAnswer soulAnswer);
    }
}
