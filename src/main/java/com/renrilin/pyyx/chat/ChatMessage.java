/*
 * Adapts chat messages to the NIM SDK's IMMessage interface so SDK-style code can handle them.
 * Messages are built either from server API records or from greenDAO database rows. Both static
 * getInstance factories translate their source's type codes, timestamps and attachments, then call
 * the single private constructor, which only stores the values. The SDK members that have no
 * backing field are fixed stubs, while the others read and write the stored fields. isTheSame
 * compares by uuid and falls back to the server message id, which is why API-built messages carry
 * that id.
 */
package com.renrilin.pyyx.chat;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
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
import com.renrilin.common.util.NumberUtil;
import com.renrilin.pyyx.api.model.Message;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

public class ChatMessage implements IMMessage {

    /**
     * Converts the API's creation time in seconds to the millisecond time that getTime returns.
     */
    private static final int MILLS_IN_SECOND = 1000;

    /**
     * API type codes read by getMsgType and getInstance(Message); database rows use a separate
     * numbering, handled by msgTypeOfValue.
     */
    private static final int MSG_TYPE_AUDIO = 2;
    public static final int MSG_TYPE_IMG = 1;
    private static final int MSG_TYPE_CARD = 92;
    public static final int MSG_TYPE_POP = 91;
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_VIDEO = 3;


    private String mUuid;
    private String mSessionId;
    private SessionTypeEnum mSessionType;
    private MsgTypeEnum mMsgType;
    private MsgStatusEnum mMsgStatus;
    private MsgDirectionEnum mMsgDirection;
    private String mContent;
    /**
     * Milliseconds. API records are scaled from seconds, while database rows are stored as read.
     */
    private long mTime;
    private long mChatId;
    private String mFromAccount;
    private String mToAccount;
    private Map<String, Object> mRemoteExt;
    private Map<String, Object> mLocalExt;
    private AttachStatusEnum mAttachStatus;
    private MsgAttachment mAttachment;
    private String mPushContent;
    private Map<String, Object> mPushPayload;
    private CustomMessageConfig mConfig;

    /**
     * One parser shared by every instance, used only when rebuilding attachments from database
     * JSON.
     */
    private static CustomAttachParser mAttachmentParser = new CustomAttachParser();

    /**
     * Server id of the message, or 0 when unknown; isTheSame only matches by it when it is
     * nonzero.
     */
    private long mServerMsgId;

    /**
     * Builds a message from a server API record. Uuid, session id, accounts and extensions stay
     * null, status is success and the attachment is marked transferred. Having no uuid, messages
     * built here are matched by isTheSame through their server id.
     */
    public static ChatMessage getInstance(Message message){
        // Only the image, card and pop types get an attachment; every other type keeps a null
        // attachment.
        MsgAttachment attachment = null;
        if(getMsgType(message) == MsgTypeEnum.image){
            ImageAttachment imageAttachment = new ImageAttachment();
            imageAttachment.setUrl(message.getUrl());
            attachment = imageAttachment;
        } else if (message.getType() == MSG_TYPE_CARD){
            attachment = new LinkAttachment(message.getLink());
        } else if (message.getType() == MSG_TYPE_POP) {
            attachment = new TipAttachment(message.getText());
        }


        // Direction comes from isMine, and created_at is scaled by 1000. Casting the factor to
        // long makes the product long, so 1,500,000,000 seconds gives 1,500,000,000,000 ms without
        // int overflow.
        return new ChatMessage(
                null,
                null,
                message.getId(),
                SessionTypeEnum.P2P,
                getMsgType(message),
                MsgStatusEnum.success,
                getMsgDirection(message),
                message.getText(),
                message.getCreated_at() * (long) MILLS_IN_SECOND,
                message.getChat_id(),
                null,
                null,
                null,
                null,
                AttachStatusEnum.transferred,
                attachment,
                null,
                null,
                null
                );
    }

