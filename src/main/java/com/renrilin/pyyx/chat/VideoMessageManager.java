package com.renrilin.pyyx.chat;

import android.util.SparseArray;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.live.LiveVideoEnum;

import java.util.Map;

/**
 * Accepts IM messages whose extension type equals the value of any LiveVideoEnum constant.
 */
public class VideoMessageManager implements IMessageFilter{

    public static final String LIVE_VIDEO_LOG_KEY = "live";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String TAG = "VideoMessageManager";

    private static VideoMessageManager mVideoMessageManager;
    /**
     * Both listener maps are keyed by int. destroy empties them before dropping the singleton.
     */
    private SparseArray<MessageFilterListener> mVideoResultListenerMap = new SparseArray<>();
    private SparseArray<MessageFilterListener> mVideoGlobalListenerMap = new SparseArray<>();

    /**
     * Created lazily without locking; a new instance starts with empty listener maps.
     */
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

    /**
     * Scans every enum constant for each message, so adding a LiveVideoEnum constant widens which
     * messages match.
     */
    private boolean isLiveVideoType(int type) {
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
    }
}
