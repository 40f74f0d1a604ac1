/*
 * Paged view that receives each loaded page of recent soul questions from
 * RecentQuestionPresenter's bindData.
 */
package com.renrilin.pyyx.presenter.soul_question;

import com.renrilin.pyyx.user.api.model.SoulQuestion;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

/**
 * @Description: 刷新最近问答界面
 */
public interface IRecentQuestionView extends IPageView {
    void bindQuestions(List<SoulQuestion> questions);
}
