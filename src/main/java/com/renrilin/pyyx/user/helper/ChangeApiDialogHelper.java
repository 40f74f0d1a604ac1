/*
 * Debug-only chooser for the API domain. The first list picks an ApiType by position and resets
 * the login, and one of its entries opens a second list that picks an EnvType. The instance keeps
 * the shown dialog so repeated calls do not stack copies.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.renrilin.common.AppInfoKt;
import com.renrilin.pyyx.user.ApiType;
import com.renrilin.pyyx.user.manager.RequestManager;

public class ChangeApiDialogHelper {

    private AlertDialog mAlertDialog;

    public void showDebugChangeApiDomainDialog(Context context) {
        if (AppInfoKt.isDebug()) {
            showChangeApiDialog(context);
        }
    }

    private void showChangeApiDialog(Context context) {
        // Ignores the call while the previous domain dialog is still on screen.
        if (this.mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }

        mAlertDialog = AlertDialogHelper.showSingleChoiceItemDialog(context, "请选择域名", new String[]{"开发环境", "测试环境", "预发布环境", "正式环境", "测试环境切换"},
                getDefaultSelectIndex(), (which, text) -> {
                    // Dialog index i maps to ApiType.values()[i], so the labels must stay in the
                    // enum's declaration order. Switching type also logs the user out via
                    // resetLogin. An index past the end of the enum that is at least 3 opens the
                    // environment list instead.
                    ApiType[] apiTypes = ApiType.values();
                    if (which >= 0 && which < apiTypes.length) {
                        ApiType apiType = apiTypes[which];
                        RequestManager.getInstance().changeApiType(apiType);
                        UserLogoutHelper.resetLogin(context);
                    } else if (which >= 3) {
                        showChangeEnv(context);
                    }
                });
    }

    private void showChangeEnv(Context context) {
        AlertDialogHelper.showSingleChoiceItemDialog(context, "请选择环境", new String[]{"第一套环境", "第二套环境"},
                getDefaultSelectEnvIndex(), (which, text) -> {
                    // The index maps to EnvType.values() by position, and the login is left as it
                    // is.
                    RequestManager.getInstance().setEnvType(RequestManager.EnvType.values()[which]);
                });
    }

    private int getDefaultSelectEnvIndex() {
        RequestManager.EnvType envType = RequestManager.getInstance().getEnvType();
        if (RequestManager.EnvType.TWO_ENV == envType) {
            return 1;
        }
        return 0;
    }

    /**
     * DEVELOP, TEST and PREVIEW preselect 0 to 2, and any other type preselects 3.
     */
    private int getDefaultSelectIndex() {
        ApiType apiTypes = RequestManager.getInstance().getApiType();
        if (ApiType.DEVELOP == apiTypes) {
            return 0;
        } else if (ApiType.TEST == apiTypes) {
            return 1;
        } else if (ApiType.PREVIEW == apiTypes) {
            return 2;
        }
        return 3;
    }
}
