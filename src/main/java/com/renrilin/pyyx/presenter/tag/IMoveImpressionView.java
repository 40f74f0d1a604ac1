/*
 * View contract for moving an impression between tags. MoveImpressionPresenter shows and hides
 * progress around each call, then reports the loaded tags, a finished move, or an error toast.
 */
package com.renrilin.pyyx.presenter.tag;

import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

/**
 * @Description: 移动印象页面
 */
public interface IMoveImpressionView extends IToastView, IProgressView {
    void onLoadTagsSuccess(PersonTag tag);

    void onMoveSuccess(Impression impression);
}
