/*
 * Pages through comment messages on soul answers and lets the user report a comment or mark it as
 * read. loadData passes the module's reply to the base's page listener, and bindData forwards each
 * page's comments and its first-page flag to the list view. Report success is shown through the
 * global MyToast with a string resource. Report failures use the view's own showToast with the
 * server message.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.PagePresenter;
import com.renrilin.widget.MyToast;

public class AnswerCommentMessageListPresenter extends PagePresenter<PageData<SoulAnswerComment>> {
    private ISoulAnswerModule mISoulAnswerModule;

    private ISoulAnswerCommentMessageListView mISoulAnswerCommentMessageListView;

    public AnswerCommentMessageListPresenter(ISoulAnswerModule iSoulAnswerModule,
                                             ISoulAnswerCommentMessageListView iSoulAnswerCommentMessageListView) {
        super(iSoulAnswerModule, iSoulAnswerCommentMessageListView);
        mISoulAnswerModule = iSoulAnswerModule;
        mISoulAnswerCommentMessageListView = iSoulAnswerCommentMessageListView;
    }

    @Override
    public void loadData(int page) {
        mISoulAnswerModule.loadSoulAnswerCommentMessageList(page, getPageModuleListener());
    }

    public void reportComment(long commentId, ReportType reportType) {
        mISoulAnswerModule.reportComment(commentId, reportType, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Goes through MyToast rather than the view, so it shows even though the view is
                // not called here.
                MyToast.showMsg(R.string.report_success);
            }

            @Override
            public void onFailure(int failCode, String failMsg) {
                mISoulAnswerCommentMessageListView.showToast(failMsg);
            }
        });
    }

    public void readAnswerComment(long commentId) {
        // Both callbacks are empty: the read mark is sent and its outcome leaves the view
        // untouched.
        mISoulAnswerModule.readAnswerComment(commentId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {

            }

            @Override
            public void onFailure(int failCode, String failMsg) {

            }
        });
    }

    @Override
    public void bindData(PageData<SoulAnswerComment> data) {
        // Only the comment list and the first-page flag reach the view; the flag leaves it to the
        // view to start a fresh list or add to the current one.
        mISoulAnswerCommentMessageListView.bindSoulAnswerCommentMessageList(data.getDataList(), data.isFirstPage());
    }
}
