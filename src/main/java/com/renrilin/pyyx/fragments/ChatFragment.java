/*
 * Shows one list of chat rows, chosen by an integer mode stored in the arguments: 0 is the main
 * message list, 1 uses the anonymous empty text and 2 the stranger empty text. A CursorLoader
 * queries the chat content provider for the current user and mode, and the adapter shows whatever
 * it delivers. The ChatListPresenter fetches pages, the latest notifications and the IM token, and
 * calls back through the IChatListView methods here. In mode 0 the fragment also logs in to the IM
 * service when needed and watches online and sync status to set the title text; it registers those
 * observers in onCreate and removes them in onDestroy.
 */
package com.renrilin.pyyx.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.data.model.IMToken;
import com.brivivan.data.model.SystemNotification;
import com.brivivan.module.chat.ChatModule;
import com.brivivan.module.notification.NotificationModule;
import com.brivivan.module.person.PersonModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AnonymousMsgActivity;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.NewFriendActivity;
import com.renrilin.pyyx.activities.NotificationListActivity;
import com.renrilin.pyyx.activities.SoulAnswerCommentMessageListActivity;
import com.renrilin.pyyx.activities.StrangerActivity;
import com.renrilin.pyyx.adapters.ChatCursorAdapter;
import com.renrilin.pyyx.chat.ChatListHelper;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.dao.ChatDao;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ShareHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.presenter.chat.ChatListPresenter;
import com.renrilin.pyyx.presenter.chat.IChatListView;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.WechatBinder;
import com.renrilin.pyyx.views.RedPointView;

