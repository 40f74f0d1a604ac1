/*
 * Settings screen contract: it receives the loaded settings and success calls for the disturb,
 * nearby and notification switches, plus the progress and toast calls the presenter makes around
 * each request.
 */
package com.renrilin.pyyx.presenter.setting;

import com.renrilin.pyyx.setting.model.NotificationData;
import com.renrilin.pyyx.setting.model.Setting;
import com.renrilin.pyyx.user.presenter.base.IProgressView;
import com.renrilin.pyyx.user.presenter.base.IToastView;

public interface ISoftwareView extends IToastView, IProgressView {
    void onLoadSettingSuccess(Setting setting);

    void onSetDisturbSuccess();
    void onSetNearbySuccess();

    void onSetNotificationSuccess(NotificationData notificationData);


}
