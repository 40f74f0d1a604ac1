/*
 * Carries out settings, privacy and account actions, each by building one request through
 * SettingApi, pairing it with a callback and passing both to the inherited
 * executeRequestTaskOnSync. There are two callback forms: requests yielding DataResult get an
 * anonymous callback that passes getData() to the listener, while requests yielding a plain Result
 * share createResultCallback, which passes the Result itself. In both forms a failure delivers
 * only the code and error message. The class holds no fields, so calls share no state and need no
 * particular order.
 */
package com.brivivan.module.setting;

import android.support.annotation.NonNull;

import com.brivivan.data.api.SettingApi;
import com.brivivan.data.model.BlockedData;
import com.brivivan.data.model.CommonMessage;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.Setting;
import com.brivivan.data.model.SettingResult;
import com.brivivan.data.model.Share;
import com.brivivan.data.model.Version;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

/**
 * 设置类相关的业务逻辑
 */
public class SettingModule extends BaseModule implements ISettingModule {

    @Override
    public void getLatestVersionInfo(final ModuleListener<Version> listener) {
        ApiRequest<DataResult<Version>> latestVersion = SettingApi.getLatestVersion();
        RequestCallback<DataResult<Version>> requestCallback = new RequestCallback<DataResult<Version>>() {
            @Override
            public void onRequestSuccess(DataResult<Version> dataResult) {
                // Only the Version payload is passed on; the DataResult wrapper is dropped.
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(latestVersion, requestCallback);
    }


    @Override
    public void getSettingsDatas(final ModuleListener<Setting> listener) {
        ApiRequest<DataResult<Setting>> myIntroDataRequest = SettingApi.loadSettings();
        RequestCallback<DataResult<Setting>> requestCallback = new RequestCallback<DataResult<Setting>>() {
            @Override
            public void onRequestSuccess(DataResult<Setting> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(myIntroDataRequest, requestCallback);
    }

    @Override
    public void setDisturb(int nextStatus, final ModuleListener<CommonMessage> listener) {
        // nextStatus goes to SettingApi unchanged; no range check happens here, so any int the
        // caller passes is sent.
        ApiRequest<DataResult<CommonMessage>> dataResultApiRequest = SettingApi.setDisturb(nextStatus);
        RequestCallback<DataResult<CommonMessage>> requestCallback = new RequestCallback<DataResult<CommonMessage>>() {
            @Override
            public void onRequestSuccess(DataResult<CommonMessage> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void setNearBy(int nextStatus, final ModuleListener<CommonMessage> listener) {
        // Mirrors setDisturb step for step, differing only in the SettingApi endpoint it calls.
        ApiRequest<DataResult<CommonMessage>> dataResultApiRequest = SettingApi.setNearBy(nextStatus);
        RequestCallback<DataResult<CommonMessage>> requestCallback = new RequestCallback<DataResult<CommonMessage>>() {
            @Override
            public void onRequestSuccess(DataResult<CommonMessage> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void setNotification(String key, int nextStatus, final ModuleListener<SettingResult> listener) {
        ApiRequest<DataResult<SettingResult>> dataResultApiRequest = SettingApi.setNotification(key, nextStatus);
        RequestCallback<DataResult<SettingResult>> requestCallback = new RequestCallback<DataResult<SettingResult>>() {
            @Override
            public void onRequestSuccess(DataResult<SettingResult> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        // Filtering is switched off on this request before executeRequestTaskOnSync receives it,
        // so the setting is already in place when the request is handed over. setNotification is
        // the only method in this class that changes it; every other request keeps its default.
        dataResultApiRequest.setFilterEnable(false);
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void loadBlackList(int currentPage, final ModuleListener<PageData<BlockedData>> listener) {
        // currentPage is passed through as given; which value counts as the first page is up to
        // SettingApi.
        ApiRequest<DataResult<PageData<BlockedData>>> dataResultApiRequest = SettingApi.loadBlackList(currentPage);
        RequestCallback<DataResult<PageData<BlockedData>>> requestCallback = new RequestCallback<DataResult<PageData<BlockedData>>>() {
            @Override
            public void onRequestSuccess(DataResult<PageData<BlockedData>> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void unBlock(BlockedData data, final ModuleListener<Result> listener) {
        // The whole BlockedData record is handed to SettingApi; the overload below takes the two
        // ids instead and otherwise runs the same steps.
        ApiRequest<Result> dataResultApiRequest = SettingApi.unBlock(data);
        // The plain Result is handed to the listener as is.
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    /**
     * listener need not be final here because the anonymous class captures createResultCallback's
     * own final parameter, not this one; the same holds for the other Result methods.
     */
    @Override
    public void unBlock(long blockUserId, long id, ModuleListener<Result> listener) {
        // The ids are passed in the order they arrive: blockUserId first, then id.
        ApiRequest<Result> dataResultApiRequest = SettingApi.unBlock(blockUserId, id);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    @Override
    public void getAppShareInfo(final ModuleListener<Share> listener) {
        ApiRequest<DataResult<Share>> dataResultApiRequest = SettingApi.getAppShareInfo();
        RequestCallback<DataResult<Share>> resultRequestCallback = new RequestCallback<DataResult<Share>>() {
            @Override
            public void onRequestSuccess(DataResult<Share> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    @Override
    public void block(String block, long userId, long blockUserId, ModuleListener<Result> listener) {
        // block, userId and blockUserId go through unchanged; the request answers with a plain
        // Result, so the shared callback is reused.
        ApiRequest<Result> dataResultApiRequest = SettingApi.block(block, userId, blockUserId);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    @Override
    public void report(String reportStatus, long userId, ReportType type, int toRecommend, long id, ModuleListener<Result> listener) {
        // type.getType() is read before the request exists, so a null type throws
        // NullPointerException here and neither listener method is called.
        ApiRequest<Result> dataResultApiRequest = SettingApi.report(reportStatus, userId, type.getType(), toRecommend, id);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    @Override
    public void changePassword(String password, String newPassword, ModuleListener<Result> listener) {
        // Both passwords go to SettingApi exactly as passed in; this method does no comparison or
        // length check.
        ApiRequest<Result> dataResultApiRequest = SettingApi.changePassword(password, newPassword);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    /**
     * Builds the callback shared by every method whose request yields a plain Result: both unBlock
     * overloads, block, report, changePassword, setStealth and feedBack. A new instance is made
     * per call, each bound to its own listener, which is why the return can be marked NonNull.
     */
    @NonNull
    private RequestCallback<Result> createResultCallback(final ModuleListener<Result> listener) {
        return new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                // Success forwards the Result itself because there is no typed payload to unwrap,
                // unlike in the DataResult callbacks above.
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                // Failure takes the same form as everywhere else in this class: only the code and
                // error message reach the listener.
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
    }

    @Override
    public void setStealth(boolean isStealth, ModuleListener<Result> listener) {
        // The boolean goes to SettingApi as is; whatever encoding the request uses is decided
        // there.
        ApiRequest<Result> dataResultApiRequest = SettingApi.setStealth(isStealth);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }

    @Override
    public void feedBack(String content, ModuleListener<Result> listener) {
        // content is sent unchanged; an empty or null string is not rejected here.
        ApiRequest<Result> dataResultApiRequest = SettingApi.feedBack(content);
        RequestCallback<Result> resultRequestCallback = createResultCallback(listener);
        executeRequestTaskOnSync(dataResultApiRequest, resultRequestCallback);
    }
}
