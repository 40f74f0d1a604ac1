/*
 * Implements IUserModule by building each request with UserApi and running it through
 * executeRequestTaskOnSync, inherited from Module. The profile fetch has its own adapter, which
 * unwraps UserResult to its User data. The four Result-typed operations share
 * createResultCallback, which forwards success and failure to the caller's listener unchanged.
 */
package com.renrilin.pyyx.user.module.user;

import android.support.annotation.NonNull;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.UserResult;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;

public class UserModule extends com.renrilin.pyyx.user.module.base.Module implements IUserModule {

    @Override
    public void userProfile(final ModuleListener<User> moduleListener) {
        executeRequestTaskOnSync(UserApi.getUserProfile(), new com.renrilin.pyyx.user.module.base.RequestListener<UserResult>() {
            @Override
            public void onRequestSuccess(UserResult result) {
                // The request yields a UserResult; getData() extracts the User the listener is
                // typed for.
                moduleListener.onSuccess(result.getData());
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                moduleListener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void setStealth(boolean offline, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(UserApi.setStealth(offline), createResultCallback(moduleListener));
    }

    @Override
    public void unBlock(long userId, long blockedUserId, final ModuleListener<Result> moduleListener) {
        executeRequestTaskOnSync(UserApi.unBlock(userId, blockedUserId), createResultCallback(moduleListener));
    }

    @Override
    public void block(String userId, String blockedUserId, long lastUpdatedAt, ModuleListener<Result> moduleListener) {
        // lastUpdatedAt is passed to UserApi.block as given; this class neither computes nor
        // checks it.
        executeRequestTaskOnSync(UserApi.block(userId, blockedUserId, lastUpdatedAt), createResultCallback(moduleListener));
    }

    @Override
    public void report(String reporterUserId, String reportedUserId, ReportType reportType, int reason, long reportTimestamp, ModuleListener<Result> moduleListener) {
        // reportType and reason are forwarded exactly as received; no range check on reason is
        // made in this class.
        executeRequestTaskOnSync(UserApi.report(reporterUserId, reportedUserId, reportType, reason, reportTimestamp), createResultCallback(moduleListener));
    }

    /**
     * Shared by setStealth, unBlock, block and report, so any change here changes how all four
     * report back to their callers.
     */
    @NonNull
    private com.renrilin.pyyx.user.module.base.RequestListener<Result> createResultCallback(final ModuleListener<Result> moduleListener) {
        return new com.renrilin.pyyx.user.module.base.RequestListener<Result>() {
            @Override
            public void onRequestSuccess(Result result) {
                moduleListener.onSuccess(result);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                moduleListener.onFailure(code, msg);
            }
        };
    }
}
