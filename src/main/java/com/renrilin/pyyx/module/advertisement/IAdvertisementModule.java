/*
 * Declares the single advertisement call, whose result comes back as GlobalConfigData through a
 * ModuleListener rather than as a return value.
 */
package com.renrilin.pyyx.module.advertisement;

import com.renrilin.pyyx.api.model.GlobalConfigData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

public abstract interface IAdvertisementModule extends IModule {

    /**加载广告数据
     * @param listener
     */
    public abstract void loadAdvertisementData(ModuleListener<GlobalConfigData> listener);
}
