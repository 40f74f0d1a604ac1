/*
 * Callbacks a live-video session reports to its owner: session creation, connection timeout, login
 * failure, publish and play success or error, the first play-quality update, and a finished
 * snapshot.
 */
package com.renrilin.pyyx.live.zego;

import android.graphics.Bitmap;

import java.util.HashMap;

public interface LiveVideoListener {
    /**
     * 请求创建直播成功
     */
    void onCreateLiveSuccess(LiveData liveData);
    /**
     * 请求连接直播房间超时
     */
    void onConnectLiveTimeOut();

    /**
     * 登入失败
     */
    void onLoginFail();

    /**
     * 推流成功
     */
    void onPublishSuccess(String streamID, String channelID, HashMap<String, Object> info);

    /**
     * 推流出错
     */
    void onPublishError(String streamID, String liveChannel);

    /**
     * 播放成功
     */
    void onPlaySuccess(String streamID, String channelID);

    /**
     * 播放出错
     */
    void onPlayError(int retCode, String streamID, String channelID);

    /**
     * 播放的流收到首次质量回调
     */
    void onPlayQualitySuccess();

    /**
     * 直播画面截图完成
     */
    void onTakeLiveViewSnapshot(Bitmap bitmap);

}
