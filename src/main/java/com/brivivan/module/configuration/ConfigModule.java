/*
 * Fetches the global client configuration and the word dictionary from the server through
 * ConfigurationApi. Both methods build an ApiRequest and call setFilterEnable(false) on it before
 * handing it to executeRequestTaskOnSync. On success they pass the whole DataResult to the
 * listener rather than just its payload, so callers get the wrapper as well as the data. Failures
 * forward only the code and error message.
 */
package com.brivivan.module.configuration;

import com.brivivan.data.api.ConfigurationApi;
import com.brivivan.data.model.GlobalConfigData;
import com.brivivan.data.model.WordListData;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class ConfigModule extends BaseModule implements IConfigurationModule {

    @Override
    public void getGlobalConfiguration(boolean isInitClient, final ModuleListener<DataResult<GlobalConfigData>> listener) {
        ApiRequest request = ConfigurationApi.getGlobalConfiguration(isInitClient);
        // The flag is set before the request is executed, and the other modules' requests are sent
        // without this call.
        request.setFilterEnable(false);
        executeRequestTaskOnSync(request, new RequestCallback<DataResult<GlobalConfigData>>() {
            @Override
            public void onRequestSuccess(DataResult<GlobalConfigData> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }

    @Override
    public void loadDictionary(String localVersionId, final ModuleListener<DataResult<WordListData>> listener) {
        // localVersionId goes into the request unchanged, with no null or empty check here.
        ApiRequest request = ConfigurationApi.loadDictionary(localVersionId);
        request.setFilterEnable(false);
        executeRequestTaskOnSync(request, new RequestCallback<DataResult<WordListData>>() {
            @Override
            public void onRequestSuccess(DataResult<WordListData> dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result result) {
                listener.onFailure(result.getCode(), result.getErrorMessage());
            }
        });
    }

}
