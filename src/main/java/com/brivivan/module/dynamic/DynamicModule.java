/*
 * Fetches the dynamic data through the inherited request runner and reports the outcome to a
 * listener. On success the listener gets the payload unwrapped from the DataResult; on failure it
 * gets the result's code and error message.
 */
package com.brivivan.module.dynamic;

import com.brivivan.data.api.DynamicApi;
import com.brivivan.data.model.Dynamic;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class DynamicModule extends BaseModule implements IDynamicModule {
    @Override
    public void syncDynamicData(final ModuleListener<Dynamic> listener) {
        executeRequestTaskOnSync(DynamicApi.syncDynamicData(), new RequestCallback<DataResult<Dynamic>>() {
            @Override
            public void onRequestSuccess(DataResult<Dynamic> dataResult) {
                // Only getData() reaches the listener, and the surrounding result object is
                // dropped.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
