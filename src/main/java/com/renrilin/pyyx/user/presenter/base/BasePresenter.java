/*
 * Ties a presenter to a module so that onDestroy can ask the module to cancel all of its executing
 * tasks, the one cleanup step shared by every presenter here.
 */
package com.renrilin.pyyx.user.presenter.base;

import com.renrilin.pyyx.user.module.base.IModule;

public class BasePresenter {

    private IModule mIModule;

    public BasePresenter(IModule iModule) {
        this.mIModule = iModule;
    }

    public void onDestroy() {
        mIModule.cancelAllExecuteTask();
    }
}
