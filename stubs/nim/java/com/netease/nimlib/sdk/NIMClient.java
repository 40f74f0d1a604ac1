// Stand-in for the NetEase NIM SDK entry point; no IM server is rebuilt. Everything lives in this
// process: AuthService.login records the account and reports LOGINED and a data sync;
// MsgService.sendMessage marks the message success and keeps it in its session's history, then
// asks NIMClient.responder (default null: nobody answers) for the other account's reply, which is
// stored in the same session and handed to observeReceiveMessage observers. Observers and
// callbacks run on the main Looper.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NIMClient {

    /** Answers a message sent to another account as that account; null means no answer. */
    public interface Responder {
        IMMessage reply(IMMessage sent);
    }

    public static volatile Responder responder;

    private static final LocalIm SERVICE = new LocalIm();
    static volatile StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        if (!clazz.isInstance(SERVICE)) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return clazz.cast(SERVICE);
    }

    public static StatusCode getStatus() {
        return SERVICE.status;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
