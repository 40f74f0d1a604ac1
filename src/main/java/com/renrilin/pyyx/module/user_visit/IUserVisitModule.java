package com.renrilin.pyyx.module.user_visit;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public interface IUserVisitModule extends IModule {

    /**
     * Reports a visit; the outcome reaches the caller only through listener, as success or an
     * error code and message.
     */
    void addUserVisit(String key, long userId, long targetId, long charId, long counselorUserId, ModuleListener<Result> listener);

}
