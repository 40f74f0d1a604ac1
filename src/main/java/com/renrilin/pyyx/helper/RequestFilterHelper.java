/*
 * Inspects a server result and broadcasts an app action for an invalid account, a required
 * re-login or a rejected avatar audit, carrying the error message under the extra "message".
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.Intent;

import api.result.Result;
import api.result.ResultCode;

public class RequestFilterHelper {

    /**
     * Always returns false, whether or not a broadcast was sent; a null result sends nothing. The
     * checks are exclusive and ordered, so an invalid account takes precedence over the login and
     * avatar cases.
     */
    public static boolean filterRequestResult(Context context, Result result) {
        if (result == null) {
            return false;
        }
        if (ResultCode.INSTANCE.getRESULT_USER_ACCOUNT_INVALID() == result.getCode().intValue()) {
            sendResultBroadcast(context, result, "com.renrilin.pyyx.action.ACCOUNT_INVALID");
        } else if (ResultCode.INSTANCE.getRESULT_USER_LOGIN_INVALID() == result.getCode().intValue()) {
            sendResultBroadcast(context, result, "com.renrilin.pyyx.action.ACCOUNT_RESET_LOGIN");
        } else if (result.getResultExt() != null && result.getResultExt().isAvatarAudit() != null
                && result.getResultExt().isAvatarAudit().intValue() == 0) {
            sendResultBroadcast(context, result, "com.renrilin.pyyx.action.RESET_USER_AVATAR");
        }

        return false;
    }

    private static void sendResultBroadcast(Context context, Result result, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("message", result.getErrorMessage());
        context.sendBroadcast(intent);
    }

}
