/*
 * Fetches the global configuration from the server and stores it, and posts the user's
 * notification switch to the settings module. The configuration module is injected and handed to
 * the base class, while the settings module is created here. For that reason onDestroy cancels
 * pending tasks on both modules. Failures of either request are ignored, and nothing is saved when
 * one fails.
 */
package com.renrilin.pyyx.presenter.configuration;

import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.module.ISettingModule;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.GlobalConfigData;
import com.renrilin.pyyx.user.config.GlobalConfig;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.configuration.IConfigurationModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;

import request.DataResult;

public class ConfigurationPresenter extends BasePresenter {

    private final String KEY_NOTITIFICATION = "open_notification";

    private IConfigurationModule mIConfigurationModule;
    private ISettingModule mSettingModule;

    public ConfigurationPresenter(IConfigurationModule IConfigurationModule) {
        super(IConfigurationModule);
        this.mIConfigurationModule = IConfigurationModule;
        // Built here rather than passed to super, so this class must cancel this module's tasks
        // itself in onDestroy.
        mSettingModule = new SettingModule();
    }

    public void loadGlobalConfiguration(final boolean isLogin) {
        mIConfigurationModule.getGlobalConfiguration(isLogin, new ModuleListener<DataResult<GlobalConfigData>>() {

            @Override
            public void onSuccess(DataResult<GlobalConfigData> result) {
                // Client data always goes to the GlobalConfig instance; the full data is also
                // applied as user config, but only when the request was made as logged in.
                GlobalConfig.getInstance().saveGlobalConfig(result.getData().getClientData());
                if (isLogin) {
                    UserConfigSetting.setUserConfig(result.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }

        });
    }

    public void postNotificationStatus(boolean open) {
        // true is sent as 1 and false as 2 under the open_notification key; neither callback acts
        // on the outcome.
        mSettingModule.setNotification(KEY_NOTITIFICATION, open ? 1 : 2, new ModuleListener<NotificationData>() {

            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onSuccess(NotificationData result) {
            }
        });
    }

    @Override
    public void onDestroy() {
        mIConfigurationModule.cancelAllExecuteTask();
        mSettingModule.cancelAllExecuteTask();
    }
}
