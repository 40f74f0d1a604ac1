/*
 * Declares the settings operations: version and settings lookup, status toggles, notification
 * keys, blacklist paging, block and report, password change, stealth and feedback. Each returns
 * nothing and reports back only through its ModuleListener, with either a typed payload or a plain
 * Result.
 */
package com.brivivan.module.setting;

import com.brivivan.data.model.BlockedData;
import com.brivivan.data.model.CommonMessage;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.Setting;
import com.brivivan.data.model.SettingResult;
import com.brivivan.data.model.Share;
import com.brivivan.data.model.Version;
import com.brivivan.data.result.Result;
import com.brivivan.module.IModule;
import com.brivivan.module.ModuleListener;

/**
 * 设置类相关的业务逻辑
 */
public interface ISettingModule extends IModule {

    //获取最新的版本的配置数据
    void getLatestVersionInfo(ModuleListener<Version> listener);

    //获取设置的配置
    void getSettingsDatas(ModuleListener<Setting> listener);

    //设置改变
    void setDisturb(int nextStatus, ModuleListener<CommonMessage> listener);

    /**
     * Same shape as setDisturb: an int status goes in and a CommonMessage comes back.
     */
    void setNearBy(int nextStatus, ModuleListener<CommonMessage> listener);

    //设置改变
    void setNotification(String key, int nextStatus, final ModuleListener<SettingResult> listener);

    //加载黑名单列表
    void loadBlackList(int currentPage, ModuleListener<PageData<BlockedData>> listener);

    /**
     * There are two unBlock overloads: this one takes a BlockedData record, the next takes raw
     * ids, and both answer with a plain Result.
     */
    void unBlock(BlockedData data, ModuleListener<Result> listener);

    void unBlock(long blockUserId, long id, ModuleListener<Result> listener);

    /**
     * 获取应用分享信息
     */

    void getAppShareInfo(ModuleListener<Share> listener);


    /**
     * 屏蔽某个用户
     */
    void block(String block, long userId, long blockUserId, ModuleListener<Result> listener);

    /**
     * The type arrives as a ReportType object; the implementation sends its getType() value.
     */
    void report(String reportStatus, long userId, ReportType type, int toRecommend, long id, ModuleListener<Result> listener);


    /**
     * Takes the current and the new password as separate strings.
     */
    void changePassword(String password, String newPassword, ModuleListener<Result> listener);

    /**
     * 设置隐身
     *
     * @param isStealth 是否隐身
     */
    void setStealth(boolean isStealth, ModuleListener<Result> listener);

    /**
     * 设置反馈信息
     */
    void feedBack(String content, ModuleListener<Result> listener);
}
