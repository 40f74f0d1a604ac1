/*
 * Generic callbacks with a typed success result and typed failure value.
 */
package com.renrilin.pyyx.module;

public interface ResponseListener<R, T> {
    void onSuccess(R result);

    void onFailure(T ex);
}
