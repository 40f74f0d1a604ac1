/*
 * Reports a user action on a push notification to the push SDK, using the task and message ids
 * carried by the intent that opened the activity.
 */
package com.renrilin.pyyx.helper;

import android.app.Activity;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.brivivan.sdk.util.StringUtils;

public class GeTuiFeedBackHelper {

    /**
     * Action codes the callers pass as actionId.
     */
    public static final int SOUL_NOTIFICATION_CLICK = 90001;
    public static final int TAG_NOTIFICATION_CLICK = 90002;

    public static final String TASK_ID = "TASK_ID";
    public static final String MESSAGE_ID = "MESSAGE_ID";

    public static void feedBack(Activity activity, int actionId) {
        Intent intent = activity.getIntent();
        String taskId = intent.getStringExtra(TASK_ID);
        String messageId = intent.getStringExtra(MESSAGE_ID);
        // Feedback is sent only when both extras are present and non-empty, so activities opened
        // without them report nothing.
        if (!StringUtils.isEmpty(taskId) && !StringUtils.isEmpty(messageId)) {
            PushManager.getInstance().sendFeedbackMessage(activity.getApplicationContext(), taskId, messageId, actionId);
        }
    }

}
