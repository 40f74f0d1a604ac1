/*
 * Callback pair for a module result or an HTTP failure message.
 */
package com.renrilin.pyyx.module;

public interface ModuleListener<R> {

    void onSuccess(R result);

    void onFailure(int httpCode, String errorMessage);
}
