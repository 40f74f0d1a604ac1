/*
 * Holds the module a presenter uses, so that onDestroy can cancel every task that module is still
 * executing.
 */
package com.renrilin.pyyx.presenter;

import com.renrilin.pyyx.user.module.base.IModule;

public class BasePresenter {
    private IModule mIModule;

    public BasePresenter(IModule mIModule) {
        this.mIModule = mIModule;
    }

    public void onDestroy() {
        mIModule.cancelAllExecuteTask();
    }

}
