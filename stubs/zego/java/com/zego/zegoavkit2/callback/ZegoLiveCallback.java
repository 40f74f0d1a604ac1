// Stand-in for the Zego live SDK event callback.
package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon;

import java.util.HashMap;

public interface ZegoLiveCallback {
    void onLoginChannel(String liveChannel, int code);

    void onPublishSucc(String streamID, String liveChannel, HashMap<String, Object> info);

    void onPublishStop(int code, String streamID, String liveChannel);

    void onMixStreamConfigUpdate(int code, String mixStreamID, HashMap<String, Object> info);

    void onPlaySucc(String streamID, String liveChannel);

    void onPlayStop(int code, String streamID, String liveChannel);

    void onPlayQualityUpdate(String streamID, int quality, double videoFps, double videoBitrate);

    void onPublishQulityUpdate(String streamID, int quality, double videoFps, double videoBitrate);

    void onVideoSizeChanged(String streamID, int width, int height);

    void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex index);

    void onTakeLocalViewSnapshot(Bitmap bitmap);

    void onCaptureVideoSize(int width, int height);

    AuxData onAuxCallback(int dataLen);
}