    private static MsgDirectionEnum getMsgDirection(Message message){
        // Any positive isMine marks an outgoing message; zero or negative means incoming.
        return message.getIsMine() > 0 ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    private static MsgTypeEnum getMsgType(Message message){
        // Cards (92) and pops (91) share the custom type, so only the attachment set in
        // getInstance tells them apart. Any other code, including MSG_TYPE_VIDEO (3), maps to
        // undef.
        switch (message.getType()){
            case MSG_TYPE_AUDIO:
                return MsgTypeEnum.audio;
            case MSG_TYPE_IMG:
                return MsgTypeEnum.image;
            case MSG_TYPE_TEXT:
                return MsgTypeEnum.text;
            case MSG_TYPE_CARD:
            case MSG_TYPE_POP:
                return MsgTypeEnum.custom;
            default:
                return MsgTypeEnum.undef;
        }
    }

    /**
     * Rebuilds a message from a stored database row, restoring every field the row holds. The
     * three extension maps and the config are parsed from their JSON text, and the type number
     * goes through msgTypeOfValue. The server id text is parsed with NumberUtil.parseLong with 0
     * as the default, and 0 stops isTheSame from matching by id.
     */
    public static ChatMessage getInstance(com.renrilin.pyyx.greendao.IMMessage daoMsg){
        Map<String, Object> remoteMap = JSONUtils.parseJSONObject(daoMsg.getRemoteExt(), new TypeToken<Map<String, Object>>(){}.getType());
        Map<String, Object> localMap = JSONUtils.parseJSONObject(daoMsg.getLocalExt(), new TypeToken<Map<String, Object>>(){}.getType());
        Map<String, Object> payloadMap = JSONUtils.parseJSONObject(daoMsg.getPayLoad(), new TypeToken<Map<String, Object>>(){}.getType());

        MsgTypeEnum msgType = msgTypeOfValue(daoMsg.getMsgType());

        return new ChatMessage(
                daoMsg.getUuid(),
                daoMsg.getSessionId(),
                NumberUtil.parseLong(daoMsg.getServerId(), 0L),
                SessionTypeEnum.typeOfValue(daoMsg.getSessionType()),
                msgType,
                MsgStatusEnum.statusOfValue(daoMsg.getStatus()),
                MsgDirectionEnum.directionOfValue(daoMsg.getDirect()),
                daoMsg.getContent(),
                daoMsg.getTime(),
                daoMsg.getChatId(),
                daoMsg.getFromId(),
                daoMsg.getToId(),
                remoteMap,
                localMap,
                AttachStatusEnum.statusOfValue(daoMsg.getAttachStatus()),
                parseAttachment(daoMsg.getAttachment()),
                daoMsg.getPush(),
                payloadMap,
                JSONUtils.parseJSONObject(daoMsg.getConfig(), CustomMessageConfig.class)
                );
    }

    /**
     * Stores each argument as given, with no checks and no copies, so maps passed in stay shared
     * with the caller.
     */
    private ChatMessage(String uuid, String sessionId, long serverMsgId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgStatusEnum status, MsgDirectionEnum direction, String content,
                        long time, long chatId, String fromAccount, String toAccount, Map<String, Object> remoteExtension, Map<String, Object> localExtension, AttachStatusEnum attachStatus,
                        MsgAttachment attachment, String pushContent, Map<String, Object> pushPayload, CustomMessageConfig config) {
        mUuid =uuid;
        mSessionId = sessionId;
        mSessionType = sessionType;
        mMsgType = msgType;
        mMsgStatus = status;
        mMsgDirection = direction;
        mContent = content;
        mTime = time;
        mChatId = chatId;
        mFromAccount = fromAccount;
        mToAccount = toAccount;
        mRemoteExt = remoteExtension;
        mLocalExt = localExtension;
        mAttachStatus = attachStatus;
        mAttachment = attachment;
        mPushContent = pushContent;
        mPushPayload = pushPayload;
        mConfig = config;
        mServerMsgId = serverMsgId;
    }

    public long getServerMsgId(){
        return  mServerMsgId;
    }

    /**
     * Members from here through setNIMAntiSpamOption return fixed answers or ignore their input:
     * client type is 1, the nick is empty, push and anti-spam options are null, ack counts are 0
     * and the read and ack flags are false.
     */
    @Override
    public int getFromClientType() {
        return 1;
    }

    @Override
    public String getFromNick() {
        return "";
    }

    @Override
    public MemberPushOption getMemberPushOption() {
        return null;
    }

    @Override
    public NIMAntiSpamOption getNIMAntiSpamOption() {
        return null;
    }

    @Override
    public int getTeamMsgAckCount() {
        return 0;
    }

    @Override
    public int getTeamMsgUnAckCount() {
        return 0;
    }

    @Override
    public boolean hasSendAck() {
        return false;
    }

    @Override
    public boolean isRemoteRead() {
        return false;
    }

    @Override
    public boolean needMsgAck() {
        return false;
    }

    @Override
    public void setClientAntiSpam(boolean b) {

    }

    @Override
    public void setMemberPushOption(MemberPushOption memberPushOption) {

    }

    @Override
    public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {

    }

    @Override
    public String getUuid() {
        return mUuid;
    }

    @Override
    public boolean isTheSame(IMMessage imMessage) {
        // Equality is by uuid, or by server id when both uuids are null.
        if (getUuid() == null && imMessage.getUuid() == null) {
            // When both uuids are null, the same object matches; otherwise the server ids must be
            // equal and nonzero. A message that is not a ChatMessage reports id 0 through
            // getServerIdFromImMessage, so it never matches here.
            return imMessage == this || (mServerMsgId != 0 && getServerIdFromImMessage(imMessage) == mServerMsgId);
        }
        // TextUtils.equals treats two nulls as equal, but a null uuid compared with a non-null one
        // gives false.
        return TextUtils.equals(imMessage.getUuid(), getUuid());
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return mSessionType;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return mMsgType;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return mMsgStatus;
    }

    @Override
    public void setStatus(MsgStatusEnum msgStatusEnum) {
        mMsgStatus = msgStatusEnum;
    }

    @Override
    public void setDirect(MsgDirectionEnum msgDirectionEnum) {
        mMsgDirection = msgDirectionEnum;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return mMsgDirection;
    }

    @Override
    public void setContent(String s) {
        mContent = s;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    @Override
    public void setFromAccount(String s) {
        mFromAccount = s;
    }

    @Override
    public String getFromAccount() {
        return mFromAccount;
    }

    @Override
    public void setAttachment(MsgAttachment msgAttachment) {
        mAttachment = msgAttachment;
    }

    @Override
    public MsgAttachment getAttachment() {
        return mAttachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return mAttachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatusEnum) {
        mAttachStatus =attachStatusEnum;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return mConfig;
    }

    @Override
    public void setConfig(CustomMessageConfig customMessageConfig) {
        mConfig = customMessageConfig;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return mRemoteExt;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> map) {
        mRemoteExt = map;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return mLocalExt;
    }

    @Override
    public void setLocalExtension(Map<String, Object> map) {
        mLocalExt = map;
    }

    @Override
    public String getPushContent() {
        return mPushContent;
    }

    @Override
    public void setPushContent(String s) {
        mPushContent =s;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        return mPushPayload;
    }

    @Override
    public void setPushPayload(Map<String, Object> map) {
        mPushPayload = map;
    }

    /**
     * An ack is recorded only as the read status; no other state changes.
     */
    @Override
    public void setMsgAck() {
       setStatus(MsgStatusEnum.read);
    }

    /**
     * Decodes the database row's type number, which differs from the API codes above. For example,
     * 1 is image in both, but custom is 100 here and 91 or 92 from the API; unknown values give
     * undef.
     */
    private static MsgTypeEnum msgTypeOfValue(int value) {
        switch (value) {
            case 0:
                return MsgTypeEnum.text;
            case 1:
                return MsgTypeEnum.image;
            case 2:
                return MsgTypeEnum.audio;
            case 10:
                return MsgTypeEnum.tip;
            case 100:
                return MsgTypeEnum.custom;
            default:
                return MsgTypeEnum.undef;
        }
    }

    /**
     * Chat the message belongs to; API records and database rows both supply it.
     */
    public long getChatId() {
        return mChatId;
    }

    private static MsgAttachment parseAttachment(String attachJson){
        // Delegates to the shared static parser, so how null or malformed JSON is handled depends
        // on that parser.
        return mAttachmentParser.parse(attachJson);
    }



    /**
     * Only ChatMessage instances carry a server id; any other IMMessage yields 0, which isTheSame
     * treats as having no id.
     */
    static long getServerIdFromImMessage(IMMessage message){
        if(message instanceof ChatMessage){
            return ((ChatMessage) message).getServerMsgId();
        }

        return 0;
    }

    /**
     * Serializes an attachment as an object holding a type value from AttachmentType and the
     * attachment's own JSON under data; a null attachment gives null rather than an empty object.
     */
    static String getAttachmentJson(MsgAttachment attachment){
        if(attachment == null){
            return null;
        }

        JsonObject attachmentObj = new JsonObject();
        attachmentObj.addProperty("type", AttachmentType.typeOfAttachment(attachment).getValue());
        // addProperty with a string stores the attachment JSON as an escaped string value, not a
        // nested object, so a reader must parse data a second time.
        attachmentObj.addProperty("data", attachment.toJson(false));

        return attachmentObj.toString();
    }

}
