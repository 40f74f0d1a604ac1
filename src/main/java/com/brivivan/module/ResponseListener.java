/*
 * Two-way callback with separate types for the success response and the failure error.
 */
package com.brivivan.module;

public interface ResponseListener<R, T> {
    void onSuccess(R response);
    void onFailure(T error);
}
