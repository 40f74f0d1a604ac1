package com.renrilin.pyyx.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.router.RouterKey;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.LikePageActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.scheme.SchemeManager;
import com.renrilin.widget.LoadingProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import activity.AchievementListActivity;
import activity.PraiseDetailActivity;
import activity.PraisePraiseActivity;
import fragment.MineLikeMessageFragment;
import kotlin.Unit;
import model.LikeMessage;
import model.LikeMessagePageData;
import model.MessageType;
import model.PraiseGroup;
import model.PraiseGroupResult;
import module.praise_praise.PraisePraiseModule;
import request.DataResult;
import scheme.AppStartAction;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J45: the pyyx link to /discovery/zanzan opens the praise page; a group's question sends a praise to the friend
 * picked, who sees it in the group's count and in their messages, opens it, locks it and chats with its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    @After
    public void logOut() {
        UserPreferences.clearCurrentUser();
    }

    /** At a phone's size, as the praise messages' two tabs are seen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPraiseSentInAGroupReachesTheFriendPickedWhoLocksItAndChats() {
        StubServer server = Backend.start();
        User friend = Users.signUp(server, "13811110001");
        User me = Users.signUp(server, "13811110002");
        Users.befriend(me, friend);

        click(groupRow(openByLink(), 0));
        Activity questions = Robolectric.buildActivity(PraiseDetailActivity.class,
                Backend.started(PraiseDetailActivity.class)).setup().get();
        ViewGroup choices = questions.findViewById(R.id.layout_choices);
        Backend.await(() -> choices.getChildCount() == 1);
        click(choices.getChildAt(0));
        Backend.await(() -> questions.findViewById(R.id.text_next).getVisibility() == View.VISIBLE);

        UserPreferences.updateCurrentUser(friend);
        View row = groupRow(openByLink(), 0);
        assertEquals(questions.getString(R.string.praise_count, 1),
                ((TextView) row.findViewById(R.id.text_praise_count)).getText().toString());

        Activity likes = Robolectric.buildActivity(LikePageActivity.class).setup().get();
        Backend.await(() -> true);
        View tabs = likes.findViewById(R.id.layout_tab);
        View pages = likes.findViewById(R.id.pager);
        assertTrue(tabs.getGlobalVisibleRect(new Rect()) && pages.getHeight() > 0 && top(pages) >= top(tabs) + tabs.getHeight());
        RecyclerView atMe = null;
        for (Fragment f : ((LikePageActivity) likes).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineLikeMessageFragment) {
                atMe = f.getView().findViewById(R.id.recycler_view);
            }
        }
        click(row(atMe, 0));
        Activity detail = Robolectric.buildActivity(PraiseDetailActivity.class,
                Backend.started(PraiseDetailActivity.class)).setup().get();
        TextView from = detail.findViewById(R.id.text_praise_from);
        Backend.await(() -> from.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.praise_from_someone), from.getText().toString());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.layout_choices)).getChildCount());

        TextView lock = detail.findViewById(R.id.text_lock);
        click(lock);
        assertEquals(detail.getString(R.string.praise_unlock), lock.getText().toString());
        click(detail.findViewById(R.id.text_chat));
        assertTrue(Backend.started(ChatActivity.class).getLongExtra(RouterKey.KEY_CHAT_ID, 0) > 0);
    }

    @Test
    public void aLockedPraiseLeavesItsSendersMessages() {
        StubServer server = Backend.start();
        User friend = Users.signUp(server, "13811110004");
        User me = Users.signUp(server, "13811110005");
        Users.befriend(me, friend);
        AtomicReference<Object> sent = new AtomicReference<>();
        new PraisePraiseModule().addPraise("friends", 1L, friend.getPersonId(), Collections.emptyList())
                .set_func(r -> {
                    sent.set(r);
                    return Unit.INSTANCE;
                });
        Backend.await(() -> sent.get() != null);
        LikeMessage praise = messages(MessageType.ALL).get(0);

        UserPreferences.updateCurrentUser(friend);
        new PraisePraiseModule().lockPraiseMessage(praise.getZanId(), praise.getGroupId(), true);
        Backend.await(() -> messages(MessageType.MINE).size() == 1);

        UserPreferences.updateCurrentUser(me);
        Backend.await(() -> messages(MessageType.ALL).isEmpty());
        AtomicInteger code = new AtomicInteger();
        new PraisePraiseModule().getPraiseDetail(praise.getZanId(), praise.getGroupId())
                .failureCallbacks((c, m) -> {
                    code.set(c);
                    return Unit.INSTANCE;
                });
        Backend.await(() -> code.get() != 0);
        assertEquals(10003, code.get());
    }

    @Test
    public void aDeletedGroupLeavesThePraisePage() {
        Users.signUp(Backend.start(), "13811110006");
        RecyclerView page = openByLink();
        groupRow(page, 0).findViewById(R.id.text_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> rows(page).isEmpty());
        Backend.await(() -> {
            AtomicReference<PraiseGroupResult> groups = new AtomicReference<>();
            new PraisePraiseModule().getPraiseList(1).set_func(r -> {
                groups.set((PraiseGroupResult) ((DataResult<?>) r).getData());
                return Unit.INSTANCE;
            });
            Backend.await(() -> groups.get() != null);
            return groups.get().getList().isEmpty();
        });
    }

    @Test
    public void aPraisePageThatFailedToLoadLoadsOnRefresh() {
        StubServer server = Backend.start();
        Users.signUp(server, "13811110007");
        Backend.pointAppAt("http://127.0.0.1:1"); // the first load fails
        RecyclerView page = openByLink();
        View screen = page.getRootView();
        Backend.await(() -> screen.findViewById(R.id.button) != null && screen.findViewById(R.id.button).isShown());
        Backend.pointAppAt(server.baseUrl());

        click(screen.findViewById(R.id.button)); // the network error's refresh
        groupRow(page, 0);
    }

    @Test
    public void aPraiseTheServerDoesNotHaveClosesItsDetail() {
        Users.signUp(Backend.start(), "13811110003");
        Activity detail = Robolectric.buildActivity(PraiseDetailActivity.class, PraiseDetailActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), 999L, "friends", "friends")).setup().get();
        Backend.await(detail::isFinishing);
    }

    /** A WeChat-bound user's invite from their achievements, the QR code saved or the card shared, offline. */
    @Test
    public void anInviteFromTheAchievementsThatFailsEndsItsProgress() {
        User me = Users.signUp(Backend.start(), "13811110008");
        me.setBindWeixin(true);
        UserPreferences.updateCurrentUser(me);
        click(openByLink().getRootView().findViewById(R.id.text_achievements));
        Activity achievements = Robolectric.buildActivity(AchievementListActivity.class,
                Backend.started(AchievementListActivity.class)).setup().get();
        View invite = achievements.findViewById(R.id.text_invite);
        Backend.await(() -> invite.getVisibility() == View.VISIBLE);
        Backend.pointAppAt("http://127.0.0.1:1");
        for (int which = 0; which < 2; which++) {
            click(invite);
            RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
            items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); // Robolectric lays no dialog out
            items.layout(0, 0, 480, 800);
            items.getChildAt(which).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof LoadingProgressDialog);
            Backend.await(() -> !progress.isShowing());
        }
    }

    /** The praise page, opened as the link opens it; gives its group list. */
    private static RecyclerView openByLink() {
        assertTrue(SchemeManager.INSTANCE.schemeAction("pyyx://app/discovery/zanzan",
                new AppStartAction(RuntimeEnvironment.getApplication())));
        Activity page = Robolectric.buildActivity(PraisePraiseActivity.class, Backend.started(PraisePraiseActivity.class))
                .setup().get();
        return page.findViewById(R.id.recycler_view);
    }

    private static View groupRow(RecyclerView list, int index) {
        Backend.await(() -> list.getAdapter() != null && rows(list).size() > index && rows(list).get(index) instanceof PraiseGroup);
        return row(list, index);
    }

    private static List<?> rows(RecyclerView list) {
        return ((ListRecyclerViewAdapter) list.getAdapter()).getItemDataList();
    }

    /** A list's row, bound as the list binds it, once the list holds it. */
    private static View row(RecyclerView list, int index) {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > index);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(index));
        adapter.bindViewHolder(holder, index);
        return holder.itemView;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        Backend.await(() -> true);
    }

    private static List<LikeMessage> messages(MessageType type) {
        AtomicReference<LikeMessagePageData> page = new AtomicReference<>();
        new PraisePraiseModule().likeMessageList(1, type).set_func(r -> {
            page.set((LikeMessagePageData) ((DataResult<?>) r).getData());
            return Unit.INSTANCE;
        });
        Backend.await(() -> page.get() != null);
        return page.get().getList();
    }
}
