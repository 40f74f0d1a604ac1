/*
 * Drives one chat screen: it pages messages out of a local store bound to the chat id, can replace
 * them with a server fetch, refreshes the peer's profile and block state, and runs block, unblock,
 * report and clear actions. The load methods share two fields: mFirstMessageTime anchors the next
 * local load, and mScrollToBottom tells the view whether to jump to the end. Block changes are
 * posted on the default EventBus and are not pushed to this view.
 */
package com.renrilin.pyyx.presenter.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.result.Result;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.Message;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatMessage;
import com.renrilin.pyyx.chat.ChatMessageDataHandler;
import com.renrilin.pyyx.event.ChatMessageBlockChangeEvent;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.RelationType;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.IPersonModule;
import com.renrilin.pyyx.user.module.user.IUserModule;
import com.renrilin.pyyx.user.presenter.base.BasePresenter;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import request.DataResult;

public class ChatPresenter extends BasePresenter {

    /**
     * A local page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private static final String SOURCE_CHAT = "chat";

    private IChatModule mChatModule;
    private IUserModule mIUserModule;
    private IChatView mChatView;
    private IPersonModule mPersonModule;
    private final String mFirstMessageId;

    /**
     * Stays true until the first load around a given message or the first further page; both set
     * it to false and nothing sets it back.
     */
    private boolean mScrollToBottom = true;
    /**
     * Zero until a non-empty page arrives; each such page sets it to the time of its first
     * message, which anchors the next after-time load.
     */
    private long mFirstMessageTime;

    private ChatMessageDataHandler mDataHandler;

    /**
     * Shared callback for after-time loads: it binds the page, moves the anchor, and marks the end
     * when the page is short, e.g. 12 messages ends paging while exactly 20 leaves it open.
     */
    ChatMessageDataHandler.DataCallback<List<IMMessage>> mDataCallback = new ChatMessageDataHandler.DataCallback<List<IMMessage>>() {
        @Override
        public void success(List<IMMessage> data) {
            mChatView.stopRefreshing();
            mChatView.bindMessageList(data, mScrollToBottom);
            if (CollectionUtils.isNotEmpty(data)) {
                mFirstMessageTime = data.get(0).getTime();
            }

            if (CollectionUtils.isEmpty(data) || data.size() < PAGE_SIZE) {
                mChatView.toEndPage();
            }
        }
    };

    public ChatPresenter(IChatModule chatModule, IUserModule userModule, IPersonModule personModule, IChatView chatView, long chatId, String firstMessageId) {
        super(chatModule);
        mFirstMessageId = firstMessageId;

        this.mChatView = chatView;
        this.mChatModule = chatModule;
        this.mPersonModule = personModule;
        this.mIUserModule = userModule;

        // The data handler stays bound to this chat id for the presenter's lifetime and is
        // released in onDestroy.
        mDataHandler = new ChatMessageDataHandler(chatId);
    }


