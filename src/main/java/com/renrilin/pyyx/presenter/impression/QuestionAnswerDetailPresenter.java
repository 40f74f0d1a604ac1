/*
 * Drives a question-answer detail screen: loading one soul answer, reporting it or a comment,
 * deleting it or a comment, and voting on a question slide. Each public method makes one module
 * call and routes the result to the view. report, reportComment and delete wrap the call in
 * showProgressBar and hideProgressBar, while loading, comment deletion and voting do not. Answer
 * operations go through the soul-answer module and voting through the common-interest module, and
 * onDestroy cancels pending tasks on both.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.common.result.Result;
import com.renrilin.common.result.ResultCode;
import com.renrilin.pyyx.api.model.QuestionSlideData;
import com.renrilin.pyyx.api.model.SoulVoteType;
import com.renrilin.pyyx.module.common_interest.ICommonInterestModule;
import com.renrilin.pyyx.module.soul_answer.ISoulAnswerModule;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class QuestionAnswerDetailPresenter extends BasePresenter {

    /**
     * Error code from loadSoulAnswer that also triggers onAnswerIsDelete on the view.
     */
    private static final int ANSWER_IS_DELETE_CODE = 14001;

    private ISoulAnswerModule mSoulAnswerModule;

    private ICommonInterestModule mICommonInterestModule;

    private IQuestionAnswerDetailView mQuestionAnswerDetailView;

    public QuestionAnswerDetailPresenter(ISoulAnswerModule soulAnswerModule, ICommonInterestModule iCommonInterestModule, IQuestionAnswerDetailView questionAnswerDetailView) {
        super(soulAnswerModule);
        this.mSoulAnswerModule = soulAnswerModule;
        this.mICommonInterestModule = iCommonInterestModule;
        this.mQuestionAnswerDetailView = questionAnswerDetailView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both modules are cancelled here; the base constructor received only the soul-answer
        // module.
        mSoulAnswerModule.cancelAllExecuteTask();
        mICommonInterestModule.cancelAllExecuteTask();
    }

    public void report(long id, ReportType reportType) {
        mQuestionAnswerDetailView.showProgressBar();
        mSoulAnswerModule.reportSoulAnswer(id, reportType, mReportListener);
    }

    /**
     * Shared by every report call. Field initializers run before the constructor body, but these
     * callbacks read mQuestionAnswerDetailView only when invoked, after it has been set.
     */
    private ModuleListener<Void> mReportListener = new ModuleListener<Void>() {

        @Override
        public void onSuccess(Void result) {
            mQuestionAnswerDetailView.hideProgressBar();
            mQuestionAnswerDetailView.onSuccessReport();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            mQuestionAnswerDetailView.hideProgressBar();
            mQuestionAnswerDetailView.showToast(message);
        }
    };

    public void reportComment(long id, ReportType reportType) {
        mQuestionAnswerDetailView.showProgressBar();
        mSoulAnswerModule.reportComment(id, reportType, mReportCommentListener);
    }

    /**
     * Kept separate from mReportListener so that a successful comment report reaches
     * onSuccessReportComment rather than onSuccessReport.
     */
    private ModuleListener<Void> mReportCommentListener = new ModuleListener<Void>() {

        @Override
        public void onSuccess(Void result) {
            mQuestionAnswerDetailView.hideProgressBar();
            mQuestionAnswerDetailView.onSuccessReportComment();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            mQuestionAnswerDetailView.hideProgressBar();
            mQuestionAnswerDetailView.showToast(message);
        }
    };

    public void delete(long id) {
        mQuestionAnswerDetailView.showProgressBar();
        mSoulAnswerModule.deleteSoulAnswer(id, new ModuleListener<Void>() {

            @Override
            public void onSuccess(Void result) {
                mQuestionAnswerDetailView.hideProgressBar();
                mQuestionAnswerDetailView.onSuccessDelete();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mQuestionAnswerDetailView.hideProgressBar();
                mQuestionAnswerDetailView.showToast(message);
            }
        });
    }

    public void loadSoulAnswer(long id) {
        mSoulAnswerModule.loadSoulAnswer(id, new ModuleListener<SoulAnswer>() {

            @Override
            public void onSuccess(SoulAnswer result) {
                mQuestionAnswerDetailView.bindSoulAnswer(result);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mQuestionAnswerDetailView.showToast(message);
                // The message is shown for every failure; only the deleted-answer code also
                // notifies the view through onAnswerIsDelete.
                answerIsDelete(errorCode);
            }
        });
    }

    /**
     * position is not sent to the module; it is captured only so the view can remove the matching
     * row on success.
     */
    public void deleteSoulAnswerComment(long questionId, int position) {
        mSoulAnswerModule.deleteSoulAnswerComment(questionId, new ModuleListener<Result>() {

            @Override
            public void onSuccess(Result result) {
                mQuestionAnswerDetailView.onDeleteSoulAnswerComment(position);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mQuestionAnswerDetailView.showToast(message);
            }
        });
    }

    private void answerIsDelete(int errorCode) {
        if (errorCode == ANSWER_IS_DELETE_CODE) {
            mQuestionAnswerDetailView.onAnswerIsDelete();
        }
    }

    /**
     * The vote type selects one of two fixed toast texts on success. The soulAnswer argument is
     * not sent to the module; it is handed back to the view together with the result's bingo flag.
     */
    public void questionSlideVote(long groupId, final SoulVoteType soulVoteType, final SoulAnswer
            soulAnswer) {
        mICommonInterestModule.questionSlideVote(groupId,
                soulVoteType, new ModuleListener<QuestionSlideData>() {

                    @Override
                    public void onSuccess(QuestionSlideData result) {

                        mQuestionAnswerDetailView.showToast(soulVoteType == SoulVoteType.LIKE ?
                                "已赞同" : "朕已阅");
                        mQuestionAnswerDetailView.onSuccessSlided(soulAnswer, result.isBingo());
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // A slide-out-of-range error goes to a dedicated view callback with the
                        // message instead of a toast; every other error just shows the message.
                        if (errorCode == ResultCode.INSTANCE.getERROR_SLIDE_OUT_OF_RANGE())
                            mQuestionAnswerDetailView.onErrorSlideOutOfRange(message);
                        else
                            mQuestionAnswerDetailView.showToast(message);
                    }
                });
    }
}
