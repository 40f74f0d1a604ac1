/*
 * Fetches advertisement data through AdvertisementApi and reports it to a ModuleListener, with
 * failures reduced to code and error message.
 */
package com.brivivan.module.advertisement;

import com.brivivan.data.api.AdvertisementApi;
import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 *
 * 获取配置信息Module类
 */
public class AdvertisementModule extends BaseModule implements IAdvertisementModule{

  @Override
  public void loadAdvertisementData(final ModuleListener<DataResult<GlobalConfigData>> listener){

    executeRequestTaskOnSync(AdvertisementApi.getAdvertisement(), new RequestCallback<DataResult<GlobalConfigData>>() {
      @Override
      public void onRequestSuccess(DataResult<GlobalConfigData> dataResult){
          // Unlike AreaModule, this forwards the whole DataResult wrapper, so the listener must
          // unwrap the GlobalConfigData itself.
          listener.onSuccess(dataResult);
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });

  }


}
