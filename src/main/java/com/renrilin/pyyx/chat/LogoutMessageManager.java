package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.LogoutHelper;

import java.util.Map;

/**
 * Claims the server's forced-logout message (remote extension type 100100) and logs the whole
 * app out, back to the launcher.
 */
public class LogoutMessageManager implements IMessageFilter {

    private static final String TAG = LogoutMessageManager.class.getSimpleName();
    private static final String KEY_TYPE = "type";
    private static final int TYPE_LOGOUT = 100100;

    @Override
    public boolean isFilterMessage(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null || ext.size() <= 0) {
            return false;
        }
        Object type = ext.get(KEY_TYPE);
        return type instanceof Integer && TYPE_LOGOUT == (Integer) type;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        PyyxLog.i(TAG, "logout by server message");
        LogoutHelper.resetLogin(ApplicationHelper.getContext());
    }

    @Override
    public void destroy() {

    }
}
