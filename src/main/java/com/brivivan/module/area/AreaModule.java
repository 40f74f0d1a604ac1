/*
 * Loads region data and the caller's location through AreaApi, each as a separate request with its
 * own callback. Both methods unwrap the payload from the DataResult before handing it to the
 * listener, and they report failures as a code plus an error message.
 */
package com.brivivan.module.area;

import com.brivivan.data.api.AreaApi;
import com.brivivan.data.model.AreaAndLocationData;
import com.brivivan.data.model.LocationData;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 *
 * 获取地区Module类
 */
public class AreaModule extends BaseModule implements IAreaModule{

  @Override
  public void getAreaData(final ModuleListener<AreaAndLocationData> listener){

    executeRequestTaskOnSync(AreaApi.getAreaData(), new RequestCallback<DataResult<AreaAndLocationData>>(){
      @Override
      public void onRequestSuccess(DataResult<AreaAndLocationData> dataResult){
          // The AreaAndLocationData payload is forwarded alone; if getData() returns null,
          // onSuccess receives null.
          listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });

  }

  @Override
  public void getLocation(final ModuleListener<LocationData> listener) {
    // Independent of getAreaData: the two calls share no state and may be issued in any order.
    executeRequestTaskOnSync(AreaApi.getLocationData(), new RequestCallback<DataResult<LocationData>>() {
      @Override
      public void onRequestSuccess(DataResult<LocationData> dataResult) {
        listener.onSuccess(dataResult.getData());
      }

      @Override
      public void onRequestFailure(Result dataResult) {
        listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
      }
    });
  }
}
