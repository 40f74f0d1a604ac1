/*
 * Builds UserApi profile requests and runs them through executeRequestTaskOnSync. All three
 * methods share one shape. On success the listener gets the Person unwrapped from PersonResult,
 * and on failure it gets the code and message as received.
 */
package com.renrilin.pyyx.module.profile;

import api.ApiRequest;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.UserApi;

import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

import java.io.File;

public class ProfileModule extends Module implements IProfileModule {

    @Override
    public void updateProfile(Person person, File avatarFile, final ModuleListener<Person> listener) {
        // The person and avatar file are handed to UserApi.updateProfile unchanged, and how the
        // file is attached is decided there.
        ApiRequest api = UserApi.updateProfile(person, avatarFile);
        executeRequestTaskOnSync(api, new RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void fastFinishProfile(final ModuleListener<Person> listener) {
        // This method takes no input, so UserApi.fastFinishProfile builds the whole request.
        ApiRequest api = UserApi.fastFinishProfile();
        executeRequestTaskOnSync(api, new RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }

    @Override
    public void finishProfile(String name, Integer sex, File avatarFile, String birthday, LocationData locationData, final ModuleListener<Person> listener) {
        // sex is a boxed Integer passed as is, so a null value reaches UserApi.finishProfile
        // unchanged.
        ApiRequest api = UserApi.finishProfile(name, sex, avatarFile, birthday, locationData);
        executeRequestTaskOnSync(api, new RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String error) {
                listener.onFailure(code, error);
            }
        });
    }
}
