/*
 * Shows a dialog listing four server environments, with the one RequestManager currently uses
 * pre-selected. On a choice it switches the API type and then calls LogoutHelper.resetLogin.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.renrilin.pyyx.ApiType;
import com.renrilin.pyyx.manager.RequestManager;

public class ChangeApiDialogHelper {
    private AlertDialog mAlertDialog;

    private int getDefaultSelectIndex() {
        ApiType apiType = RequestManager.getInstance().getApiType();
        // Maps DEVELOP, TEST and PREVIEW to rows 0 to 2; every other type falls to row 3, the last
        // entry.
        return ApiType.DEVELOP == apiType ? 0 : (ApiType.TEST == apiType ? 1 : (ApiType.PREVIEW == apiType ? 2 : 3));
    }

    private void showChangeApiDialog(Context context) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) return;
        mAlertDialog = AlertDialogHelper.showSingleChoiceItemDialog(context, "请选择域名", new String[]{
                        "开发环境",
                        "测试环境",
                        "预发布环境",
                        "正式环境"},
                getDefaultSelectIndex(), (selectIndex, selectValue) -> {
                    // The row index is used directly into ApiType.values(), so the row order must
                    // match the enum's declaration order. The bounds check skips any index with no
                    // matching type.
                    ApiType[] apiTypes = ApiType.values();
                    if (selectIndex >= 0 && selectIndex < apiTypes.length) {
                        RequestManager.getInstance().changeApiType(apiTypes[selectIndex]);
                        LogoutHelper.resetLogin(context);
                    }
                });
    }

    public void showDebugChangeApiDomainDialog(Context context) {
    }
}
