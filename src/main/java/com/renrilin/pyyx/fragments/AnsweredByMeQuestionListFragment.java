/*
 * Lists the questions from AnswerByMeQuestionListPresenter, with no top filter, no answer button
 * and no time watcher. Loading starts once the view is created, right after the base class has
 * shown the loading dialog. An empty first page switches to an empty-state layout.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.presenter.soul_question.AnswerByMeQuestionListPresenter;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.TimeCostWatcher;

import java.util.List;

public class AnsweredByMeQuestionListFragment extends BaseBriefQuestionListFragment {
    private AnswerByMeQuestionListPresenter mAnswerByMeQuestionListPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the loading dialog is already up when the first request starts.
        loadFirstPageData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnswerByMeQuestionListPresenter.onDestroy();
    }

    @Override
    protected void changeHeadLineVisible(List<SoulQuestion> soulQuestionList) {
    }

    @Override
    protected TimeCostWatcher getTimeCostWatcher() {
        return null;
    }

    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isFirstPage) {
        super.bindQuestionList(soulQuestionList, isFirstPage);
        // Only an empty first page shows the empty state; an empty later page leaves the existing
        // rows as they are.
        if (isFirstPage && CollectionUtils.isEmpty(soulQuestionList)) {
            bindEmptyDataLayout(soulQuestionList, R.string.icon_resonance, R.string.answer_any_question_not_yet, 0);
        }
    }

    @Override
    protected void bindAnswerQuestionButton(TextView textViewAnswerQuestion, SoulQuestion soulQuestion, int position) {
        // GONE also removes the button's space from the row layout.
        textViewAnswerQuestion.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        mAnswerByMeQuestionListPresenter = new AnswerByMeQuestionListPresenter(new SoulQuestionModule(), this);
    }

    @Override
    protected void loadFirstPageData() {
        mAnswerByMeQuestionListPresenter.loadFirstData();
    }

    @Override
    protected void loadNextPageData() {
        mAnswerByMeQuestionListPresenter.loadNextData();
    }

    @Override
    protected void initTopLayout(View rootView) {
    }
}
