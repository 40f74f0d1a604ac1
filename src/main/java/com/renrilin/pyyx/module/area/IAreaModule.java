/*
 * Declares two area lookups, each of which answers through a ModuleListener rather than a return
 * value.
 */
package com.renrilin.pyyx.module.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

public abstract interface IAreaModule extends IModule {

    /**
     * 获取地区数据
     * @param listener 监听器
     */
    public abstract void getAreaData(ModuleListener<AreaAndLocationData> listener);


    /**
     * AreaModule serves this from AreaApi.getLocationData(), passing on the LocationData payload
     * or the failure code and message.
     */
    public abstract void getLocation(ModuleListener<LocationData> listener);
}
