/*
 * Pages through soul-answer comment messages and lets the user report a comment. Paging runs
 * through the base page presenter: each load asks the module for a page using the shared page
 * listener, and binding hands the list and the result's own first-page flag to the view. A
 * successful report shows a confirmation toast built from the application context and a string
 * resource. A failed report goes through the view's showToast.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import android.widget.Toast;

import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.PagePresenter;

public class SoulAnswerCommentMessageListPresenter extends PagePresenter<PageData<SoulAnswerComment>> {

    private ISoulAnswerCommentMessageListView mISoulAnswerCommentMessageListView;

    private ISoulAnswerModule mISoulAnswerModule;

    public SoulAnswerCommentMessageListPresenter(ISoulAnswerModule ISoulAnswerModule, ISoulAnswerCommentMessageListView ISoulAnswerCommentMessageListView) {
        super(ISoulAnswerModule, ISoulAnswerCommentMessageListView);
        mISoulAnswerCommentMessageListView = ISoulAnswerCommentMessageListView;
        mISoulAnswerModule = ISoulAnswerModule;
    }

    @Override
    public void loadData(int page) {
        mISoulAnswerModule.loadSoulAnswerCommentMessageList(page, getPageModuleListener());
    }

    /**
     * The report call carries no data back, so success only confirms with a toast.
     */
    public void reportComment(long questionCommentId, ReportType reportType) {
        mISoulAnswerModule.reportComment(questionCommentId, reportType, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // This toast bypasses the view and uses the application context with a fixed
                // string resource.
                Toast.makeText(ApplicationHelper.getContext(), R.string.report_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int status, String message) {
                mISoulAnswerCommentMessageListView.showToast(message);
            }
        });
    }

    @Override
    public void bindData(PageData<SoulAnswerComment> result) {
        // Here the first-page flag is read from the result itself, whereas the resonance presenter
        // uses its own paging state.
        mISoulAnswerCommentMessageListView.bindSoulAnswerCommentMessageList(result.getDataList(), result.isFirstPage());
    }
}
