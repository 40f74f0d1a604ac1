/*
 * Answer editor contract: receives the saved answer after an add or edit and the example answers
 * for a question, plus progress and toast calls.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.util.List;

public interface ISoulAnswerPublishView extends IProgressView, IToastView {

    void onSuccessPublish(SoulAnswer soulAnswer);

    void onSuccessLoadExamples(List<String> examples);
}
