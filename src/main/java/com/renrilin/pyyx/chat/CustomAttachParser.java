package com.renrilin.pyyx.chat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.renrilin.pyyx.api.model.MessageLink;
import com.renrilin.pyyx.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads back an attachment stored by ChatMessage.getAttachmentJson: {"type": AttachmentType value,
 * "data": the attachment's own JSON as a string}.
 */
public class CustomAttachParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for empty or malformed JSON and for types that cannot be rebuilt.
     */
    public MsgAttachment parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject attachment = new JSONObject(json);
            AttachmentType type = AttachmentType.typeOfValue(attachment.optInt(KEY_TYPE));
            String data = attachment.optString(KEY_DATA, null);
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            switch (type) {
                case IMAGE:
                    return parseImage(new JSONObject(data));
                case TIP:
                    return new TipAttachment(new JSONObject(data).optString(TipAttachment.KEY_TIP, null));
                case LINK:
                    return new LinkAttachment(JSONUtils.parseJSONObject(data, MessageLink.class));
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    private static ImageAttachment parseImage(JSONObject data) {
        ImageAttachment image = new ImageAttachment();
        image.setUrl(data.optString("url", null));
        image.setPath(data.optString("path", null));
        return image;
    }
}
