/*
 * Drives the main real-name chat list and keeps the NIM IM connection it relies on. On attach it
 * registers online-status and login-sync observers. If ChatManager is not logged in, it asks
 * MainChatListPresenter for an IM token, and a token that arrives leads to a ChatManager login.
 * Kick-out statuses reset the app login, and relogin statuses request fresh tokens up to a retry
 * limit. Connection states are only written to the log through handleMessageStatus. MainChatHolder
 * gives negative chat ids their own icons and target screens, and a header banner points to the
 * system settings when notifications are off.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.common.util.NotificationUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AnonymousMsgActivity;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.ImpressionLikeListActivity;
import com.renrilin.pyyx.activities.NewFriendMessageListActivity;
import com.renrilin.pyyx.activities.StrangerMessageActivity;
import com.renrilin.pyyx.activities.SystemNotificationListActivity;
import com.renrilin.pyyx.activities.answer.AnswerMatchListActivity;
import com.renrilin.pyyx.adapters.holder.HeadNoticeHolder;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.chat.ChatRedHelper;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.NotificationUpdateHelper;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.chat.IMainChatListView;
import com.renrilin.pyyx.presenter.chat.MainChatListPresenter;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.helper.UserLogoutHelper;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.pyyx.views.RedPointView;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import java.util.Calendar;

public class MainChatListFragment extends BaseChatListFragment implements IMainChatListView {
    private static final String TAG = "MainChatListFragment";
    private MainChatListPresenter mPresenter;
    private HeadNoticeHolder mHeadNoticeHolder;
    /**
     * Banner actions: the item opens this app's system settings page, and closing stores the
     * current server time, which bindHeadNotificationItem uses to hide the banner until the next
     * midnight.
     */
    private HeadNoticeHolder.Callback mHeadNoticeCallback = new HeadNoticeHolder.Callback() {
        @Override
        public void clickItem() {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
        }

        @Override
        public void close() {
            UserConfigSetting.setCloseSystemNotificationTime(getActivity(), RequestDateProvider.INSTANCE.getRequestServerTimeMillis());
        }
    };

    private MainChatListAdapter mMainChatListAdapter;

    /**
     * Counts status events that need a fresh login. Nothing in this class resets it, so once the
     * limit below is passed this fragment makes no further token requests.
     */
    private int mRetryTime;

    /**
     * Maps sync start and sync end to the receiving state and the plain message state.
     */
    private Observer<LoginSyncStatus> mSyncObserver = syncStatus -> {
        if (syncStatus == LoginSyncStatus.BEGIN_SYNC) {
            handleMessageStatus(getStringByResId(R.string.receiving));
        } else if (syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            handleMessageStatus(null);
        }
    };

    private Observer<StatusCode> mOnlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            PyyxLog.d(TAG, "chat", "message mOnlineStatusObserver state=" + statusCode);
            showTitleStatus(statusCode);
            // Being kicked out resets the whole app login and shows a hint instead of trying to
            // reconnect.
            if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                UserLogoutHelper.resetLogin(getContext());
                MyToast.showMsg(getStringByResId(R.string.not_login_hint));
            } else if (statusCode.wontAutoLogin() || statusCode.shouldReLogin()) {
                // 被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面进行重新登录操作。
                PyyxLog.i(TAG, "chat", "被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面进行重新登录操作，" + statusCode);
                // Example: the first three such statuses each request a new token; the fourth and
                // later ones push mRetryTime to 4 or more and return, which stops a relogin loop.
                mRetryTime++;
                if (mRetryTime > 3) {
                    return;
                }
                mPresenter.getIMToken();
            }
        }
    };

    private void bindHeadNotificationItem() {
        // Works out the midnight that follows the day the banner was closed, in the device's
        // default time zone. Example: a close at 15:30 on some day gives 00:00 of the next day,
        // and before that instant the banner stays hidden.
        long closeNotificationTime = UserConfigSetting.getCloseSystemNotificationTime(getContext());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(closeNotificationTime);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The banner needs both conditions, the hide period being over and system notifications
        // being disabled for the app; otherwise it is hidden.
        if (RequestDateProvider.INSTANCE.getRequestServerTimeMillis() >= calendar.getTimeInMillis()
                && !NotificationUtil.isNotificationEnable(getActivity())) {
            mHeadNoticeHolder.show();
        } else {
            mHeadNoticeHolder.hide();
        }
    }

    @Override
    protected ChatShowType getChatType() {
        return ChatShowType.REAL_NAME;
    }

    @Override
    protected ChatListAdapter createAdapter() {
        mMainChatListAdapter = new MainChatListAdapter();
        return mMainChatListAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationUpdateHelper.updateNotification();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back from the settings screen hides the banner once
        // notifications are enabled.
        bindHeadNotificationItem();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // The banner holder is built here, before onResume calls bindHeadNotificationItem, which
        // uses it.
        mHeadNoticeHolder = new HeadNoticeHolder(view.findViewById(R.id.layout_notice));
        mHeadNoticeHolder.setNoticeText(getStringByResId(R.string.system_notification_hint));
        mHeadNoticeHolder.setCallback(mHeadNoticeCallback);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTopPadding();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Observers and the presenter are set up in onAttach and torn down in onDestroy. A token
        // is requested only when ChatManager reports no login, so a reattach while logged in does
        // not log in again.
        observeOnLineStatus(true);
        mPresenter = new MainChatListPresenter(new PersonModule(), this);
        if (!ChatManager.getInstance().isLogin()) {
            mPresenter.getIMToken();
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // Becoming visible notifies the chat content URI so the list re-queries, and sets the
            // NIM message service's chatting account to "all"; when hidden it sets the SDK's none
            // account.
            refreshChatListDate();
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        }
    }

    private void refreshChatListDate() {
        // notifyChange with a null observer reaches every observer registered for the chat
        // provider URI, and that is how the list is made to reload.
        mContext.getContentResolver().notifyChange(ChatContentProvider.CONTENT_URI, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the observers are unregistered by passing
        // register=false.
        mPresenter.onDestroy();
        observeOnLineStatus(false);
    }

    private void observeOnLineStatus(boolean register) {
        // Failures from the SDK service calls are printed and swallowed, so attach and destroy
        // carry on.
        try {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this.mOnlineStatusObserver, register);
            NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(this.mSyncObserver, register);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessageStatus(String state) {
        // Only logs: a null or empty state logs the plain message text, and any other state is
        // formatted into message_status.
        if (StringUtils.isEmpty(state)) {
            PyyxLog.i(TAG, "chat", "message state " + getStringByResId(R.string.message));
        } else {
            PyyxLog.i(TAG, "chat", "message state " + getStringByResId(R.string.message_status, state));
        }
    }

    private void showTitleStatus(StatusCode state) {
        if (state == StatusCode.LOGINED) {
            handleMessageStatus(null);
        } else if (state == StatusCode.CONNECTING) {
            handleMessageStatus(getStringByResId(R.string.connecting));
        } else if (state == StatusCode.SYNCING) {
            handleMessageStatus(getStringByResId(R.string.receiving));
        } else {
            // Any other status is reported as connect failed, with "•" and the status value
            // appended.
            handleMessageStatus(getStringByResId(R.string.connect_failed, "•" + state.getValue()));
        }
    }

    @Override
    public void onGetIMTokenSucceeded(IMToken token) {
        handleMessageStatus(getStringByResId(R.string.connecting));
        loginChat(token.getAccid(), token.getToken());
    }

    private void loginChat(String account, String token) {

        // The callbacks may arrive after the fragment is hidden, so the status is only reported
        // while isVisible() is true.
        ChatManager.getInstance().login(account, token, new ChatManager.LoginChatCallback() {
            @Override
            public void onLoginSucceeded() {
                if (isVisible()) {
                    handleMessageStatus(null);
                }
            }

            @Override
            public void onLoginFailed(int code) {
                if (isVisible()) {
                    handleMessageStatus(getStringByResId(R.string.connect_failed, String.valueOf(code)));
                }
            }
        });
    }

    @Override
    public void onGetIMTokenFailed() {
        // "-1" fills the code slot of connect_failed because a token failure has no SDK code.
        handleMessageStatus(getStringByResId(R.string.connect_failed, "-1"));
    }

    @Override
    protected EmptyViewData getEmptyViewModel() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setEmptyTitleStringRes(R.string.no_more_messages);
        return emptyViewData;
    }

    public void clearMessageList() {
        // The confirm dialog appears only when the adapter reports existing items.
        if (mMainChatListAdapter.isExistChatType()) {
            showClearConfirmDialog();
        }
    }

    private void showClearConfirmDialog() {
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_ignore_red_point)
                .content(R.string.clear_all__red_point)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .positiveColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                .onPositive((dialog, which) -> clearAllRedPoint())
                .show();
    }

    private void clearAllRedPoint() {
        // Resets and then notifies the NOTIFICATION red-point group, then redraws every row so
        // that the bound badges pick up the change.
        NotificationNode.resetGroup(NotificationNode.RedPointType.NOTIFICATION);
        NotificationNode.notifyGroup(NotificationNode.RedPointType.NOTIFICATION);
        mMainChatListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void clearRedPointWhenDelete(long chatId) {
        // Group chats are cleared with CASCADE_ALL under the parent node for this list's chat
        // type; other chats use the base handling.
        if (ChatDatabaseHelper.isChatGroup(chatId)) {
            ChatRedHelper.clearRedPoint(chatId, NotificationNode.getParentIdByChatRealType(getChatType()),
                    RedPointView.ClearStrategy.CASCADE_ALL);
        } else {
            super.clearRedPointWhenDelete(chatId);
        }
    }

    private class MainChatListAdapter extends ChatListAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            // Inflates item_chat_list without attaching it, and leaves attachment to the
            // RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_list, parent, false);
            return new MainChatHolder(view);
        }

        public boolean isExistChatType() {
            return isExistItem();
        }
    }


    private class MainChatHolder extends ChatHolder {

        public MainChatHolder(View itemView) {
            super(itemView);
        }

        // Negative chat ids mark the built-in message entries
        @Override
        protected void bindImage(Chat chat) {
            // Each listed negative id gets a fixed drawable, and any other id uses the base avatar
            // binding.
            long chatId = chat.getChatId();
            if (chatId == -2L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_notification_message);
            } else if (chatId == -999L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_anonymous_message);
            } else if (chatId == -666L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_new_friend_message);
            } else if (chatId == -888L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_stranger_message);
            } else if (chatId == -4L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_question_answer_match);
            } else if (chatId == -7L) {
                ImageLoadHelper.bindImageView(mAvatar, R.drawable.icon_like);
            } else {
                super.bindImage(chat);
            }
        }

        @Override
        protected void onItemClick(Chat chat) {
            // A null disabled flag counts as enabled, and disabled rows ignore taps.
            if ((chat.getIsDisabled() != null && chat.getIsDisabled())) {
                return;
            }

            Intent intent;
            long chatId = chat.getChatId();
            // This is the default clear strategy; only -666 switches to CASCADE_ALL.
            RedPointView.ClearStrategy clearStrategy = RedPointView.ClearStrategy.CASCADE_PARENT;
            if (chatId == -2L) {
                intent = new Intent(mContext, SystemNotificationListActivity.class);
            } else if (chatId == -4L) {
                intent = new Intent(mContext, AnswerMatchListActivity.class);
            } else if (chatId == -666L) {
                clearStrategy = RedPointView.ClearStrategy.CASCADE_ALL;
                intent = new Intent(mContext, NewFriendMessageListActivity.class);
            } else if (chatId == -7L) {
                intent = new Intent(mContext, ImpressionLikeListActivity.class);
            } else if (chatId == -888L) {
                intent = new Intent(mContext, StrangerMessageActivity.class);
            } else if (chatId == -999L) {
                intent = new Intent(mContext, AnonymousMsgActivity.class);
            } else {
                // Any id not matched above is opened as a regular chat by that id.
                intent = ChatActivity.createChatIntent(mContext, chatId);
            }
            startActivity(intent);
            // The red point is cleared after the launch, with the parent node taken from
            // getChatType(), which is REAL_NAME here.
            ChatRedHelper.clearRedPoint(chatId, NotificationNode.getParentIdByChatRealType(getChatType()), clearStrategy);
        }
    }
}
