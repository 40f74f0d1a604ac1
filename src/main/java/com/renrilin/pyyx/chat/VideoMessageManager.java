/*
 * Routes live video signalling messages over the NIM instant messaging SDK and accepts any
 * extension type that equals a LiveVideoEnum value. Incoming messages are dispatched by type to
 * two independent listener tables, a per-screen table and a global one. When both tables hold a
 * listener for a type, both run. Outgoing messages wrap either a room id or a whole LiveVideoData
 * object in the same type/data extension on a one-to-one text message, with push content and
 * payload. destroy empties both tables and drops the lazily created instance.
 */
package com.renrilin.pyyx.chat;

import android.util.SparseArray;

import com.brivivan.data.model.LiveVideoRoom;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoMessageManager implements IMessageFilter{

    public static final String LIVE_VIDEO_LOG_KEY = "live";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String TAG = "VideoMessageManager";

    private static VideoMessageManager mVideoMessageManager;
    /**
     * Keyed by the int type with one listener per type, so a later registration for the same type
     * replaces the earlier one.
     */
    private SparseArray<MessageFilterListener> mVideoResultListenerMap = new SparseArray<>();
    /**
     * Kept separate so global listeners survive the per-screen unregister calls, which only touch
     * the result table.
     */
    private SparseArray<MessageFilterListener> mVideoGlobalListenerMap = new SparseArray<>();

    public static VideoMessageManager getInstance() {
        if (mVideoMessageManager == null) {
            mVideoMessageManager = new VideoMessageManager();
        }
        return mVideoMessageManager;
    }

    @Override
    public boolean isFilterMessage(IMMessage imMessage) {
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        if (remoteExtension == null || remoteExtension.size() <= 0) {
            return false;
        }
        Integer type = (Integer) remoteExtension.get(KEY_TYPE);
        if (type == null || !isLiveVideoType(type)) {
            return false;
        }
        return true;
    }

    private boolean isLiveVideoType(int type) {
        // Each incoming message scans every enum value; a type matches only if it equals some
        // getValue().
        for (LiveVideoEnum liveVideoEnum : LiveVideoEnum.values()) {
            if (type == liveVideoEnum.getValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        mVideoResultListenerMap.clear();
        mVideoGlobalListenerMap.clear();
        mVideoMessageManager = null;
    }

    @Override
    public void dispatchMessage(IMMessage imMessage) {
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        // Called only after isFilterMessage has accepted the message, so the extension and its
        // type are assumed present.
        Integer type = (Integer) remoteExtension.get(KEY_TYPE);
        // Serialized once and shared by both listeners.
        String data = JSONUtils.toJson(remoteExtension.get(KEY_DATA));
        // The Integer type is unboxed for the SparseArray lookup. The per-screen listener runs
        // before the global one.
        MessageFilterListener listener = mVideoResultListenerMap.get(type);
        if (listener != null) {
            listener.handler(type, data, imMessage.getTime());
        }
        MessageFilterListener globalListener = mVideoGlobalListenerMap.get(type);
        if (globalListener != null) {
            globalListener.handler(type, data, imMessage.getTime());
        }
    }

    public void registerVideoMessageListener(MessageFilterListener listener, LiveVideoEnum... types) {
        for (LiveVideoEnum type : types) {
            mVideoResultListenerMap.put(type.getValue(), listener);
        }
    }

    /**
     * Takes raw codes that need not match a LiveVideoEnum. Messages with such codes still reach
     * dispatchMessage only if isFilterMessage accepts them, which requires an enum value.
     */
    public void registerVideoMessageListener(MessageFilterListener listener, Integer... codes) {
        for (Integer code : codes) {
            mVideoResultListenerMap.put(code, listener);
        }
    }

    public void unregisterVideoMessageListener(LiveVideoEnum... types) {
        for (LiveVideoEnum type : types) {
            mVideoResultListenerMap.remove(type.getValue());
        }
    }

    /**
     * Removing a code that has no listener does nothing.
     */
    public void unregisterVideoMessageListener(Integer... codes) {
        for (Integer code : codes) {
            mVideoResultListenerMap.remove(code);
        }
    }

    /**
     * Global listeners are heard besides the per-screen ones, e.g. by a service for the app's whole life.
     */
    public void registerGlobalVideoMessageListener(MessageFilterListener listener, LiveVideoEnum... types) {
        for (LiveVideoEnum type : types) {
            mVideoGlobalListenerMap.put(type.getValue(), listener);
        }
    }

    public void unregisterGlobalVideoMessageListener(LiveVideoEnum... types) {
        for (LiveVideoEnum type : types) {
            mVideoGlobalListenerMap.remove(type.getValue());
        }
    }

    /**
     * Sends the room id of a live video to the other person's session as a message of the given type.
     */
    public void sendVideoMessage(LiveVideoEnum type, String sessionId, long roomId, String pushContent,
                                 String content, Map<String, Object> pushPayload) {
        // Wraps the id in a LiveVideoRoom so the data still travels as an object.
        send(type, sessionId, new LiveVideoRoom(roomId), pushContent, content, pushPayload);
    }

    /**
     * Sends the whole live video data to its other person's session as a message of the given type.
     */
    public void sendVideoMessage(LiveVideoEnum type, LiveVideoData liveVideoData, String pushContent,
                                 String content, Map<String, Object> pushPayload) {
        // The session comes from the data object itself, and the full object becomes the message
        // data.
        send(type, liveVideoData.getToSessionId(), liveVideoData, pushContent, content, pushPayload);
    }

    private void send(LiveVideoEnum type, String sessionId, Object data, String pushContent,
                      String content, Map<String, Object> pushPayload) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, content);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put(KEY_TYPE, type.getValue());
        // The data travels as JSON, so the receiver reads it as it would from the server.
        remoteExtension.put(KEY_DATA, JSONUtils.parseJSONObject(JSONUtils.toJson(data), Map.class));
        message.setRemoteExtension(remoteExtension);
        // The push content is the notification text; the payload travels with the push.
        message.setPushContent(pushContent);
        message.setPushPayload(pushPayload);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}

