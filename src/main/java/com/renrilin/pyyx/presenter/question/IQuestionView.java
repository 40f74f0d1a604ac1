/*
 * View receiving the loaded common question list; load errors arrive as toast messages.
 */
package com.renrilin.pyyx.presenter.question;

import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.presenter.IToastView;

import java.util.List;

public interface IQuestionView extends IToastView{

    void bindQuestionList(List<QuestionData> questionList);
}
