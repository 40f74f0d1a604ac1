/*
 * Loads area and location data from IAreaModule and hands it to IAreaListView. A failure only
 * shows the module's error message as a toast, with no retry.
 */
package com.renrilin.pyyx.presenter.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.area.IAreaModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class AreaListPresenter extends BasePresenter {
    /**
     * Despite their names, these hold the area module and the area list view given to the
     * constructor.
     */
    private IAreaModule mIPraiseModule;
    private IAreaListView mIPraiseView;

    public AreaListPresenter(IAreaModule moduleSupport, IAreaListView view) {
        super(moduleSupport);
        this.mIPraiseModule = moduleSupport;
        this.mIPraiseView = view;
    }

    /**
     * Each call issues a fresh request, since nothing is cached in this presenter.
     */
    public void loadAreaData() {
        mIPraiseModule.getAreaData(new ModuleListener<AreaAndLocationData>() {
            @Override
            public void onSuccess(AreaAndLocationData areaAndLocationData) {
                mIPraiseView.bindAreaData(areaAndLocationData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                mIPraiseView.showToast(errorMessage);
            }
        });
    }
}
