/*
 * Pages through recommended people using the sift setting read at construction or replaced through
 * updateSetting. A loading flag blocks overlapping requests and is cleared on each outcome path.
 * The next page requested comes from mPage, which follows the server's current page rather than
 * the page argument.
 */
package com.renrilin.pyyx.presenter.person;

import api.result.ResultCode;

import com.brivivan.data.model.RecommendPageData;
import com.brivivan.data.model.SiftNearbyPersonSetting;
import com.brivivan.module.person.IPersonModule;
import com.brivivan.module.person.SiftPersonModule;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.presenter.PagePresenter;

public class RecommendPresenter extends PagePresenter<RecommendPageData> {
    private IPersonModule mPersonModule;
    private IRecommendView mRecommendView;
    private SiftNearbyPersonSetting mSetting;
    private boolean isLoading;
    private int mPage = 1;

    public RecommendPresenter(IPersonModule module, IRecommendView view) {
        super(module, view);
        this.mPersonModule = module;
        mRecommendView = view;
        mSetting = new SiftPersonModule(ApplicationHelper.getContext()).getSiftPersonSetting();
    }

    public void updateSetting(SiftNearbyPersonSetting setting) {
        // A null setting is ignored, so the previous filter stays in effect; a new one applies
        // from the next request.
        if (setting == null) {
            return;
        }
        mSetting = setting;
    }

    @Override
    public void loadData(int page) {
        // While a request is in flight, further calls do nothing until a success, bind or failure
        // clears the flag.
        if (isLoading) {
            return;
        }
        isLoading = true;
        mPersonModule.getRecommendPersonList(mPage, mSetting, getPageModuleListener());
    }

    @Override
    public void loadFirstData() {
        // Resets to page one before the base class starts a fresh load.
        mPage = 1;
        super.loadFirstData();
    }

    @Override
    public void bindData(RecommendPageData data) {
        isLoading = false;
        mRecommendView.bindPersonList(data);
        // The server's current page becomes mPage for the next request.
        mPage = data.getCurrentPage();
    }

    @Override
    public void loadSuccess(RecommendPageData data) {
        isLoading = false;
        // Keep paging open whenever SwitchForAB is non-zero
        if (data.getSwitchForAB() != 0) {
            data.setHasNext(true);
        }
        super.loadSuccess(data);
    }

    @Override
    public void loadFailure(int errorCode, String message) {
        isLoading = false;
        super.loadFailure(errorCode, message);
        mRecommendView.onLoadFailed();
    }

    @Override
    public void loadFailureHandler(int errorCode, String message) {
        // HTTP errors switch the view to its network error screen; other codes fall back to the
        // base handling.
        if (errorCode == ResultCode.INSTANCE.getHTTP_ERROR()) {
            mRecommendView.showNetworkErrorView();
        } else {
            super.loadFailureHandler(errorCode, message);
        }
    }

}
