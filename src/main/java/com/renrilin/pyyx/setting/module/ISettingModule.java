/*
 * Contract for the settings requests. Each method starts a request and reports through the
 * ModuleListener it is given: onSuccess carries the typed payload, and onFailure carries an error
 * code and message. In SettingModule, getQuestionList can report success twice, once from cache
 * and once from the server.
 */
package com.renrilin.pyyx.setting.module;

import com.renrilin.common.result.Result;
import com.renrilin.pyyx.setting.model.CommonMessage;
import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.module.base.IModule;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import java.io.File;
import java.util.List;

public interface ISettingModule extends IModule {

    void getQuestionList(ModuleListener<List<QuestionData>> moduleListener);

    void feedBack(String feedback, ModuleListener<Result> moduleListener);

    /**
     * The listener is typed Void, so success carries no value.
     */
    void uploadLog(String logInfo, String description, File logZipFile, ModuleListener<Void> moduleListener);

    void setNotification(String key, int value, ModuleListener<NotificationData> moduleListener);

    void getSettingsDatas(ModuleListener<Setting> moduleListener);

    void setDisturb(int disturb, ModuleListener<CommonMessage> moduleListener);

    void setNearBy(int NearBy,ModuleListener<CommonMessage> moduleListener);
}
