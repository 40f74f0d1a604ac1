/*
 * Fetches a Dynamic through the dynamic module and routes the outcome to the view. Success binds
 * the data; failure shows only the module's message as a toast.
 */
package com.renrilin.pyyx.presenter.dynamic;

import com.brivivan.data.model.Dynamic;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.dynamic.IDynamicModule;
import com.renrilin.pyyx.presenter.BasePresenter;

public class DynamicPresenter extends BasePresenter {
    private IDynamicModule mDynamicModule;
    private IDynamicView mDynamicView;

    public DynamicPresenter(IDynamicModule dynamicModule, IDynamicView dynamicView) {
        super(dynamicModule);
        this.mDynamicModule = dynamicModule;
        this.mDynamicView = dynamicView;
    }

    /**
     * Each call starts a separate request. The listener reads mDynamicView when a callback fires,
     * so the view must still accept calls at that point.
     */
    public void syncDynamicData() {
        mDynamicModule.syncDynamicData(new ModuleListener<Dynamic>() {
            @Override
            public void onSuccess(Dynamic dynamic) {
                mDynamicView.bindDynamicData(dynamic);
            }

            @Override
            public void onFailure(int code, String message) {
                mDynamicView.showToast(message);
            }
        });
    }
}
