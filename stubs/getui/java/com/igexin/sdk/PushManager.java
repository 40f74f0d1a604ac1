// Stand-in for the Getui push client: no push server is rebuilt. It records initialize, register
// and feedback calls; deliver() starts the registered GTIntentService with a message, as a push
// arriving would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Feedback sent, oldest first, as "taskId/messageId/actionId". */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

    private volatile Class<?> pushService;
    private volatile Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the class; the real SDK starts its push service here.
     */
    public void initialize(Context context, Class<?> pushService) {
        this.pushService = pushService;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /**
     * Only recorded, always true; the real SDK sends feedback to its server.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    public boolean isInitialized() {
        return pushService != null;
    }

    /** Starts the registered GTIntentService with the message; false when none is registered. */
    public static boolean deliver(Context context, GTTransmitMessage message) {
        Class<? extends GTIntentService> service = INSTANCE.intentService;
        if (service == null) {
            return false;
        }
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_MESSAGE, message));
        return true;
    }
}
