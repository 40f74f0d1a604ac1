/*
 * Loads area and location data through the area module in one request and hands the result to the
 * view. On failure the module's message is shown as a toast and the error code is ignored. There
 * is no progress bar and no guard against overlap, so each call issues a new request.
 */
package com.renrilin.pyyx.user.presenter.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.module.area.IAreaModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

public class AreaListPresenter extends BasePresenter {

    /**
     * Holds the area module passed to the constructor. The view field below holds the area list
     * view.
     */
    private IAreaModule mIPraiseModule;

    private IAreaListView mIPraiseView;

    public AreaListPresenter(IAreaModule iPraiseModule, IAreaListView iPraiseView) {
        super(iPraiseModule);
        this.mIPraiseModule = iPraiseModule;
        this.mIPraiseView = iPraiseView;
    }

    public void loadAreaData() {
        mIPraiseModule.getAreaData(new ModuleListener<AreaAndLocationData>() {
            @Override
            public void onSuccess(AreaAndLocationData areaPageData) {
                mIPraiseView.bindAreaData(areaPageData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIPraiseView.showToast(errorMessage);
            }
        });
    }

}
