package com.renrilin.pyyx.presenter.common_interest;

import com.renrilin.pyyx.api.model.SoulSlideCardList;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface ISoulCommonInterestView extends IToastView, IProgressView{

    void loadSlideCardData();

    void bindSlideCardList(SoulSlideCardList cardList);

    void showNetworkErrorView();

    /**
     * Receives the server message when a vote fails with the out-of-range slide error code.
     */
    void onErrorSlideOutOfRange(String errorMsg);

    void onSuccessSlided(SoulAnswer answer, boolean isBingo);

}
