// Stand-in for the NetEase NIM SDK per-message settings (a plain bean).
package com.netease.nimlib.sdk.msg.model;

/**
 * SDK also has enableRoaming, enableSelfSync.
 */
public class CustomMessageConfig {
    public boolean enableHistory = true;
    public boolean enablePush = true;
    public boolean enableUnreadCount = true;
}
