/*
 * View contract that receives the created comment and can show progress and toasts.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IQuickCommentView extends IProgressView, IToastView {

    void onCommentSuccess(Comment comment);
}
