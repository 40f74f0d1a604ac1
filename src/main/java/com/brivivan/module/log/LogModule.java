/*
 * Uploads a log by building the request with LogApi, running it through BaseModule's
 * executeRequestTaskOnSync, and turning the callback into listener calls.
 */
package com.brivivan.module.log;

import com.brivivan.data.api.LogApi;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.io.File;

public class LogModule extends BaseModule implements ILogModule {


    @Override
    public void uploadLog(String logInfo, String description, File file, final ModuleListener<Void> listener) {
        executeRequestTaskOnSync(LogApi.uploadLog(logInfo, description, file), new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                // The request is typed to a plain Result with no payload to pass on, so success
                // reports null to the Void listener.
                listener.onSuccess(null);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                // Failure forwards the result's code and error message unchanged.
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
