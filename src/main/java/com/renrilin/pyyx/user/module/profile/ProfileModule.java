/*
 * Turns profile and password operations into requests built by UserApi and runs each one through
 * executeRequestTaskOnSync, inherited from the Module base class. The outcome is relayed to the
 * caller's ModuleListener. Each method pairs its request with a RequestListener adapter that
 * forwards success and failure one-to-one. On failure the code and message are always passed
 * through unchanged.
 */
package com.renrilin.pyyx.user.module.profile;

import android.support.annotation.NonNull;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.PersonResult;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.File;

public class ProfileModule extends com.renrilin.pyyx.user.module.base.Module implements IProfileModule {

    @Override
    public void updateProfile(Person person, File avatarFile, final com.renrilin.pyyx.user.module.base.ModuleListener<PersonResult> callback) {
        // The whole PersonResult wrapper goes to the caller here, whereas finishProfile hands on
        // only its data.
        executeRequestTaskOnSync(UserApi.updateProfile(person, avatarFile), new com.renrilin.pyyx.user.module.base.RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                callback.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void finishProfile(String nickname, Integer gender, File avatarFile, String birthday, LocationData locationData, final com.renrilin.pyyx.user.module.base.ModuleListener<Person> callback) {
        // The request yields a PersonResult, but the caller's listener is typed for Person, so the
        // success path unwraps it with getData() before forwarding.
        executeRequestTaskOnSync(UserApi.finishProfile(nickname, gender, avatarFile, birthday, locationData), new com.renrilin.pyyx.user.module.base.RequestListener<PersonResult>() {
            @Override
            public void onRequestSuccess(PersonResult result) {
                callback.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, final com.renrilin.pyyx.user.module.base.ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(UserApi.changePassword(oldPassword, newPassword), createResultCallback(moduleListener));
    }

    /**
     * Builds an adapter that passes a Result, or a failure code and message, straight to the given
     * listener. The listener is captured, so if it is null a NullPointerException is thrown when
     * the request reports back.
     */
    @NonNull
    private com.renrilin.pyyx.user.module.base.RequestListener<Result> createResultCallback(final com.renrilin.pyyx.user.module.base.ModuleListener<Result> moduleListener) {
        return new com.renrilin.pyyx.user.module.base.RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                moduleListener.onFailure(code, msg);
            }
        };
    }
}
