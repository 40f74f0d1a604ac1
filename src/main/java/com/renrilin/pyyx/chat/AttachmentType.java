/*
 * Maps chat attachments to numeric type codes, both from a stored int through typeOfValue and from
 * an attachment object through typeOfAttachment. UNDEFINE is the result whenever nothing matches.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public enum AttachmentType {
    UNDEFINE(0),
    IMAGE(1),//图片
    TIP(91),//会话插入类型
    LINK(92);//内部链接

    private int mValue;

    AttachmentType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear scan over all constants; an unknown code such as 5 returns UNDEFINE.
     */
    public static AttachmentType typeOfValue(int value) {
        for (AttachmentType type : AttachmentType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNDEFINE;
    }

    /**
     * A null attachment fails every instanceof test and yields UNDEFINE.
     */
    public static AttachmentType typeOfAttachment(MsgAttachment attachment) {
        if (attachment instanceof ImageAttachment) {
            return IMAGE;
        }  else if (attachment instanceof LinkAttachment) {
            return LINK;
        } else if (attachment instanceof TipAttachment) {
            return TIP;
        }

        return UNDEFINE;
    }
}
