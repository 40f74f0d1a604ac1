/*
 * View callbacks for creating a soul question: the created question is handed back, and messages
 * are shown as toasts.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.user.presenter.base.IToastView;

/**
 * @Description: 添加心灵问答界面
 */
public interface IAddQuestionView extends IToastView {
    void finishCreateSoulQuestion(SoulQuestion soulQuestion);
}
