/*
 * Handles a tap on a system notification and closes itself within onCreate. A signed-out user is
 * sent to login. Otherwise the main screen is started, followed by at most one target. The targets
 * are checked in this order: a chat room id extra, a chat notification view intent, then a push
 * action handled by GetuiPushHelper.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.os.Bundle;

import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.common.router.ChatRouterKt;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.helper.GetuiPushHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.util.CollectionUtils;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleNotificationClick();
        finish();
    }

    /**
     * The main activity is started before any target, so the target is launched after it.
     */
    private void handleNotificationClick() {
        if (!UserPreferences.isLogin()) {
            startLoginActivity();
        } else {
            startMainActivity();
            Intent intent = getIntent();
            // A positive room id wins, and the other intent checks are skipped.
            if (startPushChatPage()) {
                return;
            }
            if (isOpenChat(intent)) {
                ChatManager.parseNotificationIntent(this, intent);
            } else if (isOpenGetui(intent)) {
                GetuiPushHelper.handlePush(this, intent);
            }
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * A missing extra or a room id of 0 or less returns false, so the later checks still run.
     */
    private boolean startPushChatPage() {

        if (getIntent().hasExtra("action_open_chat_id")) {
            long roomId = getIntent().getLongExtra("action_open_chat_id", 0);
            if (roomId > 0) {
                ChatRouterKt.goChatPage(roomId);
                return true;
            }
        }

        return false;
    }

    private boolean isOpenGetui(Intent intent) {
        return "com.brivivan.android.action.getui.view".equals(intent.getAction());
    }

    /**
     * Requires both the view action and a non-empty message list in the notification extra.
     */
    private boolean isOpenChat(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        return Intent.ACTION_VIEW.equals(intent.getAction()) && CollectionUtils.isNotEmpty(messages);
    }

}
