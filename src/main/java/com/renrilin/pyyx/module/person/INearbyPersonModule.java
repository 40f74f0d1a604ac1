/*
 * Declares one paged query for nearby people, filtered by distance and age ranges given as minimum
 * and maximum ints.
 */
package com.renrilin.pyyx.module.person;

import com.renrilin.pyyx.api.model.NearbyData;
import com.renrilin.pyyx.api.model.PageData;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

public interface INearbyPersonModule extends IModule {
    void getNearbyPersonList(int page, int minDistance, int maxDistance, int minAge, int maxAge, ModuleListener<PageData<NearbyData>> listener);
}
