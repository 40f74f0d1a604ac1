/*
 * Requests the global configuration through ConfigurationApi and passes the whole
 * GlobalConfigDataResult, not just its payload, to the listener as a DataResult. The request goes
 * through the inherited tracking, so cancelAllExecuteTask can release and cancel it.
 */
package com.renrilin.pyyx.user.module.configuration;

import api.ApiRequest;

import com.renrilin.pyyx.user.api.ConfigurationApi;
import com.renrilin.pyyx.user.api.GlobalConfigDataResult;
import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

import request.DataResult;

public class ConfigModule extends Module implements IConfigurationModule {
    @Override
    public void getGlobalConfiguration(boolean isUseNewDomain, final ModuleListener<DataResult<GlobalConfigData>> listener) {
        ApiRequest<GlobalConfigDataResult> apiRequest = ConfigurationApi.getGlobalConfiguration(isUseNewDomain);
        // The filter flag is switched off before the request is handed to
        // executeRequestTaskOnSync, which calls executeAsyncOnJava on it.
        apiRequest.setEnableFilter(false);
        executeRequestTaskOnSync(apiRequest, new RequestListener<GlobalConfigDataResult>() {
            @Override
            public void onRequestSuccess(GlobalConfigDataResult globalConfigDataResult) {
                listener.onSuccess(globalConfigDataResult);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }
}
