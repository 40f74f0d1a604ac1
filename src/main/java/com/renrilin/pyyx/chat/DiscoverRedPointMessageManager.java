/*
 * Picks out instant messages whose remote extension has type 130100, and passes their data as a
 * string to one registered listener. The instance is created lazily and shared. isFilterMessage
 * decides whether a message matches, and dispatchMessage forwards it. destroy drops the shared
 * instance, so the next getInstance builds a fresh one with no listener.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

/**
 * 小红点
 */
public class DiscoverRedPointMessageManager implements IMessageFilter {

    private static final String TAG = DiscoverRedPointMessageManager.class.getSimpleName();

    private static final int TYPE_SHOW_RED_POINT = 130100;
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Created on the first getInstance call and cleared by destroy.
     */
    private static DiscoverRedPointMessageManager mMessageManager;

    /**
     * Holds at most one listener; registering replaces the previous one.
     */
    private MessageFilterListener mFilterListener;

    public static DiscoverRedPointMessageManager getInstance() {
        if (mMessageManager == null) {
            mMessageManager = new DiscoverRedPointMessageManager();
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
        boolean isFilter = false;
        Map<String, Object> extensionMap = message.getRemoteExtension();
        // A message with no extension map, or an empty one, never matches.
        if (extensionMap == null || extensionMap.size() <= 0) {
            return isFilter;
        }

        Integer type = (Integer) extensionMap.get(KEY_TYPE);
        if (type == null) {
            return isFilter;
        }

        // type is unboxed here, and only a value equal to 130100 returns true.
        if (TYPE_SHOW_RED_POINT == type) {
            isFilter = true;
        }
        return isFilter;
    }

    @Override
    public void dispatchMessage(IMMessage message) {
        Map<String, Object> extensionMap = message.getRemoteExtension();

        if (extensionMap == null || extensionMap.size() <= 0) {
            return;
        }

        Integer type = (Integer) extensionMap.get(KEY_TYPE);
        Object data = extensionMap.get(KEY_DATA);

        // With no listener registered, the message is dropped and nothing is logged.
        if (mFilterListener != null) {
            // A String payload is passed on unchanged; any other value, including a missing one,
            // is first serialized with JSONUtils.toJson.
            if (data instanceof String) {
                data = (String) data;
            } else {
                data = JSONUtils.toJson(data);
            }
            mFilterListener.handler(type, (String) data);
            PyyxLog.d(TAG, "朋友圈小红点", (String) data);
        }
    }

    @Override
    public void destroy() {
        // Only clears the static reference; an instance still held elsewhere keeps its listener.
        mMessageManager = null;
    }
}
