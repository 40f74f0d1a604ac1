/*
 * View callback that receives the question type list loaded by QuestionTypePresenter, plus toast
 * messages when loading fails.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.api.model.QuestionType;
import com.renrilin.pyyx.user.presenter.base.IToastView;

import java.util.List;

/**
 * @Description: 加载问答类型
 */
public interface IBindQuestionTypeView extends IToastView {
    void bindQuestionTypeList(List<QuestionType> questionTypeList);
}
