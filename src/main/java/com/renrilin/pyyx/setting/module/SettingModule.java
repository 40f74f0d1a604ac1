/*
 * Builds each settings request from SettingApi, runs it through executeRequestTaskOnSync from the
 * base Module, and unwraps the typed result into the ModuleListener. Failures are forwarded
 * unchanged as errorCode and errorMessage. Only the question list is cached: CacheManager keeps
 * the last response as JSON under the request's hash key, and a cached copy is delivered before
 * the network request runs.
 */
package com.renrilin.pyyx.setting.module;

import android.support.annotation.NonNull;

import api.ApiRequest;

import com.google.gson.Gson;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.setting.api.MessageResult;
import com.renrilin.pyyx.setting.api.NotificationResult;
import com.renrilin.pyyx.setting.api.QuestionListResult;
import com.renrilin.pyyx.setting.api.SettingApi;
import com.renrilin.pyyx.setting.api.SettingResult;
import com.renrilin.pyyx.setting.model.CommonMessage;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.cache.cache.CacheManager;
import com.renrilin.pyyx.user.cache.cache.CacheResult;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;
import com.renrilin.util.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class SettingModule extends com.renrilin.pyyx.user.module.base.Module implements ISettingModule {

    @Override
    public void getQuestionList(final ModuleListener<List<QuestionData>> listener) {
        // This one request object supplies both the cache lookup key and the key that the fresh
        // response is stored under.
        final ApiRequest api = SettingApi.getQuestionList();
        CacheResult result =CacheManager.getInstance().get(api.getRequestHashKey());
        // When the cached JSON is non-empty, the listener gets onSuccess now from that copy and
        // again when the request succeeds. On a failed request it gets the cached list followed by
        // onFailure.
        if(result!=null&&StringUtils.isNotEmpty(result.getJson())){
            // Parses the whole QuestionListResult, as written by the put below, and passes on only
            // its data list.
            listener.onSuccess(new Gson().fromJson(result.getJson(), QuestionListResult.class).getData());
        }
        executeRequestTaskOnSync(api, new RequestListener<QuestionListResult>() {
            @Override
            public void onRequestSuccess(QuestionListResult questionListResult) {
                // Stores the full result object with the current time, overwriting the earlier
                // entry, before notifying the listener.
                CacheManager.getInstance().put(api.getRequestHashKey(), new CacheResult(new Gson().toJson(questionListResult), new Date()));
                listener.onSuccess(questionListResult.getData());
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                listener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void uploadLog(String logInfo, String description, File logZipFile, final ModuleListener<Void> listener) {
        // The Result body is dropped; success reaches the listener as onSuccess(null).
        executeRequestTaskOnSync(SettingApi.uploadLog(logInfo, description, logZipFile),
                new RequestListener<Result>() {
                    @Override
                    public void onRequestSuccess(Result result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestFailure(final int errorCode,final String errorMessage) {
                        listener.onFailure(errorCode, errorMessage);
                    }
                });
    }

    @NonNull
    private RequestListener<Result> createResultCallback(final ModuleListener<Result> moduleListener) {
        return new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        };
    }

    @Override
    public void feedBack(String feedback, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(SettingApi.feedBack(feedback),
                createResultCallback(moduleListener));
    }

    @Override
    public void setNotification(String key, int value, final ModuleListener<NotificationData> moduleListener) {
        ApiRequest apiRequest = SettingApi.setNotification(key,value);
        // Filtering is turned off for this request alone; the other requests keep whatever
        // ApiRequest sets by default.
        apiRequest.setEnableFilter(false);
        executeRequestTaskOnSync(apiRequest, new RequestListener<NotificationResult>() {
            @Override
            public void onRequestSuccess(NotificationResult notificationData) {
                // Passes on only the data part of the response.
                moduleListener.onSuccess(notificationData.getData());
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getSettingsDatas(final ModuleListener<Setting> moduleListener) {
        executeRequestTaskOnSync(SettingApi.loadSettings(), new RequestListener<SettingResult>() {
            @Override
            public void onRequestSuccess(SettingResult settingResult) {
                // Forwards the Setting payload, whose Integer fields may be null.
                moduleListener.onSuccess(settingResult.getData());
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setDisturb(int disturb, final ModuleListener<CommonMessage> moduleListener) {
        // The int goes to SettingApi as given, with no range check here, and the CommonMessage
        // inside MessageResult is what the listener receives.
        executeRequestTaskOnSync(SettingApi.setDisturb(disturb), new RequestListener<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult messageResult) {
                moduleListener.onSuccess(messageResult.getData());
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void setNearBy(int NearBy, final ModuleListener<CommonMessage> moduleListener) {
        // Same flow as setDisturb; only the request built by SettingApi differs.
        executeRequestTaskOnSync(SettingApi.setNearBy(NearBy), new RequestListener<MessageResult>() {
            @Override
            public void onRequestSuccess(MessageResult messageResult) {
                moduleListener.onSuccess(messageResult.getData());
            }

            @Override
            public void onRequestFailure(final int errorCode,final String errorMessage) {
                moduleListener.onFailure(errorCode, errorMessage);
            }
        });
    }
}
