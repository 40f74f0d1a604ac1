package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.renrilin.pyyx.api.model.MessageLink;
import com.renrilin.pyyx.utils.JSONUtils;

/**
 * A card linking to a page of the app (an impression, an answer, a person...).
 */
public class LinkAttachment implements MsgAttachment {

    private MessageLink mLink;

    public LinkAttachment(MessageLink link) {
        mLink = link;
    }

    public MessageLink getLink() {
        return mLink;
    }

    @Override
    public String toJson(boolean send) {
        return JSONUtils.toJson(mLink);
    }
}
