package com.renrilin.pyyx.module.user_visit;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.module.base.Module;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.base.RequestListener;

public class UserVisitModule extends Module implements IUserVisitModule {
    @Override
    public void addUserVisit(String key, long userId, long targetId, long charId, long counselorUserId, final ModuleListener<Result> listener) {
        // Both callbacks call listener without a null check, so callers must pass one. The
        // request's error code and message reach the listener unchanged.
        executeRequestTaskOnSync(UserApi.addUserVisit(key, userId, targetId, charId, counselorUserId), new RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

}
