/*
 * Declares the settings-module contract, where each operation takes its inputs plus a non-null
 * ModuleListener that receives either the typed result or an error code and message instead of a
 * return value. The operations cover help questions, log upload, version and settings lookup, and
 * toggles for do-not-disturb, nearby visibility, notifications and stealth. They also cover block
 * and unblock, reporting, password change, share info and feedback. It extends IModule, so
 * implementations also carry the shared module behavior.
 */
package com.renrilin.pyyx.module.setting;

import android.support.annotation.NonNull;

import com.renrilin.common.result.Result;

import com.renrilin.pyyx.setting.model.CommonMessage;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.api.model.Version;
import com.renrilin.pyyx.module.IModule;
import com.renrilin.pyyx.module.ModuleListener;

import java.io.File;
import java.util.List;

public interface ISettingModule extends IModule {
    void getQuestionList(@NonNull ModuleListener<List<QuestionData>> moduleListener);

    /**
     * The result type is Void, so callers learn only whether the upload finished or failed.
     */
    void uploadLog(String userId, String deviceId, File file, @NonNull ModuleListener<Void> moduleListener);

    void getLatestVersionInfo(@NonNull ModuleListener<Version> moduleListener);

    void getSettingsDatas(@NonNull ModuleListener<Setting> moduleListener);

    void setDisturb(int disturb, @NonNull ModuleListener<CommonMessage> moduleListener);

    void setNearBy(int nearBy, @NonNull ModuleListener<CommonMessage> moduleListener);

    void setNotification(String action, int state, @NonNull ModuleListener<NotificationData> moduleListener);

    void unBlock(long userId, long targetId, @NonNull ModuleListener<Result> moduleListener);

    void getAppShareInfo(@NonNull ModuleListener<Share> moduleListener);

    void block(String token, long userId, long targetId, @NonNull ModuleListener<Result> moduleListener);

    void report(String action, long uerId, @NonNull ReportType type, int reportId, long targetId, @NonNull ModuleListener<Result> moduleListener);

    void changePassword(String password, String npassword, @NonNull ModuleListener<Result> moduleListener);

    void setStealth(boolean stealth, @NonNull ModuleListener<Result> moduleListener);

    void feedBack(String content, @NonNull ModuleListener<Result> moduleListener);
}
