/*
 * Callbacks for a question-answer detail screen: binding the answer, noting it was deleted,
 * confirming report and delete of the answer and its comments, and passing on the result or the
 * out-of-range error of a slide action.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IQuestionAnswerDetailView extends IProgressView, IToastView {

    void bindSoulAnswer(SoulAnswer data);

    void onAnswerIsDelete();

    void onSuccessReport();

    void onSuccessDelete();

    void onSuccessReportComment();

    void onDeleteSoulAnswerComment(int position);

    void onSuccessSlided(SoulAnswer soulAnswer, boolean isSliding);

    void onErrorSlideOutOfRange(String message);
}
