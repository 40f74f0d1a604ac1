/*
 * Callbacks CommonInterestPresenter uses to toggle the loading animation, show loaded cards and
 * report votes or filter changes.
 */
package com.renrilin.pyyx.presenter.common_interest;

import com.brivivan.data.model.SlideCardList;
import com.renrilin.pyyx.presenter.IToastView;

public interface ICommonInterestView extends IToastView {
    void startLoadingAnimation();

    void stopLoadingAnimation();

    void bindSlideCardList(SlideCardList slideCardList);

    void slideVoteSuccess();
}
