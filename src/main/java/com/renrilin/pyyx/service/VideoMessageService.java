/*
 * Runs as a sticky Android service that cannot be bound, and turns video-message events into
 * broadcasts. On creation it registers two listeners with the VideoMessageManager singleton, one
 * keyed to LIVE_INCOMING_CALL and one to LIVE_ROOM_ACCESS, and on destruction it unregisters both
 * by the same keys. Each listener parses the JSON content into a data object and hands it to
 * VideoMessageReceiver to broadcast. The incoming-call path does this only while ForegroundManager
 * reports the app in the foreground.
 */
package com.renrilin.pyyx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.umeng.fb.util.Log;
import com.renrilin.pyyx.user.manager.ForegroundManager;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.chat.MessageFilterListener;
import com.renrilin.pyyx.chat.VideoMessageManager;
import com.renrilin.pyyx.live.LiveVideoEnum;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoDataExpand;
import com.renrilin.pyyx.receivers.VideoMessageReceiver;
import com.renrilin.pyyx.utils.JSONUtils;

public class VideoMessageService extends Service {

    private static final String TAG = VideoMessageService.class.getSimpleName();
    /**
     * An incoming-call event that arrives while the app is not in the foreground is dropped here,
     * not queued, and nothing is parsed or logged for it.
     */
    private MessageFilterListener mVideoMessageListener = new MessageFilterListener() {
        @Override
        public void handler(Integer code, String content) {
            if (ForegroundManager.INSTANCE.isForeground()) {
                LiveVideoData liveVideoData = JSONUtils.parseJSONObject(content,
                        LiveVideoData.class);
                PyyxLog.i(TAG, "live",
                        "receive code " + code + ", content " + content + " liveVideoData="
                                + liveVideoData);
                VideoMessageReceiver
                        .sendVideoIncomingCallBroadcast(VideoMessageService.this.getBaseContext(),
                                liveVideoData);
            }
        }
    };

    /**
     * Unlike the incoming-call listener, this one broadcasts room-access events whatever the app's
     * foreground state.
     */
    private MessageFilterListener mLiveRoomMessageListener = new MessageFilterListener() {
        @Override
        public void handler(Integer code, String content) {
            PyyxLog.i(TAG, "live", "start live " + code + ", content " + content);
            LiveVideoDataExpand data = JSONUtils.parseJSONObject(content,
                    LiveVideoDataExpand.class);
            VideoMessageReceiver
                    .sendLiveRoomAccessBroadcast(VideoMessageService.this.getBaseContext(),
                            data);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service only works through being
        // started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so registers both listeners again.
        return START_STICKY;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("VideoMessageService", "onCreate called.");
        VideoMessageManager.getInstance().registerGlobalVideoMessageListener(mVideoMessageListener,
                LiveVideoEnum.LIVE_INCOMING_CALL);
        VideoMessageManager.getInstance().registerGlobalVideoMessageListener(
                mLiveRoomMessageListener, LiveVideoEnum.LIVE_ROOM_ACCESS);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration takes only the event type, and the two calls mirror the two registrations
        // made in onCreate.
        VideoMessageManager.getInstance().unregisterGlobalVideoMessageListener(
                LiveVideoEnum.LIVE_INCOMING_CALL);
        VideoMessageManager.getInstance().unregisterGlobalVideoMessageListener(
                LiveVideoEnum.LIVE_ROOM_ACCESS);
    }

}
