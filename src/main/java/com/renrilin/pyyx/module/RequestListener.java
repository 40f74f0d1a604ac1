/*
 * Success and failure callbacks that Module attaches to a request's result builder.
 */
package com.renrilin.pyyx.module;

import com.renrilin.common.result.Result;

public interface RequestListener<R extends Result> {
    void onRequestSuccess(R result);

    void onRequestFailure(int httpCode, String errorMessage);
}
