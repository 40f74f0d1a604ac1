/*
 * View contract for MyQuestionListPresenter, which calls loadComplete before binding cached data
 * or fresh data, or before showing a failure toast.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.api.model.MyQuestionData;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IMyQuestionListView extends IToastView{
    void bindCachedQuestionData(MyQuestionData myQuestionData);
    void bindQuestionData(MyQuestionData myQuestionData);
    void loadComplete();
}
