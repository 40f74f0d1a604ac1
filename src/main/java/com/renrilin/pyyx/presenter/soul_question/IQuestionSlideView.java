/*
 * View that shows the data returned after a slide vote and can also show toasts.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.brivivan.data.model.QuestionSlideData;
import com.renrilin.pyyx.presenter.IToastView;

public interface IQuestionSlideView extends IToastView{
    void bindQuestionSlide(QuestionSlideData data);
}
