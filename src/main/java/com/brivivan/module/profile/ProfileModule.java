/*
 * Runs three profile operations: update, quick completion and full completion. Each builds one
 * request through ProfileApi, pairs it with a callback and passes both to the inherited
 * executeRequestTaskOnSync. Every callback has the same shape: on success the listener gets the
 * Person unwrapped from DataResult, and on failure it gets the result's code and error message.
 * The methods share no fields, so they may be called in any order.
 */
package com.brivivan.module.profile;

import com.brivivan.data.api.ProfileApi;
import com.brivivan.data.model.LocationData;
import com.brivivan.data.model.Person;
import com.brivivan.data.request.ApiRequest;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.DataResult;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

import java.io.File;

/**
 * 自己个人信息的相关业务
 */
public class ProfileModule extends BaseModule implements IProfileModule {

    @Override
    public void updateProfile(Person user, File avatarFile, final ModuleListener<Person> moduleListener) {
        // The callback is built before the request here, unlike in the other two methods; the
        // order does not matter because neither is used until executeRequestTaskOnSync receives
        // both.
        RequestCallback<DataResult<Person>> requestCallback = new RequestCallback<DataResult<Person>>() {
            @Override
            public void onRequestSuccess(DataResult<Person> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        ApiRequest<DataResult<Person>> dataResultApiRequest = ProfileApi.updateProfile(user, avatarFile);
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void fastFinishProfile(final ModuleListener<Person> moduleListener) {

        // Takes no input from the caller apart from the listener, so the request carries no
        // caller-supplied fields.
        ApiRequest<DataResult<Person>> dataResultApiRequest = ProfileApi.fastFinishProfile();
        RequestCallback<DataResult<Person>> requestCallback = new RequestCallback<DataResult<Person>>() {
            @Override
            public void onRequestSuccess(DataResult<Person> dataResult) {
                moduleListener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                moduleListener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, requestCallback);
    }

    @Override
    public void finishProfile(String nickName, Integer gender, File avatarFile, String birthday, LocationData location, final ModuleListener<Person> listener) {
        // All five values go to ProfileApi unchanged; this method does no null or format checks,
        // so a null gender, avatarFile or location reaches the request builder as is.
        ApiRequest<DataResult<Person>> dataResultApiRequest = ProfileApi.finishProfile(nickName, gender, avatarFile, birthday, location);
        RequestCallback<DataResult<Person>> callback = new RequestCallback<DataResult<Person>>() {
            @Override
            public void onRequestSuccess(DataResult<Person> dataResult) {
                listener.onSuccess(dataResult.getData());
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        };
        executeRequestTaskOnSync(dataResultApiRequest, callback);
    }
}
