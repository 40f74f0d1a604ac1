/*
 * View contract for impression detail screens that adds, to the refresh-view contract, a callback
 * receiving the newly created comment.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.presenter.base.IRefreshView;

public interface IBaseImpressionDetailView extends IRefreshView {

    void onSuccessComment(Comment data);
}
