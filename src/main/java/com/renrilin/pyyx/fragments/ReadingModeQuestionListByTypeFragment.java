/*
 * Lists questions in reading mode for one selected question type, on top of
 * BaseSummaryQuestionListFragment, which calls the init, load and bind hooks shown here. The
 * filter header built in initTopLayout reports type changes. Each change saves the choice, stores
 * mSelectTypeId, shows the spinner and reloads page one; both paging hooks pass that id. Tapping a
 * question name opens its answer summary. The answer button on an empty item starts the answer
 * screen with request code 1, and a successful return reloads page one without jumping back to the
 * top.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SummaryAnswerListOfQuestionActivity;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.helper.FilterQuestionTypeLayoutHelper;
import com.renrilin.pyyx.presenter.soul_question.ReadingModeQuestionListByTypePresenter;
import com.renrilin.pyyx.utils.TimeCostWatcher;

import java.util.List;

public class ReadingModeQuestionListByTypeFragment extends BaseSummaryQuestionListFragment {

    private ReadingModeQuestionListByTypePresenter mReadingModeQuestionListByTypePresenter;

    private FilterQuestionTypeLayoutHelper mFilterQuestionTypeLayoutHelper;
    /**
     * Stays 0 until the filter reports a type; both load hooks read its current value.
     */
    private long mSelectTypeId;
    /**
     * Set when a reload comes from a successful answer and cleared by the next first-page bind, so
     * that one reload keeps the scroll position.
     */
    private boolean mIsRefreshRequestFromAnswer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReadingModeQuestionListByTypePresenter.onDestroy();
    }

    @Override
    protected void initPresenter() {
        mReadingModeQuestionListByTypePresenter = new ReadingModeQuestionListByTypePresenter(new SoulQuestionModule(), this);
    }

    @Override
    protected void loadFirstPageData() {
        mReadingModeQuestionListByTypePresenter.loadFirstPageDataByType(mSelectTypeId);
    }

    @Override
    protected void loadNextPageData() {
        mReadingModeQuestionListByTypePresenter.loadNextPagePage(mSelectTypeId);
    }

    /**
     * The watcher belongs to the filter helper, which exists only after initTopLayout has run.
     */
    @Override
    protected TimeCostWatcher getTimeCostWatcher() {
        return mFilterQuestionTypeLayoutHelper.getWatcher();
    }

    /**
     * A cancelled or failed answer leaves the list as it is; only RESULT_OK reloads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1: answering a question
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mIsRefreshRequestFromAnswer = true;
            loadFirstPageData();
        }
    }

    /**
     * A first page normally scrolls the list to the top, for example after a type change. A reload
     * caused by an answer clears the flag instead and keeps the position. Later pages never
     * scroll.
     */
    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isFirstPage) {
        super.bindQuestionList(soulQuestionList, isFirstPage);
        if (isFirstPage) {
            if (mIsRefreshRequestFromAnswer) {
                mIsRefreshRequestFromAnswer = false;
            } else {
                scrollRecyclerToTop();
            }
        }
    }

    @Override
    protected void bindItemQuestionName(TextView textView, final SoulQuestion soulQuestion) {
        textView.setText(soulQuestion.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SummaryAnswerListOfQuestionActivity.createIntent(getContext(), soulQuestion.getId(), soulQuestion.getName(), soulQuestion.getQuestionAnswerCount()));
            }
        });
    }

    @Override
    protected void bindNoDataItemLayout(final SoulQuestion question, ViewGroup parent) {
        TextView textView = (TextView) parent.findViewById(R.id.text_view_answer);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnswerQuestionActivityForResult(question.getId(), question.getName(), 1);
            }
        });
    }

    @Override
    protected void initTopLayout(View view) {
        mFilterQuestionTypeLayoutHelper = showFilterLayout(view, FilterQuestionTypeLayoutHelper.QuestionViewMode.READING, mSelectQuestionTypeChangeListener);
    }

    /**
     * The spinner is shown before the reload so it stays visible while page one of the new type
     * loads.
     */
    private FilterQuestionTypeLayoutHelper.SelectQuestionTypeChangeListener mSelectQuestionTypeChangeListener = new FilterQuestionTypeLayoutHelper.SelectQuestionTypeChangeListener() {
        @Override
        public void onQuestionTypeChange(long questionTypeId) {
            // 切换类型时 保存最新的选项
            QuestionTypePreference.saveSelectedQuestionTypeId(questionTypeId, FilterQuestionTypeLayoutHelper.QuestionViewMode.READING);
            mSelectTypeId = questionTypeId;
            showRefreshing();
            loadFirstPageData();
        }
    };

}
