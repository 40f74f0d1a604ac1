/*
 * Pages through the comments of one soul answer, fixed at construction, for the comment list view.
 * loadData asks the module for a page of that answer's comments and passes the reply to the base's
 * page listener. bindData hands each page's comments and first-page flag to the view.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;

public class SoulAnswerCommentListPresenter extends PagePresenter<PageData<SoulAnswerComment>> {

    /**
     * Set once in the constructor and used by every page request.
     */
    private long mAnswerId;

    private ISoulAnswerModule mISoulAnswerModule;
    private ISoulAnswerCommentListView mISoulAnswerCommentListView;

    public SoulAnswerCommentListPresenter(long answerId, ISoulAnswerModule iSoulAnswerModule,
                                          ISoulAnswerCommentListView iSoulAnswerCommentListView) {
        super(iSoulAnswerModule, iSoulAnswerCommentListView);
        mAnswerId = answerId;
        mISoulAnswerModule = iSoulAnswerModule;
        mISoulAnswerCommentListView = iSoulAnswerCommentListView;
    }

    @Override
    public void loadData(int page) {
        mISoulAnswerModule.loadSoulAnswerComment(mAnswerId, page, getPageModuleListener());
    }

    @Override
    public void bindData(PageData<SoulAnswerComment> data) {
        mISoulAnswerCommentListView.bindAnswerCommentList(data.getDataList(), data.isFirstPage());
    }
}
