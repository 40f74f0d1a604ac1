/*
 * View contract for publishing that receives the created impression and can show progress and
 * toasts.
 */
package com.renrilin.pyyx.presenter.impression;

import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface IImpressionPublishView extends IProgressView, IToastView{

    void onSuccessImpressionPublish(Impression data);
}
