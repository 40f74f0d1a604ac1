/*
 * View contract that combines toast and progress capabilities with callbacks for a page of
 * impression ids and a created comment; its model types come from a different package than the
 * sibling contracts use.
 */
package com.renrilin.pyyx.presenter.impression;

import com.brivivan.data.model.ImpressionIdPage;
import com.brivivan.data.model.Comment;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IImpressionDetailOuterView extends IToastView, IProgressView{

    void bindImpressionIdPage(ImpressionIdPage data);

    void onSuccessComment(Comment data);
}
