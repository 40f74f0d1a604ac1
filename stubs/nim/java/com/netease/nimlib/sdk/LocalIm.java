// Stand-in for the NetEase NIM SDK services, kept in memory (see NIMClient). A message sent to another account also
// goes to that account's box on the service's server side (ImServer), and a logged-in account receives its box's
// messages: on login, and as they come.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocalIm implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {
    /** Failure code for a login without an account, or a send while logged out. */
    static final int CODE_REFUSED = 403;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final Map<String, List<IMMessage>> history = new HashMap<>();

    LocalIm() {
        ImServer.listener = new ImServer.Listener() {
            @Override
            public void mailFor(final String to) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (to.equals(account)) {
                            receiveMail();
                        }
                    }
                });
            }
        };
    }

    volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return new Result<>(null, CODE_REFUSED);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        dispatch(syncObservers, LoginSyncStatus.BEGIN_SYNC);
        dispatch(syncObservers, LoginSyncStatus.SYNC_COMPLETED);
        main.post(new Runnable() {
            @Override
            public void run() {
                receiveMail();
            }
        });
        return new Result<>(info, 0);
    }

    /** An asked-for logout is not reported to the online-status observers: only a lost login is. */
    @Override
    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(onlineObservers, observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        register(syncObservers, observer, register);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        final String from = account;
        message.setDirect(MsgDirectionEnum.Out);
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            dispatch(statusObservers, message);
            return new Result<>(null, CODE_REFUSED);
        }
        message.setFromAccount(from);
        // The message is marked success at once, unlike the NIM SDK, where it is sent with status
        // sending and observeMsgStatus later reports the outcome.
        message.setStatus(MsgStatusEnum.success);
        if (!resend || !contains(message)) {
            add(message);
        }
        dispatch(statusObservers, message);
        if (!from.equals(message.getSessionId())) {
            ImServer.post(message.getSessionId(), new ImServer.Mail(from, null, null, received(message, from)));
        }
        final NIMClient.Responder responder = NIMClient.responder;
        if (responder != null && !from.equals(message.getSessionId())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    IMMessage reply = responder.reply(message);
                    if (reply == null) {
                        return;
                    }
                    reply.setDirect(MsgDirectionEnum.In);
                    reply.setFromAccount(message.getSessionId());
                    reply.setStatus(MsgStatusEnum.success);
                    add(reply);
                    dispatch(receiveObservers, Collections.singletonList(reply));
                }
            });
        }
        return new Result<>(null, 0);
    }

    @Override
    public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        synchronized (history) {
            List<IMMessage> list = history.get(key(sessionId, sessionType));
            return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
        }
    }

    /** Hands the logged-in account's waiting messages to the receive observers, in the order they were sent. */
    private void receiveMail() {
        String me = account;
        if (me == null) {
            return;
        }
        List<IMMessage> messages = new ArrayList<>();
        for (ImServer.Mail mail : ImServer.take(me)) {
            IMMessage message = mail.message;
            if (message == null) {
                message = MessageBuilder.createTextMessage(mail.from, SessionTypeEnum.P2P, mail.text);
                message.setRemoteExtension(mail.ext);
                message.setDirect(MsgDirectionEnum.In);
                message.setFromAccount(mail.from);
            }
            add(message);
            messages.add(message);
        }
        if (!messages.isEmpty()) {
            dispatch(receiveObservers, messages);
        }
    }

    /** The copy the other account receives: its session is the sender. */
    private static IMMessage received(IMMessage sent, String from) {
        IMMessage copy;
        if (sent.getMsgType() == MsgTypeEnum.image) {
            copy = MessageBuilder.createImageMessage(from, sent.getSessionType(), new File(""), null);
        } else if (sent.getMsgType() == MsgTypeEnum.audio) {
            copy = MessageBuilder.createAudioMessage(from, sent.getSessionType(), new File(""), 0);
        } else {
            copy = MessageBuilder.createTextMessage(from, sent.getSessionType(), sent.getContent());
        }
        copy.setContent(sent.getContent());
        if (sent.getAttachment() != null) {
            copy.setAttachment(sent.getAttachment());
        }
        copy.setRemoteExtension(sent.getRemoteExtension() == null ? null : new HashMap<>(sent.getRemoteExtension()));
        copy.setDirect(MsgDirectionEnum.In);
        copy.setFromAccount(from);
        return copy;
    }

    private void add(IMMessage message) {
        synchronized (history) {
            String key = key(message.getSessionId(), message.getSessionType());
            List<IMMessage> list = history.get(key);
            if (list == null) {
                list = new ArrayList<>();
                history.put(key, list);
            }
            list.add(message);
        }
    }

    private boolean contains(IMMessage message) {
        for (IMMessage m : queryMessageList(message.getSessionId(), message.getSessionType())) {
            if (m.isTheSame(message)) {
                return true;
            }
        }
        return false;
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private void setStatus(StatusCode code) {
        status = code;
        dispatch(onlineObservers, code);
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private <T> void dispatch(final List<Observer<T>> observers, final T event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** A finished call: code 0 reports onSuccess(value), any other code onFailed(code). */
    private final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            return false;
        }
    }
}
