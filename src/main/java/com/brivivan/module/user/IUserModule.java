/*
 * Declares the user-profile operation, whose User result or error code and message are delivered
 * through a ModuleListener.
 */
package com.brivivan.module.user;

import com.brivivan.data.model.User;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

public interface IUserModule extends IModule {

    void userProfile(ModuleListener<User> listener);
}
