/*
 * Implements the user module by running the profile request from UserApi through the inherited
 * executeRequestTaskOnSync and relaying its outcome to the caller.
 */
package com.renrilin.pyyx.module.user;

import android.support.annotation.NonNull;

import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.UserResult;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.module.Module;
import com.renrilin.pyyx.module.ModuleListener;
import com.renrilin.pyyx.module.RequestListener;

public class UserModule extends Module implements IUserModule {

    @Override
    public void userProfile(@NonNull final ModuleListener<User> moduleListener) {
        // The User is taken from UserResult.getData(), and failures pass the code and description
        // through unchanged.
        executeRequestTaskOnSync(UserApi.getUserProfile(), new RequestListener<UserResult>() {
            @Override
            public void onRequestSuccess(UserResult userResult) {
                moduleListener.onSuccess(userResult.getData());
            }

            @Override
            public void onRequestFailure(int code, String desc) {
                moduleListener.onFailure(code, desc);
            }
        });
    }

}
