/*
 * Contract for the two area lookups. Results arrive through the listener rather than as a return
 * value, and pending requests can be cancelled through IModule.
 */
package com.renrilin.pyyx.user.module.area;

import com.renrilin.pyyx.user.api.model.AreaAndLocationData;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface IAreaModule extends IModule {
    void getAreaData(ModuleListener<AreaAndLocationData> listener);

    void getLocation(ModuleListener<LocationData> listener);
}
