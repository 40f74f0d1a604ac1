/*
 * Singleton that picks out chat messages whose remote extension carries the type code 150100 and
 * hands their payload to one registered listener. isFilterMessage decides whether a message
 * belongs here, and dispatchMessage forwards it. The listener is set through register and
 * unregister, and destroy drops the shared instance.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

public class ImpressionHomeMessageManager implements IMessageFilter {
    private static final int TYPE_FRIEND_ACCESS = 150100;
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Created lazily by getInstance and cleared by destroy; the next getInstance after destroy
     * builds a fresh instance with no listener.
     */
    private static ImpressionHomeMessageManager mMessageManager;
    private static final String TAG = ImpressionHomeMessageManager.class.getSimpleName();
    private MessageFilterListener mFilterListener;

    public static ImpressionHomeMessageManager getInstance() {
        if (mMessageManager == null) {
            mMessageManager = new ImpressionHomeMessageManager();
        }
        return mMessageManager;
    }

    public void registerMessageFilterListener(MessageFilterListener messageFilterListener) {
        mFilterListener = messageFilterListener;
    }

    public void unregisterMessageFilterListener() {
        mFilterListener = null;
    }

    @Override
    public boolean isFilterMessage(IMMessage message) {
        boolean filtered = false;
        Map<String, Object> extensionMap = message.getRemoteExtension();
        // Returns true only when the extension map is non-empty and its "type" entry equals
        // TYPE_FRIEND_ACCESS; a missing extension or type gives false.
        if (extensionMap != null && extensionMap.size() > 0) {
            Integer type = (Integer) extensionMap.get(KEY_TYPE);
            if (type != null && TYPE_FRIEND_ACCESS == type) {
                filtered = true;
            }
        }
        return filtered;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        // Does not recheck the type, so it relies on the caller having filtered first.
        Map<String, Object> extensionMap = message.getRemoteExtension();
        if (extensionMap != null && extensionMap.size() > 0) {
            Integer type = (Integer) extensionMap.get(KEY_TYPE);
            Object o = extensionMap.get(KEY_DATA);

            // The payload is prepared only when a listener exists. A String "data" value passes
            // through unchanged, and any other value is serialized to JSON before the listener
            // receives it with the type.
            if (mFilterListener != null) {
                String strData;
                if (o instanceof String) {
                    strData = (String) o;
                } else {
                    strData = JSONUtils.toJson(o);
                }
                mFilterListener.handler(type, strData);
                PyyxLog.d(TAG, "谁看了我 ", strData);
            }
        }
    }

    @Override
    public void destroy() {
        if (mMessageManager != null) {
            mMessageManager = null;
        }
    }
}
