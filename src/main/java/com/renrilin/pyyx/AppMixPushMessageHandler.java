/*
 * Handles taps on vendor push notifications. It reads the JSON stored under the acme key, and when
 * that JSON names a positive chat_id with cmd chat_message, it opens NotificationActivity with
 * that chat id. Returning true tells the push SDK the tap was handled; any other payload, or any
 * parse failure, returns false.
 */
package com.renrilin.pyyx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.activities.NotificationActivity;

import java.util.Map;

public class AppMixPushMessageHandler implements MixPushMessageHandler {

    private static final String TAG = AppMixPushMessageHandler.class.getSimpleName();
    private static final String PAYLOAD_ACME = "acme";
    private static final String OPEN_CHAT_MESSAGE = "chat_message";

    /**
     * 收到厂商推送消息，解析消息
     *
     * @param context 上下文
     * @param message 推送附带的数据
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> message) {

        PyyxLog.i(TAG, "chat", "onNotificationClicked payload =" + message);

        try {
            String content = message.get(PAYLOAD_ACME);
            Gson gson = new Gson();
            // Gson parses JSON numbers into a raw Map as Double, hence the cast below; e.g.
            // {"chat_id":42,"cmd":"chat_message"} gives 42.0, which is sent on as 42L.
            Map map = gson.fromJson(content, Map.class);
            if(null == map){
                return false;
            }
            // A missing chat_id leaves null here, so the unboxing in the next test throws, and the
            // catch turns that into a false result.
            Double chatId = (Double) map.get("chat_id");
            String openAction = (String) map.get("cmd");

            if (chatId > 0 && OPEN_CHAT_MESSAGE.equals(openAction)) {

                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, NotificationActivity.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("action_open_chat_id", chatId.longValue());

                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean cleanMixPushNotifications(int mixPushType) {
        return false;
    }
}
