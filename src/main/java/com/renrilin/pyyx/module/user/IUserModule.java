/*
 * Declares one user-module operation that delivers the current user's profile through a non-null
 * ModuleListener.
 */
package com.renrilin.pyyx.module.user;

import android.support.annotation.NonNull;

import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

public interface IUserModule extends IModule {
    void userProfile(@NonNull ModuleListener<User> moduleListener);
}
