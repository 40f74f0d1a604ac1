package com.renrilin.pyyx.chat;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A line of text inserted in a conversation (shown centred, not as a bubble).
 */
public class TipAttachment implements MsgAttachment {

    static final String KEY_TIP = "tip";

    private String mTip;

    public TipAttachment(String tip) {
        mTip = tip;
    }

    public String getTip() {
        return mTip;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_TIP, mTip);
        return json.toString();
    }
}
