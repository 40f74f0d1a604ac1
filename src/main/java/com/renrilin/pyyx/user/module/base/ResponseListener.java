/*
 * Generic two-way callback whose failure carries an error object of type T instead of a code and
 * message.
 */
package com.renrilin.pyyx.user.module.base;

public interface ResponseListener<R, T> {
    void onSuccess(R response);

    void onFailure(T error);
}
