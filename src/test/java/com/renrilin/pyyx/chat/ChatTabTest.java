package com.renrilin.pyyx.chat;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.ImpressionLikeListActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NewFriendMessageListActivity;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.activities.StrangerMessageActivity;
import com.renrilin.pyyx.activities.SystemNotificationListActivity;
import com.renrilin.pyyx.activities.AnonymousMsgActivity;
import com.renrilin.pyyx.api.model.ImpressionLikeData;
import com.renrilin.pyyx.api.model.FollowFriend;
import com.renrilin.pyyx.api.model.FriendRequestFromType;
import com.renrilin.pyyx.api.model.Notification;
import com.renrilin.pyyx.fragments.FriendListFragment;
import com.renrilin.pyyx.fragments.MainChatListFragment;
import com.renrilin.pyyx.fragments.MessageFragment;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.DatabaseOpenHelper;
import com.renrilin.pyyx.greendao.dao.DaoMaster;
import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Emojis;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.UserApi;
import com.renrilin.pyyx.user.api.model.IMToken;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.activity.MultiImagePreviewActivity;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.user.module.person.PersonModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import activity.PersonHomePageActivity;
import api.FriendApi;
import api.ImpressionApi;
import api.ImpressionResult;
import api.NotificationAPi;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main's tab 2 (messages and friends) as a new user meets it, against the backend and NIM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Backend.start();
        UserPreferences.clearCurrentUser();
        ChatManager.getInstance().logout(); // the IM stand-in outlives the apps of other tests
    }

    @After
    public void tearDown() throws Exception {
        // screens left open would still follow the IM stand-in
        for (ActivityController<?> screen : SCREENS) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        SCREENS.clear();
        NIMClient.responder = null;
        ChatManager.getInstance().logout();
    }

    private static void request(User from, User to) {
        UserPreferences.updateCurrentUser(from);
        assertTrue(FriendApi.sendFriendRequest(FriendRequestFromType.OTHER, String.valueOf(to.getPersonId()), "hi")
                .executeOnJava().isSuccess());
    }

    private static List<?> rows(RecyclerView list) {
        return ((ListRecyclerViewAdapter) list.getAdapter()).getItemDataList();
    }

    /** Main, with tab 2 picked by its tab view and its sub-tab page (0 messages, 1 friends) selected; gives that page's list. */
    private static RecyclerView tab2(int page) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SCREENS.add(controller);
        MainActivity main = controller.get();
        main.findViewById(R.id.layout_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        MessageFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                tab = (MessageFragment) f;
            }
        }
        ViewPager pages = tab.getView().findViewById(R.id.view_pager);
        pages.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.isShown() && pages.getHeight() > 0); // below its tab bar, not squeezed out by it
        TextView unread = tab.getView().findViewById(R.id.text_unread);
        assertTrue(page > 0 || unread.isShown() && unread.length() > 0 && bottom(unread) <= top(pages)); // in the tab bar
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (page == 0 ? f instanceof MainChatListFragment : f instanceof FriendListFragment) {
                return f.getView().findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** The texts a row shows, top to bottom and left to right, empty ones left out. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of a chat list (its fixed rows have negative ids), bound as the list binds it, once the list holds it. */
    private static View row(RecyclerView list, long chatId) {
        int[] at = new int[1];
        Backend.await(() -> list.getAdapter() != null && (at[0] = indexOf(list, chatId)) >= 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(at[0]));
        adapter.bindViewHolder(holder, at[0]);
        return holder.itemView;
    }

    private static int indexOf(RecyclerView list, long chatId) {
        List<?> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof Chat && ((Chat) rows.get(i)).getChatId() == chatId) {
                return i;
            }
        }
        return -1;
    }

    /** The count a chat row's red point shows ("" for a dot), or null when it shows none. */
    private static String count(View row) {
        if (row == null) {
            return null;
        }
        TextView count = row.findViewById(R.id.red_point_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString().trim() : null;
    }

    /** Waits until the row of a chat shows this red point count; gives the row. */
    private static View rowShowing(RecyclerView list, long chatId, String shown) {
        View[] row = new View[1];
        Backend.await(() -> shown.equals(count(row[0] = row(list, chatId))));
        return row[0];
    }

    private static String desc(View row) {
        return ((TextView) row.findViewById(com.renrilin.pyyx.user.R.id.text_desc)).getText().toString();
    }

    /** The current user starts a chat with someone, real or anonymous; gives the chat screen it opens. */
    private ActivityController<ChatActivity> chatWith(User other, int anonymous) {
        ChatManager.getInstance().startChatToPerson(app, other.getPersonId(), false, anonymous);
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, next[0]).setup();
        SCREENS.add(controller);
        return controller;
    }

    /** Opens the screen a click started, as the system would. */
    private static <T extends android.app.Activity> T opened(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    /** Logs the current user in to the IM service with the token the backend gives, as the chat list does. */
    private static void imLogin() {
        IMToken[] token = new IMToken[1];
        new PersonModule().getIMToken(new ModuleListener<IMToken>() {
            @Override
            public void onSuccess(IMToken t) {
                token[0] = t;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Backend.await(() -> token[0] != null);
        boolean[] online = new boolean[1];
        ChatManager.getInstance().login(token[0].getAccid(), token[0].getToken(), new ChatManager.LoginChatCallback() {
            @Override
            public void onLoginSucceeded() {
                online[0] = true;
            }
        });
        Backend.await(() -> online[0]);
    }

    @Test
    public void newFriendRequestIsListedAndAcceptedFromItsRow() {
        User b = Users.signUp(server, "13900000401");
        User a = Users.signUp(server, "13900000402");
        request(a, b);
        UserPreferences.updateCurrentUser(b);

        // the backend's IM push, taken when the chat list logs b in, makes the new-friend row
        rowShowing(tab2(0), ChatFactory.FRIEND_APPLY_ID, "1").performClick();
        NewFriendMessageListActivity screen = opened(NewFriendMessageListActivity.class);
        RecyclerView list = screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        Backend.await(() -> rows(list).size() == 1);
        FollowFriend row = (FollowFriend) rows(list).get(0);
        assertEquals(a.getPersonId(), row.getPerson().getId());
        assertEquals("hi", row.getDescription());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(screen.getString(R.string.label_from) + "Other", text(list.getChildAt(0), R.id.text_from)); // not its code
        View add = list.getChildAt(0).findViewById(R.id.button);
        assertTrue(add.isClickable());
        add.performClick();
        Backend.await(() -> !add.isClickable());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, FriendApi.friendRequestList(1).executeOnJava().getData().getDataList().get(0).getState());

        // the row opens the requester's own page, with its real-name bar, not their anonymous one
        list.getChildAt(0).performClick();
        PersonHomePageActivity page = opened(PersonHomePageActivity.class);
        Backend.await(() -> page.findViewById(R.id.layout_real_name).getVisibility() == View.VISIBLE);
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static int requestsOnServer() {
        return FriendApi.getFollowMeList(1).executeOnJava().getData().getDataList().size();
    }

    @Test
    public void newFriendRequestsAreDeletedByLongPressAndClearedFromTheMenu() {
        User b = Users.signUp(server, "13900000431");
        request(Users.signUp(server, "13900000432"), b);
        request(Users.signUp(server, "13900000433"), b);
        UserPreferences.updateCurrentUser(b);

        // one point for each person asking
        rowShowing(tab2(0), ChatFactory.FRIEND_APPLY_ID, "2").performClick();
        NewFriendMessageListActivity screen = opened(NewFriendMessageListActivity.class);
        RecyclerView list = screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        Backend.await(() -> rows(list).size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        confirm();
        assertEquals(1, rows(list).size());
        Backend.await(() -> requestsOnServer() == 1);

        shadowOf(screen).clickMenuItem(R.id.action_clear);
        confirm();
        assertEquals(0, rows(list).size());
        Backend.await(() -> requestsOnServer() == 0);
    }

    @Test
    public void acceptedFriendIsInTheFriendList() {
        User b = Users.signUp(server, "13900000411");
        User a = Users.signUp(server, "13900000412");
        Users.signUp(server, "13900000413");
        request(a, b);
        request(b, a);

        // the user allows contacts: they are uploaded, then the friends load
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        RecyclerView list = tab2(1);
        Backend.await(() -> list.getAdapter() != null && rows(list).size() == 1);
        assertEquals(a.getPersonId(), ((Person) rows(list).get(0)).getId());
    }

    @Test
    public void aLikeOnMyImpressionIsListedAndReadOnOpening() {
        User b = Users.signUp(server, "13900000451");
        Users.signUp(server, "13900000452");
        Impression words = new Impression();
        words.setText("kind");
        words.setTag(new ImpressionTag(0, "kind"));
        ImpressionResult added = ImpressionApi.addImpression(words, b.getPersonId(), null).executeOnJava();
        assertTrue(added.getCode() + " " + added.getErrorMessage(), added.isSuccess());
        long impId = added.getData().getId();
        assertTrue(ImpressionApi.likeImpression(impId).executeOnJava().isSuccess());
        Users.signUp(server, "13900000453");
        assertTrue(ImpressionApi.likeImpression(impId).executeOnJava().isSuccess());
        UserPreferences.updateCurrentUser(b);

        row(tab2(0), ChatFactory.LIKE_ID).performClick();
        ImpressionLikeListActivity screen = opened(ImpressionLikeListActivity.class);
        RecyclerView list = screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        Backend.await(() -> !rows(list).isEmpty());
        assertEquals(1, rows(list).size()); // one row for the impression, with both likes
        ImpressionLikeData like = (ImpressionLikeData) rows(list).get(0);
        assertEquals(impId, like.getSrcId());
        assertEquals(2, like.getUnReadCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("2+2", ((TextView) list.getChildAt(0).findViewById(R.id.text_notification_title)).getText().toString());
        assertEquals("kind", desc(list.getChildAt(0)));
        // what the row binds, no placeholder beside it
        assertEquals(Arrays.asList("2+2", "kind", text(list.getChildAt(0), R.id.text_notification_time)),
                shownTexts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        assertEquals(0, like.getUnReadCount());
        assertEquals(SingleImpressionDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Backend.await(() -> NotificationAPi.loadImpressionLikeList(1).executeOnJava().getData().getDataList().get(0)
                .getUnReadCount() == 0);
    }

    @Test
    public void aChatWithSomeoneWhoBlockedYouDoesNotOpen() {
        User b = Users.signUp(server, "13900000441");
        User a = Users.signUp(server, "13900000442");
        UserPreferences.updateCurrentUser(b);
        assertTrue(UserApi.block("person", String.valueOf(a.getPersonId()), null).executeOnJava().isSuccess());
        UserPreferences.updateCurrentUser(a);

        ChatManager.getInstance().startChatToPerson(app, b.getPersonId(), false, 0);
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_content);
        assertEquals("blocked", toast.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatSendsTextsNotEmptyOnesAndListsTheUnreadReply() {
        User b = Users.signUp(server, "13900000421");
        User a = Users.signUp(server, "13900000422");
        request(a, b);
        request(b, a);
        UserPreferences.updateCurrentUser(a);

        imLogin();
        NIMClient.responder = sent -> {
            IMMessage reply = MessageBuilder.createTextMessage(sent.getSessionId(), SessionTypeEnum.P2P, "re: " + sent.getContent());
            reply.setRemoteExtension(new HashMap<>(sent.getRemoteExtension()));
            return reply;
        };

        ActivityController<ChatActivity> chat = chatWith(b, 0);
        long chatId = chat.getIntent().getLongExtra("chat_id", 0);
        EditText input = chat.get().findViewById(R.id.edit_comment);
        View send = chat.get().findViewById(R.id.button_send);
        for (String text : new String[]{"hello", "", "again"}) {
            input.setText(text);
            send.performClick();
        }
        // two sent, two answered; the empty text is not sent
        Backend.await(() -> ChatDatabaseHelper.loadIMMessageList(chatId).size() >= 4);
        assertEquals(4, ChatDatabaseHelper.loadIMMessageList(chatId).size());
        chat.pause().stop().destroy();

        ChatManager.getInstance().sendMessage(ChatManager.getInstance().createTextMessage(
                ChatDatabaseHelper.loadChat(chatId).getToImId(), SessionTypeEnum.P2P, "later"), chatId, ChatShowType.REAL_NAME, 0);
        Backend.await(() -> ChatDatabaseHelper.loadIMMessageList(chatId).size() == 6);

        View row = rowShowing(tab2(0), chatId, "1");
        assertEquals("re: later", desc(row));
        // the chat's date, last message and count, none of the other rows' views that share the layout
        assertEquals(Arrays.asList(text(row, R.id.text_date), "re: later", "1"), shownTexts(row));

        row.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(chatId, open.getLongExtra("chat_id", 0));
        assertEquals(0, NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION, chatId).getCount());
    }

    @Test
    public void aStrangersChatIsGroupedUntilTheyBecomeFriends() {
        User b = Users.signUp(server, "13900000461");
        User a = Users.signUp(server, "13900000462");
        imLogin();
        ActivityController<ChatActivity> chat = chatWith(b, 0);
        long chatId = chat.getIntent().getLongExtra("chat_id", 0);
        EditText input = chat.get().findViewById(R.id.edit_comment);
        input.setText("hi");
        chat.get().findViewById(R.id.button_send).performClick();
        chat.pause().stop().destroy();
        ChatManager.getInstance().logout();
        UserPreferences.updateCurrentUser(b);

        // b, not a's friend, gets the message on logging in: under the stranger row, which counts its chats
        rowShowing(tab2(0), ChatFactory.STRANGER_ID, "1").performClick();
        StrangerMessageActivity screen = opened(StrangerMessageActivity.class);
        View row = row(screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view), chatId);
        assertEquals("hi", desc(row));
        assertEquals("1", count(row));

        request(b, a);
        request(a, b);
        UserPreferences.updateCurrentUser(b);
        // now friends: the backend's push makes the chat a real one, out of the group
        Backend.await(() -> ChatDatabaseHelper.loadChat(chatId).getRealType() == ChatShowType.REAL_NAME.getValue());
        assertEquals(0, ChatDatabaseHelper.getChatCount(ChatFactory.STRANGER_ID));
    }

    @Test
    public void anAnonymousChatSendsAPickedImageListedUnderTheAnonymousRow() throws Exception {
        User b = Users.signUp(server, "13900000481");
        Users.signUp(server, "13900000482");
        imLogin();
        ActivityController<ChatActivity> chat = chatWith(b, 1);
        long chatId = chat.getIntent().getLongExtra("chat_id", 0);
        File image = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[64]);
        }
        chat.get().findViewById(R.id.icon_photo).performClick();
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat.get()).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(1, ChatDatabaseHelper.loadIMMessageList(chatId).size());
        chat.pause().stop().destroy();
        ChatManager.getInstance().logout();
        UserPreferences.updateCurrentUser(b);

        rowShowing(tab2(0), ChatFactory.ANONYMOUS_ID, "1").performClick();
        AnonymousMsgActivity screen = opened(AnonymousMsgActivity.class);
        View row = row(screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view), chatId);
        assertEquals("[图片]", desc(row));
    }

    @Test
    public void aReportBringsASystemNoticeThatOpensWhatWasReported() {
        User b = Users.signUp(server, "13900000491");
        Users.signUp(server, "13900000492");
        Impression words = new Impression();
        words.setText("kind");
        words.setTag(new ImpressionTag(0, "kind"));
        long impId = ImpressionApi.addImpression(words, b.getPersonId(), null).executeOnJava().getData().getId();
        assertTrue(UserApi.report("comment", "1", ReportType.RUMOR, 0, impId).executeOnJava().isSuccess());

        rowShowing(tab2(0), ChatFactory.SYSTEM_NOTIFICATION_ID, "").performClick(); // a dot
        SystemNotificationListActivity screen = opened(SystemNotificationListActivity.class);
        RecyclerView list = screen.findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        Backend.await(() -> rows(list).size() == 1);
        assertEquals("Report received", ((Notification) rows(list).get(0)).getName());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight() / 4); // a row, not the whole list
        list.getChildAt(0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleImpressionDetailActivity.class.getName(), next.getComponent().getClassName());

        list.getChildAt(0).performLongClick();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        delete.getListView().performItemClick(null, 0, 0);
        assertEquals(0, rows(list).size());
        Backend.await(() -> NotificationAPi.loadNotificationList(1, null).executeOnJava().getData().getDataList().isEmpty());
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** At a phone's size the recorder opens under the messages, its button on screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theVoiceRecorderOpensForFriendsOnly() {
        User b = Users.signUp(server, "13900000501");
        User a = Users.signUp(server, "13900000502");
        imLogin();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ChatActivity> chat = chatWith(b, 0);
        View record = chat.get().findViewById(R.id.icon_record);
        View recorder = chat.get().findViewById(R.id.recorder_widget);
        record.performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.getString(R.string.only_friend_can_send_audio_message), lastToast());
        assertEquals(View.GONE, recorder.getVisibility());

        request(a, b);
        request(b, a);
        UserPreferences.updateCurrentUser(a);
        record.performClick();
        Backend.await(() -> recorder.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        View messages = chat.get().findViewById(R.id.recycler_view);
        View hold = chat.get().findViewById(R.id.icon_start_record_audio);
        assertTrue(messages.getHeight() > 0 && hold.getGlobalVisibleRect(new Rect()) && top(hold) >= bottom(messages));
    }

    private final Map<Long, DaoSession> phones = new HashMap<>();

    /** The user takes up their own phone, with its own database, and is online: the other phone's screens are away. */
    private void phoneOf(User user) {
        for (ActivityController<?> screen : SCREENS) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        ChatManager.getInstance().logout();
        PyApplication.daoSession = phones.computeIfAbsent(user.getId(), id -> new DaoMaster(
                new DatabaseOpenHelper(app, "phone-" + id, null).getWritableDatabase()).newSession());
        UserPreferences.updateCurrentUser(user);
        imLogin();
    }

    /** Opens a chat from its row in a chat list. */
    private static ChatActivity fromRow(RecyclerView list, long chatId) {
        row(list, chatId).performClick();
        return opened(ChatActivity.class);
    }

    private static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_comment)).setText(text);
        chat.findViewById(R.id.button_send).performClick();
    }

    /** Waits until the chat screen shows these rows, top to bottom: "< " received, "> " sent, then the words. */
    private static void shows(ChatActivity chat, String... rows) {
        RecyclerView list = laidOut(chat, rows.length);
        String[] shown = new String[list.getChildCount()];
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean sent = row.findViewById(R.id.text_send_status) != null;
            shown[list.getChildAdapterPosition(row)] = (sent ? "> " : "< ")
                    + ((TextView) row.findViewById(R.id.message_content_tv)).getText();
        }
        assertEquals(Arrays.asList(rows), Arrays.asList(shown));
    }

    @Test
    public void friendsChatBothWaysEachSeeingTheOthersMessagesInOrder() {
        User b = Users.signUp(server, "13900000511");
        User a = Users.signUp(server, "13900000512");
        Users.befriend(a, b);
        phoneOf(a);
        ActivityController<ChatActivity> started = chatWith(b, 0);
        long chatId = started.getIntent().getLongExtra("chat_id", 0);
        say(started.get(), "hi b");
        say(started.get(), "how are you");

        phoneOf(b);
        ChatActivity chat = fromRow(tab2(0), chatId);
        shows(chat, "< hi b", "< how are you");
        say(chat, "fine");

        phoneOf(a);
        shows(fromRow(tab2(0), chatId), "> hi b", "> how are you", "< fine");
        phoneOf(b);
        shows(fromRow(tab2(0), chatId), "< hi b", "< how are you", "> fine");
    }

    @Test
    public void aVoiceMessageRecordedWhileAnUnstoredChatLoadsIsDropped() {
        User b = Users.signUp(server, "13900000601");
        User a = Users.signUp(server, "13900000602");
        phoneOf(a);
        long chatId = chatWith(b, 0).getIntent().getLongExtra("chat_id", 0);

        // b opens the chat from a push, before b's phone holds it, and a recording ends at once
        phoneOf(b);
        assertNull(ChatDatabaseHelper.loadChat(chatId));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_id", chatId)).create();
        SCREENS.add(chat);
        chat.get().sendChatAudioMessage(new File(app.getCacheDir(), "voice.aac"), 1000);
        Backend.await(() -> ChatDatabaseHelper.loadChat(chatId) != null);
        chat.start().resume();
        assertEquals(0, ChatDatabaseHelper.loadIMMessageList(chatId).size());
    }

    @Test
    public void anAnonymousChatGoesBothWays() {
        User b = Users.signUp(server, "13900000521");
        User a = Users.signUp(server, "13900000522");
        phoneOf(a);
        ActivityController<ChatActivity> started = chatWith(b, 1);
        long chatId = started.getIntent().getLongExtra("chat_id", 0);
        say(started.get(), "guess who");

        phoneOf(b);
        row(tab2(0), ChatFactory.ANONYMOUS_ID).performClick();
        RecyclerView anonymous = opened(AnonymousMsgActivity.class).findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        ChatActivity chat = fromRow(anonymous, chatId);
        shows(chat, "< guess who");
        say(chat, "no idea");

        phoneOf(a);
        row(tab2(0), ChatFactory.ANONYMOUS_ID).performClick();
        anonymous = opened(AnonymousMsgActivity.class).findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        shows(fromRow(anonymous, chatId), "> guess who", "< no idea");
    }

    @Test
    public void olderMessagesPageInWhenPulledDown() {
        User b = Users.signUp(server, "13900000531");
        User a = Users.signUp(server, "13900000532");
        Users.befriend(a, b);
        phoneOf(a);
        ActivityController<ChatActivity> started = chatWith(b, 0);
        long chatId = started.getIntent().getLongExtra("chat_id", 0);
        String[] all = new String[25];
        for (int i = 0; i < all.length; i++) {
            SystemClock.sleep(2); // each message its own time
            say(started.get(), "m" + i);
            all[i] = "> m" + i;
        }
        started.pause().stop().destroy();

        // the latest twenty, then the five before them on a pull down at the top
        ChatActivity chat = fromRow(tab2(0), chatId);
        shows(chat, Arrays.copyOfRange(all, 5, 25));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = chat.findViewById(R.id.swipe_refresh_layout);
        assertTrue(pull.isEnabled());
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 100, at[1], 0));
        }
        shows(chat, all);
        assertFalse(pull.isEnabled()); // no older ones left

        // a row shown before the older ones came in is the one a long press deletes
        rowAt(chat, 24).findViewById(R.id.message_content_tv).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shows(chat, Arrays.copyOfRange(all, 0, 24));
    }

    @Test
    public void theAddFriendPromptShowsForAStrangerAndAsks() {
        User b = Users.signUp(server, "13900000541");
        User a = Users.signUp(server, "13900000542");
        imLogin();
        ChatActivity chat = chatWith(b, 0).get();
        Backend.await(() -> chat.findViewById(R.id.text_view_remind_top) != null);
        TextView prompt = chat.findViewById(R.id.text_view_remind_top);
        View banner = (View) prompt.getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(chat.getString(R.string.chat_add_friend_desc), prompt.getText().toString());

        chat.findViewById(R.id.icon_text_view_close).performClick();
        Backend.await(() -> banner.getVisibility() == View.GONE);
        UserPreferences.updateCurrentUser(b);
        assertEquals(a.getPersonId(), FriendApi.getFollowMeList(1).executeOnJava().getData().getDataList().get(0)
                .getPerson().getId());
    }

    @Test
    public void theBlockMenuOffersToUnblockABlockedPartner() {
        User b = Users.signUp(server, "13900000551");
        User a = Users.signUp(server, "13900000552");
        assertTrue(UserApi.block("person", String.valueOf(b.getPersonId()), null).executeOnJava().isSuccess());
        imLogin();
        ActivityController<ChatActivity> chat = chatWith(b, 0);
        android.view.MenuItem block = shadowOf(chat.get()).getOptionsMenu().findItem(R.id.action_block);
        Backend.await(() -> chat.get().getString(R.string.unblock).equals(String.valueOf(block.getTitle())));

        shadowOf(chat.get()).clickMenuItem(R.id.action_block);
        Backend.await(() -> chat.get().getString(R.string.block).equals(String.valueOf(
                shadowOf(chat.get()).getOptionsMenu().findItem(R.id.action_block).getTitle())));
        assertEquals(0, api.ChatApi.getChatInfo(chat.getIntent().getLongExtra("chat_id", 0)).executeOnJava().getData()
                .getBlocking());
    }

    /** Friends text each other; a opens the chat again from the message tab, showing both texts. */
    private ChatActivity textedBothWays(User a, User b) {
        Users.befriend(a, b);
        phoneOf(a);
        ActivityController<ChatActivity> started = chatWith(b, 0);
        long chatId = started.getIntent().getLongExtra("chat_id", 0);
        say(started.get(), "hi b");
        phoneOf(b);
        ChatActivity chat = fromRow(tab2(0), chatId);
        shows(chat, "< hi b");
        say(chat, "hi a");
        phoneOf(a);
        chat = fromRow(tab2(0), chatId);
        shows(chat, "> hi b", "< hi a");
        return chat;
    }

    @Test
    public void theChatMenuReportsThePartnerWithAType() {
        User b = Users.signUp(server, "13900000561");
        User a = Users.signUp(server, "13900000562");
        ChatActivity chat = textedBothWays(a, b);

        shadowOf(chat).clickMenuItem(R.id.action_report);
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        types.setSelectedIndex(2);
        types.getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(() -> !NotificationAPi.loadNotificationList(1, null).executeOnJava().getData().getDataList().isEmpty());
        Notification notice = NotificationAPi.loadNotificationList(1, null).executeOnJava().getData().getDataList().get(0);
        assertEquals("Report received", notice.getName());
        assertEquals("Thank you. We will look into the chat you reported.", notice.getTitle());
    }

    @Test
    public void clearingAChatEmptiesItForTheOneWhoClearedOnly() {
        User b = Users.signUp(server, "13900000571");
        User a = Users.signUp(server, "13900000572");
        ChatActivity chat = textedBothWays(a, b);
        long chatId = chat.getIntent().getLongExtra("chat_id", 0);

        shadowOf(chat).clickMenuItem(R.id.action_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(ChatDatabaseHelper.loadIMMessageList(chatId).isEmpty());
        Backend.await(() -> api.ChatApi.getMessageList(chatId).executeOnJava().getData().getDataList().isEmpty());

        phoneOf(b);
        say(fromRow(tab2(0), chatId), "still there?");
        // a logs in again on a new phone: the chat comes with that text and its history from the server
        phones.put(a.getId(), new DaoMaster(new DatabaseOpenHelper(app, "new-phone", null).getWritableDatabase()).newSession());
        phoneOf(a);
        shows(fromRow(tab2(0), chatId), "< still there?");
        phoneOf(b);
        assertEquals(3, api.ChatApi.getMessageList(chatId).executeOnJava().getData().getDataList().size());
    }

    /** The row at a position of the chat's list, laid out as {@link #laidOut} lays it. */
    private static View rowAt(ChatActivity chat, int position) {
        return laidOut(chat, position + 1).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The chat's list once it holds at least this many rows, laid out tall enough for every row, as bound. */
    private static RecyclerView laidOut(ChatActivity chat, int rows) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void aChatsImageOpensFullScreenAFailedMessageIsResentAndALongPressedOneDeleted() throws Exception {
        User b = Users.signUp(server, "13900000581");
        User a = Users.signUp(server, "13900000582");
        Users.befriend(a, b);
        phoneOf(a);
        ActivityController<ChatActivity> started = chatWith(b, 0);
        long chatId = started.getIntent().getLongExtra("chat_id", 0);
        ChatActivity chat = started.get();
        say(chat, "gone soon");
        File image = new File(app.getCacheDir(), "sent.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.icon_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        // the image opens full screen
        rowAt(chat, 1).findViewById(R.id.message_image_iv).performClick();
        MultiImagePreviewActivity preview = opened(MultiImagePreviewActivity.class);
        assertEquals(Arrays.asList("file://" + image.getPath()),
                preview.getIntent().getStringArrayListExtra(MultiImagePreviewActivity.KEY_URLS));
        assertTrue(preview.findViewById(R.id.photo_view_pager).getGlobalVisibleRect(new Rect()));

        // sent while the IM service is away it fails; its icon sends it again once back
        ChatManager.getInstance().logout();
        say(chat, "again");
        View error = rowAt(chat, 2).findViewById(R.id.icon_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        imLogin();
        error.performClick();
        Backend.await(() -> rowAt(chat, 2).findViewById(R.id.icon_error).getVisibility() == View.GONE);
        List<ImServer.Kept> kept = ImServer.history(ChatManager.getInstance().getAccount(),
                ChatDatabaseHelper.loadChat(chatId).getToImId());
        assertEquals("again", kept.get(kept.size() - 1).message.getContent());

        // a long press offers to delete; it stays gone
        rowAt(chat, 0).findViewById(R.id.message_content_tv).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(2, chat.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
        started.pause().stop().destroy();
        ChatActivity reopened = fromRow(tab2(0), chatId);
        rowAt(reopened, 1); // loaded
        assertEquals(2, reopened.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
        assertEquals("again", ((TextView) rowAt(reopened, 1).findViewById(R.id.message_content_tv)).getText().toString());
    }

    @Test
    public void anEmojiTappedLandsInTheMessageAndBackClosesThePanelFirst() {
        User b = Users.signUp(server, "13900000591");
        Users.signUp(server, "13900000592");
        imLogin();
        ChatActivity chat = chatWith(b, 0).get();
        chat.findViewById(R.id.icon_emoji).performClick();
        View panel = chat.findViewById(R.id.emoji_container);
        Emojis.inAndOut(panel, chat.findViewById(R.id.edit_comment));

        chat.onBackPressed();
        assertFalse(panel.isShown() || chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }
}
