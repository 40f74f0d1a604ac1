/*
 * Declares the user-level operations: fetching the current profile, toggling stealth, and
 * blocking, unblocking and reporting other users. Every method returns nothing and delivers its
 * outcome only through the supplied ModuleListener, typed User for the profile fetch and Result
 * for the rest.
 */
package com.renrilin.pyyx.user.module.user;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

/**
 * unBlock takes user ids as long while block and report take them as String, so callers must
 * supply the form each method declares.
 */
public interface IUserModule extends IModule {

    /**
     * 个人信息
     *
     * @param moduleListener
     */
    void userProfile(ModuleListener<User> moduleListener);

    /**
     * 隐身设置
     *
     * @param offline
     * @param moduleListener
     */
    void setStealth(boolean offline, ModuleListener<Result> moduleListener);

    /**
     * 取消对某用户的拉黑
     *
     * @param userId
     * @param blockedUserId
     * @param resultModuleListener
     */
    void unBlock(long userId, long blockedUserId, ModuleListener<Result> resultModuleListener);

    /**
     * 拉黑某个用户
     *
     * @param userId
     * @param blockedUserId
     * @param lastUpdatedAt
     * @param resultModuleListener
     */
    void block(String userId, String blockedUserId, long lastUpdatedAt, ModuleListener<Result> resultModuleListener);

    /**
     * 举报某个用户
     *
     * @param reporterUserId
     * @param reportedUserId
     * @param reportType
     * @param reason
     * @param reportTimestamp
     * @param resultModuleListener
     */
    void report(String reporterUserId, String reportedUserId, ReportType reportType, int reason, long reportTimestamp, ModuleListener<Result> resultModuleListener);
}
