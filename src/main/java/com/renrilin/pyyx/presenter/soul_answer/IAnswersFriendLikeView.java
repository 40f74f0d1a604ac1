/*
 * Answer-list view with per-answer vote outcome callbacks.
 */
package com.renrilin.pyyx.presenter.soul_answer;

public interface IAnswersFriendLikeView extends IAnswerListView {

    void voteSoulAnswerFaile(long answerId);

    void likeSoulAnswerSuccess(long answerId);

    void dislikeSoulAnswerSuccess(long answerId);
}
