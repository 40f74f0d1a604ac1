/*
 * Receives the raw Result subtype of a request. Module wires both of its methods to the request's
 * callbacks.
 */
package com.renrilin.pyyx.user.module.base;

import com.renrilin.common.result.Result;

public interface RequestListener<R extends Result> {
    void onRequestSuccess(R response);

    void onRequestFailure(int errorCode, String errorMsg);
}
