// Stand-in for the Zego live video engine: no capture, streaming or rendering is rebuilt. The calls
// are accepted and ignored, except loginChannel, which answers onLoginChannel(channel, 0) on the
// main Looper.
package com.zego.zegoavkit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

public class ZegoAVKit {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ZegoLiveCallback callback;

    public boolean init(long appId, byte[] signKey, Context context) {
        return true;
    }

    public void unInit() {
    }

    public void setLogLevel(Context context, int level, String logPath) {
    }

    public void setBusinessType(int type) {
    }

    public void setAVConfig(ZegoAvConfig config) {
    }

    public void setZegoLiveCallback(ZegoLiveCallback callback) {
        this.callback = callback;
    }

    public boolean loginChannel(ZegoUser user, final String channel) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ZegoLiveCallback c = callback;
                if (c != null) {
                    c.onLoginChannel(channel, 0);
                }
            }
        });
        return true;
    }

    public void logoutChannel() {
    }

    public void setLocalView(View view) {
    }

    public void setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex index, View view) {
    }

    public void setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex index, ZegoAVKitCommon.ZegoVideoViewMode mode) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    /**
     * No publish callback ever follows here, unlike the engine, which reports through the
     * ZegoLiveCallback whether publishing started or stopped.
     */
    public void startPublish(String title, String streamID) {
    }

    public void stopPublish() {
    }

    public void startPlayStream(String streamID, ZegoAVKitCommon.ZegoRemoteViewIndex index) {
    }

    public void stopPlayStream(String streamID) {
    }

    public void takeLocalViewSnapshot() {
    }

    public void takeRemoteViewSnapshot(ZegoAVKitCommon.ZegoRemoteViewIndex index) {
    }

    public void enableSpeaker(boolean enable) {
    }

    public void setFrontCam(boolean front) {
    }

    public void enableBeautifying(int feature) {
    }

    public void enableNoiseSuppress(boolean enable) {
    }
}
