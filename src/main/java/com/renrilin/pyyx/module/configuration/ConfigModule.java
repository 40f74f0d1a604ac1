/*
 * Loads the global configuration and named dictionaries through ConfigurationApi. Unlike the other
 * modules here, each method first builds the ApiRequest, switches its filter off with
 * setEnableFilter(false), and only then runs it with the inherited executeRequestTaskOnSync. On
 * success the listener receives the whole DataResult wrapper instead of just getData(). Failures
 * are forwarded as code and message.
 */
package com.renrilin.pyyx.module.configuration;

import api.ApiRequest;
import com.renrilin.pyyx.user.api.ConfigurationApi;
import com.renrilin.pyyx.user.api.GlobalConfigDataResult;
import api.WordListDataResult;

import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.api.model.WordListData;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

import request.DataResult;

public class ConfigModule extends Module implements IConfigurationModule {




    @Override
    public void getGlobalConfiguration(boolean loadFromServer, final ModuleListener<DataResult<GlobalConfigData>> listener) {
        // loadFromServer is only handed to ConfigurationApi while the request is built; this class
        // never branches on it.
        ApiRequest request = ConfigurationApi.getGlobalConfiguration(loadFromServer);
        // The flag has to be set before executeRequestTaskOnSync receives the request;
        // loadDictionary repeats the same step.
        request.setEnableFilter(false);

        executeRequestTaskOnSync(request, new RequestListener<GlobalConfigDataResult>() {

            @Override
            public void onRequestSuccess(GlobalConfigDataResult result) {
                // The listener expects a DataResult<GlobalConfigData>, so GlobalConfigDataResult
                // has to be one; it is passed on as is, not unwrapped.
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadDictionary(String name, final ModuleListener<DataResult<WordListData>> listener) {
        // name is passed straight to ConfigurationApi.loadDictionary as the dictionary key.
        ApiRequest request = ConfigurationApi.loadDictionary(name);
        request.setEnableFilter(false);
        executeRequestTaskOnSync(request, new RequestListener<WordListDataResult>() {

            @Override
            public void onRequestSuccess(WordListDataResult result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
