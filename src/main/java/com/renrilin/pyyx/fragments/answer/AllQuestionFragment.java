/*
 * Shows a pull-to-refresh list of soul questions for one category, marks the question whose id was
 * passed in, and on a tap posts the chosen question over EventBus and finishes the hosting
 * activity. onViewCreated registers for events, wires the adapter and refresh layout, and asks
 * MyQuestionListPresenter to load. The presenter answers through bindCachedQuestionData,
 * bindQuestionData and loadComplete. A QuestionTypeChangeEvent switches the presenter's category
 * and reloads. The scroll to the passed-in question happens at most once per fragment instance,
 * guarded by mLocateSuccess.
 */
package com.renrilin.pyyx.fragments.answer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.fragments.BaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.MyQuestionData;
import com.renrilin.pyyx.event.QuestionTypeChangeEvent;
import com.renrilin.pyyx.event.SoulQuestionSelectEvent;
import com.renrilin.pyyx.fragments.answer.adapter.AllQuestionAdapter;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.soul_question.IMyQuestionListView;
import com.renrilin.pyyx.presenter.soul_question.MyQuestionListPresenter;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class AllQuestionFragment extends BaseFragment implements IMyQuestionListView {
    private static final String KEY_QUESTION_ID = "questionId";

    RecyclerView mRecyclerView;
    PageRefreshLayout mRefreshLayout;
    private AllQuestionAdapter mAdapter;
    private MyQuestionListPresenter mPresenter;
    private long mQuestionId;
    private boolean mLocateSuccess;

    /**
     * Stores the id in the arguments bundle rather than a field so onCreate can read it back
     * whenever the fragment is created from its arguments.
     */
    public static AllQuestionFragment create(long questionId) {
        AllQuestionFragment fragment = new AllQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_QUESTION_ID, questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onViewCreated, so initView can hand the id to the adapter before any
        // data arrives.
        mQuestionId = getArguments().getLong(KEY_QUESTION_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with the view lifecycle: it is undone in onDestroyView, so events
        // only reach a fragment that has a view.
        EventBus.getDefault().register(this);
        mRefreshLayout = (PageRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initView();
        // Built after initView; the refresh listener reads mPresenter only when a refresh fires,
        // so the order here is safe as long as no refresh happens before this line.
        mPresenter = new MyQuestionListPresenter(new SoulQuestionModule(), this);
        mPresenter.loadQuestionList();
        // The loading indicator stays up until the presenter calls loadComplete.
        mRefreshLayout.showLoading();
    }

    private void initView() {
        mAdapter = new AllQuestionAdapter();
        mAdapter.setQuestionId(mQuestionId);
        // A tap sends the chosen question to whoever listens for SoulQuestionSelectEvent, then
        // closes the hosting activity.
        mAdapter.setQuestionItemClickListener((question, position) -> {
            EventBus.getDefault().post(new SoulQuestionSelectEvent(question));
            mContext.finish();
        });
        mRecyclerView.setAdapter(mAdapter);
        // The whole list comes back in one load, so there is no paging; pull-to-refresh just
        // reloads it.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mPresenter.loadQuestionList();
        });
        ItemDecorationHelperKt.addLineItemDecoration(mRecyclerView, DisplayHelper.dp2px(12), R.color.line);
    }

    /**
     * greenrobot EventBus delivers this on the main thread by its method-name convention; if the
     * category is unchanged, nothing reloads.
     */
    public void onEventMainThread(QuestionTypeChangeEvent event) {
        if (mPresenter.getCategoryId() == event.getQuestionType().getId()) {
            return;
        }
        mPresenter.setCategoryId(event.getQuestionType().getId());
        mPresenter.loadQuestionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String str) {
        MyToast.showMsg(str);
    }

    @Override
    public void bindQuestionData(MyQuestionData data) {
        // A non-empty result replaces the adapter contents outright. An empty result shows the
        // empty view but leaves any rows already in the adapter.
        if (CollectionUtils.isNotEmpty(data.getDataList())) {
            mAdapter.clear();
            mAdapter.addItemDataList(data.getDataList());
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.hideEmptyView();
            locateAnchor(data);
        } else {
            mRefreshLayout.showEmptyView(new EmptyViewData(R.drawable.image_empty_my_question, R.string.text_empty_my_question));
        }
    }

    /**
     * Scrolls so the passed-in question sits at the top. For example, a match at index 2 gives
     * scrollToPositionWithOffset(2, 0). The post defers this until the new rows are laid out, and
     * the cast needs the list to use a LinearLayoutManager.
     */
    private void locateAnchor(MyQuestionData data) {
        int checkedIndex = getCheckedIndex(data.getDataList());
        // The flag is only set when a match is found, so if cached data lacks the question, a
        // later fresh load can still scroll to it.
        if (!mLocateSuccess && checkedIndex >= 0) {
            mLocateSuccess = true;
            mRecyclerView.post(() -> {
                LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(checkedIndex, 0);
            });
        }
    }

    /**
     * Linear search by id; returns -1 for a null or empty list or when no item matches.
     */
    private int getCheckedIndex(List<SoulQuestion> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).getId() == mQuestionId) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    public void bindCachedQuestionData(MyQuestionData object) {
        // Cached data only fills an empty adapter, so it never overwrites a fresh result that
        // arrived first. It also leaves the empty view alone.
        if (CollectionUtils.isNotEmpty(object.getDataList()) && mAdapter.getItemCount() == 0) {
            mAdapter.addItemDataList(object.getDataList());
            mAdapter.notifyDataSetChanged();
            locateAnchor(object);
        }
    }

    @Override
    public void loadComplete() {
        // Clears both the initial loading state and any pull-to-refresh spinner, whichever is
        // active.
        mRefreshLayout.hideLoading();
        mRefreshLayout.finishRefresh();
    }
}
