/*
 * Paged view for comment messages; each bind carries one page of comments and whether that page is
 * the first.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface ISoulAnswerCommentMessageListView extends IPageView {
    void bindSoulAnswerCommentMessageList(List<SoulAnswerComment> soulAnswerComments, boolean isFirstPage);
}
