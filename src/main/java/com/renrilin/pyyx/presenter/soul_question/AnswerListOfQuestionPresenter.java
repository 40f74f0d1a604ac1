/*
 * Loads pages of answers to one question in a caller-chosen sort order and shows them in a summary
 * view. Each answer is wrapped as a SoulQuestion so the shared question-list binding can display
 * it. The first page also binds the user's own answer and the question. The sort type must be set
 * through loadFirstPageData or loadNextPageData, because loadData reads it from a field.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.AnswerListSortType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.data.model.SummaryAnswerLisPageData;
import com.brivivan.module.soul_question.ISoulQuestionModule;
import com.renrilin.pyyx.presenter.PagePresenter;

import java.util.ArrayList;
import java.util.List;

public class AnswerListOfQuestionPresenter extends PagePresenter<SummaryAnswerLisPageData<SoulAnswer>> {

    private long mQuestionId;
    private AnswerListSortType mAnswerListSortType;

    private ISoulQuestionModule mISoulQuestionModule;
    private IBindSummaryAnswerListView mIBindSummaryAnswerListView;

    public AnswerListOfQuestionPresenter(long questionId, ISoulQuestionModule ISoulQuestionModule, IBindSummaryAnswerListView IBindSummaryAnswerListView) {
        super(ISoulQuestionModule, IBindSummaryAnswerListView);
        mQuestionId = questionId;
        mISoulQuestionModule = ISoulQuestionModule;
        mIBindSummaryAnswerListView = IBindSummaryAnswerListView;
    }

    /**
     * The sort type is stored before delegating because loadData reads mAnswerListSortType instead
     * of taking it as an argument, so the value set here also applies to later requests.
     */
    public void loadFirstPageData(AnswerListSortType answerListSortType) {
        mAnswerListSortType = answerListSortType;
        loadFirstData();
    }

    public void loadNextPageData(AnswerListSortType answerListSortType) {
        mAnswerListSortType = answerListSortType;
        loadNextData();
    }

    @Override
    public void loadData(int page) {
        mISoulQuestionModule.getAnswerListOfQuestion(mQuestionId, page, mAnswerListSortType, getPageModuleListener());
    }

    @Override
    public void bindData(SummaryAnswerLisPageData<SoulAnswer> data) {
        // The user's answer and the question header are bound only on the first page; later pages
        // bind only the list.
        if (data.isFirstPage()) {
            mIBindSummaryAnswerListView.bindMyAnswer(data.getMyAnswer());
            mIBindSummaryAnswerListView.bindQuestion(data.getSoulQuestion());
        }

        mIBindSummaryAnswerListView.bindQuestionList(convertAnswerListToQuestionList(data.getDataList()), data.isFirstPage());
    }

    /**
     * Builds a new list with one SoulQuestion per answer, in the same order; an empty answer list
     * gives an empty question list.
     */
    private List<SoulQuestion> convertAnswerListToQuestionList(List<SoulAnswer> answerList) {
        List<SoulQuestion> questionList = new ArrayList<>();
        for (SoulAnswer answer : answerList) {
            questionList.add(new SoulQuestion(answer));
        }

        return questionList;
    }
}
