/*
 * Contract for fetching one page of nearby persons. The page arrives as PageData through the
 * listener, and failures arrive as an error code and message.
 */
package com.renrilin.pyyx.user.module.person;

import com.renrilin.pyyx.user.api.model.NearbyData;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface INearbyPersonModule extends IModule {
    void getNearbyPersonList(int gender, int offset, int limit, int start, int startTime, ModuleListener<PageData<NearbyData>> listener);

}
