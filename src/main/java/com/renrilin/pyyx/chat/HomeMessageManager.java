package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.event.RefreshHomePageEvent;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Claims the home-page update message (remote extension type 150101) and asks the open home page
 * to reload.
 */
public class HomeMessageManager implements IMessageFilter {

    private static final String KEY_TYPE = "type";
    private static final int TYPE_HOME_UPDATE = 150101;

    @Override
    public boolean isFilterMessage(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null || ext.size() <= 0) {
            return false;
        }
        Object type = ext.get(KEY_TYPE);
        return type instanceof Integer && TYPE_HOME_UPDATE == (Integer) type;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        EventBus.getDefault().post(new RefreshHomePageEvent());
    }

    @Override
    public void destroy() {

    }
}
