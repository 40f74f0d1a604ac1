/*
 * Delivers live-video events inside the app as broadcasts: the static send methods put the data on
 * a package-limited intent, and onReceive unpacks it. An incoming call opens the answer screen
 * only while the app is in the foreground and is otherwise dropped. A live-room match opens the
 * room directly in the foreground; otherwise it posts a notification whose tap rebuilds a back
 * stack of MainActivity with the room on top.
 */
package com.renrilin.pyyx.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.user.manager.ForegroundManager;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.LiveVideoAnswerActivity;
import com.renrilin.pyyx.activities.LiveVideoRoomActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.presenter.live_video.LiveVideoData;
import com.renrilin.pyyx.presenter.live_video.LiveVideoDataExpand;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.UUID;

public class VideoMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_INCOMING_CALL = "com.brivivan.android.action.VideoIncomingCall";
    private static final String KEY_LIVE_VIDEO_DATA = "live_video_data";

    private static final String ACTION_LIVE_ROOM_ACCESS = "com.brivivan.android.action.LiveRoomAccess";
    private static final String KEY_LIVE_ROOM_DATA = "live_room_data";

    public static void sendVideoIncomingCallBroadcast(Context context, LiveVideoData data) {
        Intent intent = new Intent(ACTION_INCOMING_CALL);
        // Limiting the intent to this package keeps the broadcast inside the app. The data travels
        // as a Serializable extra and is read back with getSerializableExtra.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_LIVE_VIDEO_DATA, data);

        context.sendBroadcast(intent);
    }

    //匹配成功进入房间
    public static void sendLiveRoomAccessBroadcast(Context context, LiveVideoDataExpand data) {
        Intent intent = new Intent(ACTION_LIVE_ROOM_ACCESS);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_LIVE_ROOM_DATA, data);

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PyyxLog.d("Video", "VideoMessageReceiver onReceive action = " + action);
        if (ACTION_INCOMING_CALL.equals(action)) {
            LiveVideoData data = (LiveVideoData) intent.getSerializableExtra(KEY_LIVE_VIDEO_DATA);
            if (data != null && ForegroundManager.INSTANCE.isForeground()) {
                Intent i = LiveVideoAnswerActivity.createAnswerIntent(context, data);
                // A receiver's context is not an Activity, so NEW_TASK is needed to start an
                // activity from it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else if (ACTION_LIVE_ROOM_ACCESS.equals(action)) {
            LiveVideoDataExpand data = (LiveVideoDataExpand) intent.getSerializableExtra(KEY_LIVE_ROOM_DATA);

            if (data != null) {
                Intent i = LiveVideoRoomActivity.createIntent(context, data);

                // Title and text come from string resources; buildNotify decides whether the room
                // opens now or a notification is shown.
                buildNotify(context, i, context.getString(R.string.notification_video_one_to_one), context.getString(R.string.notification_one_to_one_match_success));
            }

        }
    }

    private Person extractPerson(LiveVideoDataExpand data) {
        return JSONUtils.parseJSONObject(JSONUtils.toJson(data), Person.class);
    }

    /**
     * 根据进程情况，发送通知
     *
     * @param context
     * @param jumpIntent 通知跳转
     * @param titleContent 通知title
     * @param message 通知详细内容
     */
    private void buildNotify(Context context, Intent jumpIntent, String titleContent, String message) {
        if (ForegroundManager.INSTANCE.isForeground()) {
            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpIntent);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK replaces the existing task, so tapping the
            // notification starts fresh with MainActivity beneath the room screen.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.putExtra("ACTIVE_POSITION", 0);

            Intent[] intents = new Intent[]{
                    mainIntent,
                    jumpIntent
            };

            // A random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT
            // cannot overwrite the extras of an earlier pending notification for another room.
            PendingIntent pendingIntent = PendingIntent.getActivities(context,
                    // 注意这里的requestCode
                    UUID.randomUUID().hashCode(),
                    intents,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notify(context, titleContent, message, pendingIntent);
        }
    }

    private static void notify(Context context, String titleContent, String message, PendingIntent pendingIntent) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(titleContent)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);

        // setDefaults replaces rather than adds, so the DEFAULT_ALL call below switches from
        // vibration and lights to sound, vibration and lights together.
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

        // The sound setting counts as on when it has never been stored.
        boolean isPlayRingtone = SettingPreferences.getSetting(context, "notification_sound", true);
        if (isPlayRingtone) {
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        Notification notification = mBuilder.build();

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // A random id makes each match its own notification instead of replacing the previous one;
        // two ids collide only by chance.
        notificationManagerCompat.notify(UUID.randomUUID().hashCode(), notification);
    }

}
