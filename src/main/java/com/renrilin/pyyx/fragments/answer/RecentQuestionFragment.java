/*
 * Lazily loads a paged list of recent questions and, on a tap, posts the chosen question over
 * EventBus and finishes the hosting activity. LazyBaseFragment drives the lifecycle through its
 * hooks: initViews builds the views, initPreLoad creates the presenter, loading starts the first
 * page, and destroyAfterLoad releases the presenter. PageListHelper ties the list, adapter and
 * refresh layout together. Its listener forwards first-page and next-page requests to
 * RecentQuestionPresenter, and the presenter's results come back through bindQuestions and
 * loadComplete, which hand them to the helper.
 */
package com.renrilin.pyyx.fragments.answer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.fragments.LazyBaseFragment;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.SoulQuestionSelectEvent;
import com.renrilin.pyyx.fragments.answer.adapter.RecentQuestionAdapter;
import com.renrilin.pyyx.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.presenter.soul_question.IRecentQuestionView;
import com.renrilin.pyyx.presenter.soul_question.RecentQuestionPresenter;
import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import helper.ItemDecorationHelperKt;

import java.util.List;

public class RecentQuestionFragment extends LazyBaseFragment implements IRecentQuestionView {

    RecyclerView mRecyclerViewQuestion;
    PageRefreshLayout mRefreshLayout;
    private RecentQuestionPresenter mPresenter;
    private RecentQuestionAdapter mRecentQuestionAdapter;
    private PageListHelper mPageListHelper;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_refresh_recycle_view, container, false);
        mRefreshLayout = (PageRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerViewQuestion = (RecyclerView) view.findViewById(R.id.recycler_view);
        initView();
        return view;
    }

    private void initView() {
        mRecentQuestionAdapter = new RecentQuestionAdapter();
        mRecentQuestionAdapter.setQuestionItemClickListener((question, position) -> {
            EventBus.getDefault().post(new SoulQuestionSelectEvent(question));
            mContext.finish();
        });
        // The listener reads mPresenter when it is called, so it relies on initPreLoad having
        // created the presenter before the helper asks for any page.
        mPageListHelper = new PageListHelper(mRecyclerViewQuestion, mRecentQuestionAdapter, mRefreshLayout);
        mPageListHelper.setListener(new PageListHelper.Listener() {
            @Override
            public void requestFirstPage() {
                mPresenter.loadFirstData();
            }

            @Override
            public void requestNextPage() {
                mPresenter.loadNextData();
            }
        });
        // The helper is given the empty-state image and text, so this fragment never shows the
        // empty view itself.
        mPageListHelper.setEmptyViewData(new EmptyViewData(R.drawable.image_empty_my_question, R.string.text_empty_my_question));
        ItemDecorationHelperKt.addLineItemDecoration(mRecyclerViewQuestion, DisplayHelper.dp2px(12), R.color.line);
    }


    @Override
    protected void initPreLoad() {
        mPresenter = new RecentQuestionPresenter(new SoulQuestionModule(), this);
    }

    @Override
    protected void loading() {
        // The lazy load starts here; page requests reach the presenter only through the helper's
        // listener set in initView.
        mPageListHelper.startPageLoading();
    }

    @Override
    protected void destroyAfterLoad() {
        mPresenter.onDestroy();
    }

    @Override
    public void showToast(String str) {
        MyToast.showMsg(str);
    }

    @Override
    public void loadComplete(int code, boolean hasData) {
        // Only hasData is passed on; the result code is not used here.
        mPageListHelper.finishRefresh(hasData);
    }

    @Override
    public void bindQuestions(List<SoulQuestion> questions) {
        // The presenter's first-page flag lets the helper tell a first-page result from a
        // next-page one when it binds the questions.
        mPageListHelper.bindListResult(mPresenter.isFirstPage(), questions);
    }
}
