/*
 * Declares two lookups, one for region data and one for the user's location, each reporting its
 * unwrapped result to a ModuleListener.
 */
package com.brivivan.module.area;

import com.brivivan.data.model.AreaAndLocationData;
import com.brivivan.data.model.LocationData;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IAreaModule extends IModule {
  /**
   * 获取全国地区信息
   * @param listener 加载回调
   */
  public abstract void getAreaData(final ModuleListener<AreaAndLocationData> listener);

  /**
   * 获取该用户地理位置
   * @param listener 加载回调
   */
  public abstract void getLocation(final ModuleListener<LocationData> listener);
}