public class ChatFragment extends BaseListFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, WechatBinder.WechatBindListener
        , IChatListView {
    private static final String TAG = "ChatFragment";

    /**
     * Argument key for the list mode; onCreate reads it, and onCreateLoader reads it again from
     * the same Bundle handed to initLoader.
     */
    private static final String KEY_ANONYMOUS = "KEY_ANONYMOUS";

    @InjectView(R.id.chat_list_view)
    ListView mChatListView;

    @InjectView(R.id.top_bar_title)
    TextView titleTv;

    @InjectView(R.id.main_header)
    RelativeLayout titleLayout;

    @InjectView(R.id.swipe_refresh_layout)
    SwipyRefreshLayout refreshLayout;


    /**
     * List mode taken from the arguments; it decides the title, padding, empty text, the loader
     * query and which red-point parent is used.
     */
    int anonymous;

    ChatCursorAdapter mAdapter;

    WechatBinder wechatBinder;
    /**
     * Set only by onBindSuccess; while false, a tap on the empty view in mode 1 starts binding
     * instead of opening the share dialog.
     */
    boolean wxBind;
    PyShare.PyShareCategory shareCategory;

    private ChatListPresenter mPresenter;


    /**
     * The mode goes into the arguments rather than a field, so it is still there when the platform
     * recreates the fragment.
     */
    public static ChatFragment newInstance(int anonymous) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ANONYMOUS, anonymous);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key falls back to 1, the anonymous mode.
        anonymous = getArguments().getInt(KEY_ANONYMOUS, 1);
        mPresenter = new ChatListPresenter(new ChatModule(), new NotificationModule(), new PersonModule(), this);
        mPresenter.setChatType(anonymous);
        // 如果是消息列表
        if (isChatListFragment()) {
            // Only requests an IM token when the chat manager is not yet logged in; the token
            // comes back in onGetIMTokenSucceeded, which performs the login.
            if (!ChatManager.getInstance().isLogin()) {
                // 登录云信
                loadChatInfo();
            }
            // Registered here and removed in onDestroy under the same mode check, so registration
            // and removal stay paired.
            observeOnLineStatus(true);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wechatBinder = new WechatBinder(mContext);
        wechatBinder.setWechatBindListener(this);
        // The adapter gets the red-point parent id for this mode, the same parent onItemClick uses
        // when clearing a node.
        mAdapter = ChatCursorAdapter.newInstance(mContext,
                NotificationNode.getParentIdByAnonymousType(anonymous));
        mChatListView.setAdapter(mAdapter);
        mChatListView.setEmptyView(emptyView);
        // Registering makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(mChatListView);
        mChatListView.setOnItemClickListener(this);
        // Pulling down from the top reloads the first page; pulling up from the bottom asks for
        // the next page.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        loadData(true);
                        break;
                    case BOTTOM:
                        loadData(false);
                        break;
                }
            }
        });
        // Loader id 0 receives the fragment arguments so onCreateLoader sees the mode; the same id
        // is destroyed in onDestroy. loadData then starts the first-page request.
        getLoaderManager().initLoader(0, getArguments(), this);
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the SDK's chatting account to "all" while the fragment is resumed; onPause sets it
        // back to MSG_CHATTING_ACCOUNT_NONE.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to run before any view field is used; the title calls below write to
        // titleTv.
        ButterKnife.inject(this, view);
        // Only mode 0 pads the top by the status bar height and shows the live connection status;
        // other modes show the plain title.
        if (anonymous == 0) {
            view.setPadding(0, DisplayHelper.getStatusBarHeight(), 0, 0);
            showTitleStatus(NIMClient.getStatus());
        } else {
            setTitleStatusString(null);
        }
        setupEmptyView(view);

        // In mode 1 a tap on the empty view or its text opens the share dialog once binding has
        // succeeded, and otherwise starts the binding; onBindSuccess then sets wxBind and reloads.
        if (anonymous == 1) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wxBind) {
                        ShareHelper.showShareDialog(ChatFragment.this, getFragmentManager(),
                                3, shareCategory);
                    } else {
                        wechatBinder.bind();
                    }
                }
            };
            emptyView.setOnClickListener(listener);
            emptyTextView.setOnClickListener(listener);
        }
        // The spinner stays until onLoadFinished or stopRefreshing turns it off.
        showRefreshing();
    }

    @Override
    protected int getEmptyTextRes() {
        // Modes 1 and 2 get their own empty texts; mode 0 and any other value use the base class
        // text.
        return anonymous == 1 ? R.string.empty_anonymous_list_view_desc
                : anonymous == 2 ? R.string.empty_stranger_list_view_desc
                : super.getEmptyTextRes();
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.notification_empty_view_icon;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        ELog.d(TAG, "menuInfo  == null ? " + (menuInfo == null));
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Rows with id 0 or a negative id, such as the fixed rows -2 to -6 handled in onItemClick,
        // get no delete entry.
        if (info != null && info.id > 0) {
            menu.add(0, R.id.action_delete, 0, R.string.action_delete);
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The item counts as handled even when the menu info has another type, so no other
                // handler receives the delete.
                if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
                    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                    ELog.d(TAG, "tobe delete id " + menuInfo.id);
                    deleteChat(menuInfo.id);
                }
                handled = true;
                break;
            default:
                handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    private boolean isChatListFragment() {
        return anonymous == 0;
    }

    /**
     * An empty or null status shows the bare message title; otherwise the status is formatted into
     * the message_status string.
     */
    private void setTitleStatusString(String status) {
        if (StringUtils.isEmpty(status)) {
            titleTv.setText(getString(R.string.message));
        } else {
            titleTv.setText(getString(R.string.message_status, status));
        }
    }

    private void deleteChat(long id) {
        mPresenter.deleteChat(id);
    }


    /**
     * Maps the SDK status to a title suffix: LOGINED shows none, CONNECTING and SYNCING show their
     * own texts, and every other code shows connect failed.
     */
    private void showTitleStatus(StatusCode code) {
        if (code == StatusCode.LOGINED) {
            setTitleStatusString(null);
        } else if (code == StatusCode.CONNECTING) {
            setTitleStatusString(getString(R.string.connecting));
        } else if (code == StatusCode.SYNCING) {
            setTitleStatusString(getString(R.string.receiving));
        } else {
            setTitleStatusString(getString(R.string.connect_failed));
        }
    }

    /**
     * Both callbacks only update the title: success clears the status suffix and failure shows
     * connect failed.
     */
    private void loginChat(String userName, String token) {
        ChatManager.getInstance().login(userName, token, new ChatManager.LoginChatCallback() {
            @Override
            public void onLoginSucceeded() {
                setTitleStatusString(null);
            }

            @Override
            public void onLoginFailed() {
                setTitleStatusString(getString(R.string.connect_failed));
            }
        });
    }

    private void loadChatInfo() {
        mPresenter.getIMToken();
    }

    /**
     * @param asc true 时刷新第一页，false 时加载下一页
     */
    private void loadData(boolean asc) {
        // 非匿名
        if (anonymous != 1) {
            // Every mode except 1 also refreshes the notification rows, for both pull directions.
            loadLatestNotification();
        }
        if (asc) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // The statistics page name is "Message" in every mode.
        if (isVisibleToUser) {
            StatisticsHelper.pageStart("Message");

        } else {
            StatisticsHelper.pageEnd("Message");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        if (isChatListFragment()) {
            // Same mode check as in onCreate, so only a fragment that registered the observers
            // removes them.
            observeOnLineStatus(false);
        }
        // Matches the initLoader call with id 0 in onActivityCreated.
        getLoaderManager().destroyLoader(0);
        WechatBinder.destroy();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unlike onCreate, a missing key here defaults to 0.
        int anonymous = args.getInt(KEY_ANONYMOUS, 0);
        // Restricts rows to the current user and this mode through two placeholders.
        String selection = ChatDao.Properties.UserId.columnName + " = ?  AND "
                + ChatDao.Properties.Anonymous.columnName + " = ? ";
        // Both values are bound as strings; for example, user 42 in mode 1 gives {"42", "1"}.
        String[] selectionArgs = new String[]{String.valueOf(UserPreferences.getCurrentUserId()), String.valueOf(anonymous)};
        // Rows are sorted by type ascending, then by newest update, then by highest id, so for
        // equal types and times the larger id comes first.
        String sortOrder = ChatDao.Properties.Type.columnName + " ASC ,"
                + ChatDao.Properties.UpdatedAt.columnName + " DESC ,"
                + ChatDao.Properties.Id.columnName
                + " DESC";
        return new CursorLoader(mContext, ChatContentProvider.CONTENT_URI, null, selection,
                selectionArgs, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor open; the LoaderManager closes it. Any delivery also
        // ends the pull spinner.
        mAdapter.swapCursor(data);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor on reset keeps the adapter from reading a cursor the loader is
        // releasing.
        mAdapter.swapCursor(null);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        boolean needClearNode = false;
        // Negative ids mark fixed rows: -2 notifications, -3 soul answer comments, -5 anonymous
        // messages, -4 new friends, -6 strangers; any other id opens a chat by that id.
        if (id == -2L) {
            intent = new Intent(mContext, NotificationListActivity.class);
        } else if (id == -3L) {
            intent = SoulAnswerCommentMessageListActivity.createIntent(mContext);
            needClearNode = true;
        } else if (id == -5L) {
            // 跳转匿名消息
            intent = new Intent(mContext, AnonymousMsgActivity.class);
        } else if (id == -4L) {
            intent = new Intent(mContext, NewFriendActivity.class);
            needClearNode = true;
        } else if (id == -6L) {
            intent = new Intent(mContext, StrangerActivity.class);
        } else {
            intent = ChatActivity.createChatIntent(mContext, id);
            needClearNode = true;
        }

        // Only the comment, new-friend and chat rows clear their red point, cascading to the
        // parent for this mode; for example, tapping chat 17 in mode 0 clears node 17 under mode
        // 0's parent.
        if (needClearNode) {
            // 清理掉红点
            NotificationNode node = NotificationNode.loadOrCreateNode(
                    NotificationNode.RedPointType.NOTIFICATION,
                    id, NotificationNode.getParentIdByAnonymousType(anonymous));
            node.clearAndNotify(RedPointView.ClearStrategy.CASCADE_PARENT);
        }

        startActivity(intent);
    }

    /**
     * Lets the hosting screen show or hide the header bar; it needs the injected views, so it only
     * works after onViewCreated.
     */
    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    @Override
    public void onBindSuccess(int requestCode, PyShare pyShare, String nickname, String avatar,
                              Object extraData) {
        // Any successful bind, whatever its requestCode, sets the flag and reloads the first page.
        wxBind = true;
        loadData(true);
    }

    @Override
    public void onChatDeleted(long id) {
        // Deletes the row from the local database, then notifies the provider URI so the
        // CursorLoader requeries and the row drops out of the list, then clears that row's red
        // point for this mode.
        PyApplication.daoSession.getChatDao().deleteByKey(id);
        mContext.getContentResolver().notifyChange(ChatContentProvider.CONTENT_URI, null);
        ChatListHelper.clearNode(id, anonymous);
    }

    @Override
    public void onGetLatestNotification(SystemNotification latestNotification) {
        // Each of the three parts may be null; updateRedPointAndLocalCache skips null ones, so
        // only the parts present update the -2, -3 and -4 rows.
        if (latestNotification != null) {
            SystemNotification notification = latestNotification.getNotification();
            updateRedPointAndLocalCache(notification, -2L);
            SystemNotification soulAnswerCommentNotification = latestNotification.getAnswerComment();
            updateRedPointAndLocalCache(soulAnswerCommentNotification, -3L);
            SystemNotification friendRequest = latestNotification.getFriendRequest();
            updateRedPointAndLocalCache(friendRequest, -4L);
        }
    }

    @Override
    public void onGetIMTokenSucceeded(IMToken imToken) {
        // The title shows connecting before the login call; loginChat's callbacks then replace it.
        setTitleStatusString(getString(R.string.connecting));
        loginChat(imToken.getAccid(), imToken.getToken());
    }

    @Override
    public void onGetIMTokenFailed() {
        setTitleStatusString(getString(R.string.connect_failed));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    private void loadLatestNotification() {
        mPresenter.getLatestNotification();
    }

    /**
     * The node is loaded without a parent id, unlike in onItemClick. The server's unread count
     * sets the red point, and the same notification updates the local row with this id.
     */
    private void updateRedPointAndLocalCache(SystemNotification systemNotification, long id) {
        if (systemNotification != null) {
            NotificationNode node = NotificationNode.loadOrCreateNode(
                    NotificationNode.RedPointType.NOTIFICATION,
                    id);
            // 刷新红点
            NotificationNode.performUpdate(systemNotification.getUnreadNum(), 0, node);
            // 刷新本地
            ChatListHelper.updateLocal(systemNotification, id);
        }
    }

    @Override
    public void toEndPage() {
        // Called when no further page exists; restricting the layout to TOP stops further pull-up
        // loading.
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        // Posting defers setRefreshing until the view's message queue runs, which is after
        // onViewCreated, where this is first called, has returned.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * 监听在线状态
     */
    private void observeOnLineStatus(boolean register) {
        // Both observers share one flag, so each call registers or removes the pair together.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(mSyncObserver, register);
    }


    /**
     * Field initializers run at construction, so the observer exists before onCreate registers it.
     * Each status change updates the title, and codes that won't auto log in are only logged.
     */
    private Observer<StatusCode> mOnlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.i(TAG, "User online status changed to: " + code);
            showTitleStatus(code);
            if (code.wontAutoLogin()) {
                PyyxLog.i(TAG, "chat", "被踢出、账号被禁用、密码错误等情况，" +
                        "自动登录失败，需要返回到登录界面进行重新登录操作");
            }
        }
    };


    /**
     * BEGIN_SYNC shows receiving and SYNC_COMPLETED restores the plain title; other values leave
     * the title unchanged.
     */
    Observer<LoginSyncStatus> mSyncObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus loginSyncStatus) {
            if (loginSyncStatus == LoginSyncStatus.BEGIN_SYNC) {
                setTitleStatusString(getString(R.string.receiving));
            } else if (loginSyncStatus == LoginSyncStatus.SYNC_COMPLETED) {
                setTitleStatusString(null);
            }
        }
    };

}
