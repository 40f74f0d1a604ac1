/*
 * Bridges request result filtering to a ResetLoginListener. Registering wraps the listener in a
 * ResultCodeFilterListener keyed by the login-invalid result code. Unregistering removes the entry
 * under that same code.
 */
package com.brivivan.module.login;

import com.brivivan.data.ResultCode;
import com.brivivan.data.request.RequestFilter;
import com.brivivan.data.request.ResultCodeFilterListener;
import com.brivivan.module.BaseModule;

/**
 * Hands the login-invalid code of any request to the registered listener, through RequestFilter.
 */
public class LoginModule extends BaseModule implements ILoginModule {

    @Override
    public void registerLoginResultFilterListener(final ResetLoginListener listener) {
        RequestFilter.addResultCodeFilterListener(ResultCode.RESULT_USER_LOGIN_INVALID, new ResultCodeFilterListener() {
            @Override
            public void filterCodeResult(int code, String message) {
                // The code argument is not passed on; the listener receives only the server
                // message.
                listener.resetLogin(message);
            }
        });
    }

    @Override
    public void unregisterLoginResultFilterListener() {
        RequestFilter.removeResultCodeFilterListener(ResultCode.RESULT_USER_LOGIN_INVALID);
    }
}