    /**
     * Success changes nothing on screen; only a failure is shown, as a toast.
     */
    public void clearChatMessage(Long chatId) {
        mChatModule.clearChatMessage(chatId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {

            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }

    public void unBlock(final long chatId, long personId) {
        mIUserModule.unBlock(chatId, personId, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                // Other screens learn of the change through this event, which carries the chat id
                // and false.
                EventBus.getDefault().post(new ChatMessageBlockChangeEvent(chatId, false));
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }

    public void block(final String sourceId) {
        mIUserModule.block(SOURCE_CHAT, sourceId, 0L, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                // sourceId must be a decimal number, because Long.parseLong turns it into the
                // event's chat id; a non-numeric id throws NumberFormatException inside this
                // callback.
                EventBus.getDefault().post(new ChatMessageBlockChangeEvent(Long.parseLong(sourceId), true));
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }

    public void reportUser(String sourceId, ReportType reportType, int sourceType) {
        // The report is tagged with the chat source label and a zero id, and success has no effect
        // on screen.
        mIUserModule.report(SOURCE_CHAT, sourceId, reportType, sourceType, 0L, new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }


    public void fetchChatInfo(final Chat chat) {
        mChatModule.getChatInfo(chat.getChatId(), new ModuleListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // The title changes only when the server returns a peer user; the block menu and
                // the stored chat are updated either way.
                if (conversation.getToUser() != null) {
                    mChatView.updateTitle(conversation.getToUser().getName());
                }
                mChatView.updateBlockingMenu(conversation.getBlocking() == 1);
                updateChatInfo(conversation, chat);
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }

    /**
     * Copies the server flags onto the local Chat and saves it: 1 means true for both blocked and
     * blocking, and any other value means false.
     */
    private void updateChatInfo(Conversation conversation, Chat chat) {
        chat.setBlocked(conversation.getBlocked() == 1);
        chat.setBlocking(conversation.getBlocking() == 1);

        // Peer key, avatar and name are refreshed only when the chat is not disabled, and a null
        // flag counts as enabled.
        if (conversation.getToUser() != null && (chat.getIsDisabled() == null || !chat.getIsDisabled())) {
            chat.setToPersonKey(conversation.getToUser().getPersonKey());
            chat.setToUserAvatar(conversation.getToUser().getAvatar());
            chat.setToUserName(conversation.getToUser().getName());
        }

        if (conversation.getSelfUser() != null) {
            chat.setFromUserAvatar(conversation.getSelfUser().getAvatar());
            chat.setFromUserName(conversation.getSelfUser().getName());
        }

        ChatDatabaseHelper.updateChat(chat);
    }

    /**
     * The server fetch is shown, written into the local store, and treated as the final page,
     * after which the chat's need-fetch flag is cleared and saved.
     */
    public void loadMessageListFromServer(final Chat chat) {
        mChatView.showRefreshing();
        mChatModule.getMessageList(chat.getChatId(), new ModuleListener<PageData<Message>>() {
            @Override
            public void onSuccess(PageData<Message> data) {
                mChatView.stopRefreshing();
                // The end marker is set however many messages come back.
                mChatView.toEndPage();
                bindMessageList(data.getDataList());

                chat.setNeedFetchMessagesFromServer(false);
                PyApplication.daoSession.getChatDao().update(chat);
            }

            private void bindMessageList(List<Message> messageList) {
                List<IMMessage> imMessageList = new ArrayList<>();
                for (Message message : messageList) {
                    // Null entries are skipped, so the view and the store can receive fewer items
                    // than the server sent.
                    if (message != null) {
                        imMessageList.add(ChatMessage.getInstance(message));
                    }
                }

                mChatView.bindMessageList(imMessageList, mScrollToBottom);
                mDataHandler.insertMessageList(imMessageList);
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.stopRefreshing();
                mChatView.showToast(msg);
            }
        });
    }

    public void loadFirstData() {
        // With a starting message id, the messages before it are shown without scrolling and this
        // callback never calls toEndPage; without an id, the first page is an after-time load from
        // the current anchor.
        if (StringUtils.isNotEmpty(mFirstMessageId)) {
            mScrollToBottom = false;

            mDataHandler.loadMessageListBeforeMessage(mFirstMessageId).<List<IMMessage>>setDataCallback(data -> {
                mChatView.stopRefreshing();
                mChatView.bindMessageList(data, mScrollToBottom);
                if (CollectionUtils.isNotEmpty(data)) {
                    mFirstMessageTime = data.get(0).getTime();
                }
            });
        } else {
            loadMessageListAfterTime();
        }
    }

    private void loadMessageListAfterTime() {
        mDataHandler.loadMessageListAfterTime(mFirstMessageTime).setDataCallback(mDataCallback);
    }

    public void loadNextData() {
        // Further pages never scroll to the bottom.
        mScrollToBottom = false;

        loadMessageListAfterTime();
    }

    public void loadFriendInfo(long conversationId) {
        mPersonModule.getPersonInformation(conversationId, new ModuleListener<DataResult<Person>>() {
            @Override
            public void onSuccess(DataResult<Person> data) {
                handlerShowAddFriendView(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }


    /**
     * Fetches the other person to decide whether the audio recording layout may be shown.
     */
    public void checkChatFriendRelation(long otherId) {
        mPersonModule.getPersonInformation(otherId, new ModuleListener<DataResult<Person>>() {
            @Override
            public void onSuccess(DataResult<Person> data) {
                handlerSendAuduoMessage(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mChatView.showToast(msg);
            }
        });
    }

    public void handlerSendAuduoMessage(Person person) {
        // Only friends get the recording layout; anyone else gets a toast and, if they accept
        // requests, the add-friend view.
        if (isFriend(person.getRelationType())) {
            mChatView.showLayoutRecord();
        } else {
            mChatView.showToast(ApplicationHelper.getContext().getString(com.renrilin.pyyx.R.string.only_friend_can_send_audio_message));
            handlerShowAddFriendView(person);
        }
    }

    /**
     * 非好友 && 对方允许加好友 显示添加好友
     */
    private void handlerShowAddFriendView(Person person) {
        if (!isFriend(person.getRelationType()) && person.canRequest()) {
            mChatView.showAddFriendView(person);
        }
    }

    private boolean isFriend(RelationType relationType) {
        return relationType == RelationType.FRIEND;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataHandler.destroy();
        mIUserModule.cancelAllExecuteTask();
        mPersonModule.cancelAllExecuteTask();

    }
}
