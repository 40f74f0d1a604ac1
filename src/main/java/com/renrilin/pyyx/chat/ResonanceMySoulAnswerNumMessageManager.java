/*
 * Picks out instant messages whose remote extension has type 110100, and passes the unread_total
 * entry of their data map, serialized to JSON, to one registered listener. The instance is created
 * lazily and shared. isFilterMessage decides whether a message matches, dispatchMessage forwards
 * it, and destroy drops the shared instance.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

/**
 * 共振求灵魂答案未读数量
 */
public class ResonanceMySoulAnswerNumMessageManager implements IMessageFilter {

    private static final int TYPE_RESONANCE_MY_SOUL_ANSWER_NUM = 110100;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    /**
     * Key inside the data map whose value alone is forwarded; the rest of the map is ignored.
     */
    private static final String KEY_RESONANCE_MY_SOUL_ANSWER_NUM = "unread_total";

    private static ResonanceMySoulAnswerNumMessageManager mInstance;

    private MessageFilterListener mMessageFilterListener;

    public static ResonanceMySoulAnswerNumMessageManager getInstance() {
        if (mInstance == null) {
            mInstance = new ResonanceMySoulAnswerNumMessageManager();
        }
        return mInstance;
    }

    /**
     * Replaces any listener registered earlier.
     */
    public void registerTopicMessageListener(MessageFilterListener
                                                     messageFilterListener) {
        mMessageFilterListener = messageFilterListener;
    }

    public void unregisterTopicMessageListener() {
        mMessageFilterListener = null;
    }

    @Override
    public boolean isFilterMessage(IMMessage message) {
        boolean isFilter = false;
        Map<String, Object> extensionMap = message.getRemoteExtension();
        if (extensionMap == null || extensionMap.size() <= 0) {
            return isFilter;
        }

        Integer type = (Integer) extensionMap.get(KEY_TYPE);
        if (type == null) {
            return isFilter;
        }

        if (TYPE_RESONANCE_MY_SOUL_ANSWER_NUM == type) {
            isFilter = true;
        }
        return isFilter;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        // Returns before reading the message, so with no listener a matched message is dropped.
        if (mMessageFilterListener == null) {
            return;
        }

        Map<String, Object> map = message.getRemoteExtension();
        // Unlike isFilterMessage, there is no null check on the map or the type here, so this is
        // to be called only for messages that isFilterMessage matched.
        int dataType = (Integer) map.get(KEY_TYPE);
        Map dataMap = (Map) map.get(KEY_DATA);
        // Without a data map nothing is dispatched; if the map lacks unread_total, the missing
        // value is still passed through toJson.
        if (dataMap != null) {
            mMessageFilterListener.handler(dataType, JSONUtils.toJson(dataMap.get
                    (KEY_RESONANCE_MY_SOUL_ANSWER_NUM)));
        }
    }

    @Override
    public void destroy() {
        // Only clears the static reference, so the next getInstance creates an instance with no
        // listener.
        mInstance = null;
    }
}
