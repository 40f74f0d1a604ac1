// Stand-in for the NetEase NIM SDK message factory: builds an outgoing message held in memory,
// with a fresh uuid and the current time, ready for MsgService.sendMessage.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment attachment = new ImageAttachment();
        // displayName is ignored here; the SDK keeps it as the attachment's display name.
        attachment.setPath(file.getPath());
        message.attachment = attachment;
        return message;
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        attachment.setPath(file.getPath());
        attachment.setDuration(duration);
        message.attachment = attachment;
        return message;
    }

    private static final class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final long time = System.currentTimeMillis();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private MsgStatusEnum status = MsgStatusEnum.success;
        private MsgDirectionEnum direct = MsgDirectionEnum.Out;
        private String content;
        private String fromAccount;
        private MsgAttachment attachment;
        private AttachStatusEnum attachStatus = AttachStatusEnum.transferred;
        private CustomMessageConfig config;
        private Map<String, Object> remoteExtension;
        private Map<String, Object> localExtension;
        private String pushContent;
        private Map<String, Object> pushPayload;
        private MemberPushOption memberPushOption;
        private NIMAntiSpamOption antiSpamOption;
        private boolean ack;

        Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public boolean isTheSame(IMMessage message) {
            return message != null && TextUtils.equals(uuid, message.getUuid());
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public void setDirect(MsgDirectionEnum direct) {
            this.direct = direct;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public void setFromAccount(String account) {
            fromAccount = account;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        /**
         * Always empty here; the SDK returns the sender's nickname.
         */
        @Override
        public String getFromNick() {
            return "";
        }

        /**
         * Fixed at 1 here; the SDK reports the client type the message came from.
         */
        @Override
        public int getFromClientType() {
            return 1;
        }

        @Override
        public void setAttachment(MsgAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            return attachStatus;
        }

        @Override
        public void setAttachStatus(AttachStatusEnum status) {
            attachStatus = status;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> extension) {
            remoteExtension = extension;
        }

        @Override
        public Map<String, Object> getLocalExtension() {
            return localExtension;
        }

        @Override
        public void setLocalExtension(Map<String, Object> extension) {
            localExtension = extension;
        }

        @Override
        public String getPushContent() {
            return pushContent;
        }

        @Override
        public void setPushContent(String content) {
            pushContent = content;
        }

        @Override
        public Map<String, Object> getPushPayload() {
            return pushPayload;
        }

        @Override
        public void setPushPayload(Map<String, Object> payload) {
            pushPayload = payload;
        }

        @Override
        public MemberPushOption getMemberPushOption() {
            return memberPushOption;
        }

        @Override
        public void setMemberPushOption(MemberPushOption option) {
            memberPushOption = option;
        }

        @Override
        public NIMAntiSpamOption getNIMAntiSpamOption() {
            return antiSpamOption;
        }

        @Override
        public void setNIMAntiSpamOption(NIMAntiSpamOption option) {
            antiSpamOption = option;
        }

        /**
         * Ignored here; the SDK turns on its client-side anti-spam check for this message.
         */
        @Override
        public void setClientAntiSpam(boolean enable) {
        }

        /**
         * Always false here; the SDK reports whether the peer has read the message.
         */
        @Override
        public boolean isRemoteRead() {
            return false;
        }

        @Override
        public boolean needMsgAck() {
            return ack;
        }

        @Override
        public void setMsgAck() {
            ack = true;
        }

        /**
         * Always false here; the SDK tells whether a team read ack has been sent for it.
         */
        @Override
        public boolean hasSendAck() {
            return false;
        }

        /**
         * Fixed at 0 here, as is the unread count below; the SDK gives the team's read count.
         */
        @Override
        public int getTeamMsgAckCount() {
            return 0;
        }

        @Override
        public int getTeamMsgUnAckCount() {
            return 0;
        }
    }
}
