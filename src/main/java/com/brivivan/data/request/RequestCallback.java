/*
 * A request's two outcomes: success gets the typed result, while failure gets only the base
 * Result.
 */
package com.brivivan.data.request;

import com.brivivan.data.result.Result;

public interface RequestCallback<R extends Result> {
    void onRequestSuccess(R result);

    void onRequestFailure(Result result);
}
