/*
 * Filters incoming instant messages whose remote extension has type 110100. It passes the value
 * under data.unread_total, re-serialized to JSON, to one registered listener together with the
 * type and the message time. A caller checks isFilterMessage first and then calls dispatchMessage,
 * which assumes the extension and its type are present. The lazily created instance is not
 * synchronized. destroy drops it, so the next getInstance builds a new instance with no listener.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

public class ResonanceMyAnswerNumberMessageManager implements IMessageFilter {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final int TYPE_RESONANCE_MY_SOUL_ANSWER_NUM = 110100;
    private static final String KEY_RESONANCE_MY_SOUL_ANSWER_NUM = "unread_total";

    private static ResonanceMyAnswerNumberMessageManager mInstance;
    private MessageFilterListener mMessageFilterListener;

    public static ResonanceMyAnswerNumberMessageManager getInstance() {
        if (mInstance == null) {
            mInstance = new ResonanceMyAnswerNumberMessageManager();
        }
        return mInstance;
    }

    public void registerResonanceMyAnswerNumberMessageListener(MessageFilterListener listener) {
        // Only one listener is kept; registering again replaces the previous one.
        mMessageFilterListener = listener;
    }

    public void unregisterResonanceMyAnswerNumberMessageListener() {
        mMessageFilterListener = null;
    }

    @Override
    public boolean isFilterMessage(IMMessage imMessage) {
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        if (remoteExtension == null || remoteExtension.size() <= 0) {
            return false;
        }
        // The cast expects the extension to hold the type as an Integer; a type held as another
        // class would throw here.
        Integer type = (Integer) remoteExtension.get(KEY_TYPE);
        if (type == null || TYPE_RESONANCE_MY_SOUL_ANSWER_NUM != type.intValue()) {
            return false;
        }
        return true;
    }

    @Override
    public void dispatchMessage(IMMessage imMessage) {
        if (mMessageFilterListener == null) {
            return;
        }
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        int type = (int) remoteExtension.get(KEY_TYPE);
        Map dataMap = (Map) remoteExtension.get(KEY_DATA);
        // Without a data map, the message is dropped without notifying the listener.
        if (dataMap != null) {
            String json = JSONUtils.toJson(dataMap.get(KEY_RESONANCE_MY_SOUL_ANSWER_NUM));
            mMessageFilterListener.handler(type, json, imMessage.getTime());
        }
    }

    @Override
    public void destroy() {
        mInstance = null;
    }
}
