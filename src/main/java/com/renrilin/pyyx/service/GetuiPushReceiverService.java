/*
 * Receives events from the Getui push SDK. When a new client id arrives, it is uploaded through
 * the person module and cached locally only if the upload succeeds, so an unchanged id is not sent
 * again. When a payload message arrives, it is parsed as JSON into a push result and posted as a
 * system notification that opens the notification activity. The module is created in onCreate and
 * its pending tasks are cancelled in onDestroy, so the callbacks rely on onCreate having run
 * first.
 */
package com.renrilin.pyyx.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.NotificationActivity;
import com.renrilin.pyyx.api.model.PushResult;
import com.renrilin.pyyx.helper.GetuiPushHelper;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.StringUtils;

import java.util.UUID;

public class GetuiPushReceiverService extends GTIntentService {


    private static final String TAG = GetuiPushReceiverService.class.getSimpleName();

    public static final String KEY_GETUI_MESSAGE = "KEY_GETUI_MESSAGE";
    public static final String ACTION_GETUI_VIEW = "com.brivivan.android.action.getui.view";

    private static final String KEY_GETUI = "getui";

    private IPersonModule mPersonModule;


    public GetuiPushReceiverService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Created here, not in the constructor, so it shares the service's lifetime; onDestroy
        // cancels whatever it still has running.
        mPersonModule = new PersonModule();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPersonModule.cancelAllExecuteTask();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PyyxLog.i(TAG, KEY_GETUI," pid=" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {

        PyyxLog.i(TAG, KEY_GETUI," clientId is " + clientId);

        // The cached id is written only after a successful upload, so a repeated id is skipped,
        // while a failed one is tried again on the next callback.
        String oldClientId = UserConfigSetting.getGetuiClientId();
        if(oldClientId != null && oldClientId.equals(clientId)){
            return;
        }

        // The result comes back as a boolean right here, so this call's upload result is known
        // before the method returns.
        boolean success = mPersonModule.uploadClientId(clientId);

        if (success) {

            PyyxLog.d(TAG, KEY_GETUI, " 上传个推pushClientId成功 ");
            UserConfigSetting.saveGetuiClientId(clientId);
        } else {
            PyyxLog.d(TAG, KEY_GETUI, "上传个推pushClientId失败 ");
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        PyyxLog.i(TAG, KEY_GETUI," onReceiveMessageData ");

        byte[] payload = msg.getPayload();

        // This feedback is sent before the payload is checked, so every received message is
        // reported with this code. The second code, further down, is sent only once a notification
        // has been posted.
        GetuiPushHelper.feedBack(context,msg,90004);

        if (payload == null)
            return;

        // Decodes with the platform default charset, since none is given.
        String data = new String(payload);

        if (!TextUtils.isEmpty(data)) {

            PyyxLog.i(TAG, KEY_GETUI," onReceiveMessageData data=" + data);

            try {

                PushResult mPushResult = JSONUtils.parseJSONObject(data, PushResult.class);

                if (mPushResult == null) {
                    return;
                }

                // A notification needs both a title and a text. If either is empty, the message is
                // dropped without any feedback after the first.
                if (StringUtils.isEmpty(mPushResult.getTitle()) || StringUtils.isEmpty(mPushResult.getText())) {
                    return;
                }

                Intent resultIntent = new Intent(context, NotificationActivity.class);
                resultIntent.setAction(ACTION_GETUI_VIEW);
                // The whole SDK message travels as an extra, so the notification activity reads it
                // back under this key.
                resultIntent.putExtra(KEY_GETUI_MESSAGE, msg);

                // A random request code gives each notification its own PendingIntent. With
                // FLAG_UPDATE_CURRENT, a shared code would overwrite the extras of notifications
                // already shown.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(),
                        resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);



                notify(context, mPushResult, pendingIntent);

                GetuiPushHelper.feedBack(context,msg,90005);

            } catch (Exception e) {
                e.printStackTrace();
                PyyxLog.e(TAG, KEY_GETUI,"onReceiveMessageData: 推送数据格式非法");
            }
        }

    }

    /**
     * Builds a high-priority, auto-cancelling notification with a big-text body, so long text can
     * expand. Its alert defaults depend on the user's sound setting.
     */
    private void notify(Context context, PushResult mPushResult, PendingIntent pendingIntent) {

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(mPushResult.getTitle())
                .setContentText(mPushResult.getText())
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_small_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent);

        // When the setting has never been stored, it defaults to true, so sound is on.
        boolean sound = SettingPreferences.getSetting(context, "notification_sound", true);

        if (sound) {
            // DEFAULT_ALL turns on sound, vibration and lights. The other branch keeps only lights
            // and vibration.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // The source id is the notification id, so a later push with the same source id replaces
        // the earlier one. The long is cast to int and keeps only its low 32 bits, so two source
        // ids that differ only above bit 31 collide.
        notificationManager.notify((int)mPushResult.getSourceId(), new NotificationCompat.BigTextStyle(notificationBuilder)
                .bigText(mPushResult.getText()).build());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PyyxLog.i(TAG, KEY_GETUI," onReceiveOnlineState online=" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        PyyxLog.i(TAG, KEY_GETUI," onReceiveCommandResult ");
    }

}
