/*
 * Records a visit by passing every argument unchanged to UserVisitApi's request builder and
 * running the request through the base module's executor. Unlike the profile module, success hands
 * the whole Result to the listener instead of unwrapping data from it. Failure forwards the
 * result's code and error message.
 */
package com.brivivan.module.user_visit;

import com.brivivan.data.api.UserVisitApi;
import com.brivivan.data.request.RequestCallback;
import com.brivivan.data.result.Result;
import com.brivivan.module.BaseModule;
import com.brivivan.module.ModuleListener;

public class UserVisitModule extends BaseModule implements IUserVisitModule {
    @Override
    public void addUserVisit(String srcType, long srcId, long stayLength, long visitAt, long leaveAt, final ModuleListener<Result> listener) {
        executeRequestTaskOnSync(UserVisitApi.addUserVisit(srcType, srcId, stayLength, visitAt, leaveAt),
                new RequestCallback<Result>() {
            @Override
            public void onRequestSuccess(Result dataResult) {
                listener.onSuccess(dataResult);
            }

            @Override
            public void onRequestFailure(Result dataResult) {
                listener.onFailure(dataResult.getCode(), dataResult.getErrorMessage());
            }
        });
    }
}
