// Stand-in for the NetEase NIM SDK message attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    /** send is true for the copy that goes to the server, which leaves out local paths. */
    String toJson(boolean send);
}
