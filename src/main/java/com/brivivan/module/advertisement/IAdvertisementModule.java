/*
 * Declares the one operation for loading advertisement data; the listener receives the DataResult
 * wrapper holding GlobalConfigData, not the bare data.
 */
package com.brivivan.module.advertisement;

import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.result.DataResult;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IAdvertisementModule extends IModule {

  /**
   * 加载广告数据
   * @param listener  加载回调
   */
  public abstract void loadAdvertisementData(final ModuleListener<DataResult<GlobalConfigData>> listener);

}
