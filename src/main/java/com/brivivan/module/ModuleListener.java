/*
 * Module-level outcome: a success result, or a failure given as a code and a message.
 */
package com.brivivan.module;

public interface ModuleListener<R> {
    void onSuccess(R result);
    void onFailure(int code, String message);
}
