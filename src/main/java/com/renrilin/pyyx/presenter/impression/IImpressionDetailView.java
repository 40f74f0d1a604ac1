/*
 * Callbacks the impression detail presenter drives: binding the impression and its comment pages,
 * confirming delete and report results, taking back a like count, and signalling that the
 * impression no longer exists.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.presenter.base.IPageView;

public interface IImpressionDetailView extends IPageView {

    void bindImpression(Impression data);

    void onImpressionDeleteSuccess();

    void minusLikeNum();

    void bindCommentList(PageData<Comment> commentPage);

    void onReportCommentSuccess();

    void onReportImpressionSuccess();

    void impressionHasDeleted();
}
