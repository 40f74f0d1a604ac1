// Stand-in for the NetEase NIM SDK message service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    String MSG_CHATTING_ACCOUNT_NONE = "";

    void setChattingAccount(String account, SessionTypeEnum sessionType);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Messages of one session, oldest first. */
    List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType);
}
