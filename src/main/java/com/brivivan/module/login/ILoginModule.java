/*
 * Module contract for subscribing one listener to login-invalid server results and for removing
 * it.
 */
package com.brivivan.module.login;

import com.brivivan.module.IModule;

public interface ILoginModule extends IModule {
    void registerLoginResultFilterListener(ResetLoginListener listener);

    void unregisterLoginResultFilterListener();
}
