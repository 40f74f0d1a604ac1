/*
 * Paged view for the comments on one soul answer; each page arrives with a flag saying whether it
 * is the first.
 */
package com.renrilin.pyyx.presenter.soul_answer;

import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.user.presenter.base.IPageView;

import java.util.List;

public interface ISoulAnswerCommentListView extends IPageView {
    void bindAnswerCommentList(List<SoulAnswerComment> list, boolean first);
}
