/*
 * Declares a paged lookup of nearby people filtered by sex, age range and activity time, reported
 * through a listener.
 */
package com.brivivan.module.person;

import com.brivivan.data.model.NearbyData;
import com.brivivan.data.model.PageData;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface INearbyPersonModule extends IModule {

    /**
     * 获取附近用户列表
     */
    void getNearbyPersonList(int page,
                                     int sex,
                                     int minAge,
                                     int maxAge,
                                     int activityTime,ModuleListener<PageData<NearbyData>>listener);
}
