package com.renrilin.pyyx.user.module.base;

/**
 * For let base module callback, return data success or failure
 */

public interface ModuleListener<R> {
    /**
     * data can be null, because setNotLike always reports success with null.
     */
    void onSuccess(R data);

    void onFailure(int errorCode, String errorMsg);
}
