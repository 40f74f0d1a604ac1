/*
 * Tests push notifications along two routes: the push client's delivery route through
 * GetuiPushReceiverService, and an older broadcast route through GetuiPushReceiver. push delivers
 * a payload, runs the service and reads what was posted under an id. tap replays the
 * notification's content intent through NotificationActivity and collects the screens it starts.
 * The older-client tests follow the saved intents into person, impression and answer screens. They
 * create data with modules and ApiRequestExecutor, switching the stored current user so that each
 * action is made by the intended person. Every test starts signed up, with Main built, the
 * client's feedback cleared and no started activities left queued.
 */
package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.api.CommonInterestApi;
import com.brivivan.data.api.SoulAnswerApi;
import com.brivivan.data.api.SoulQuestionApi;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.data.request.ApiRequestExecutor;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.NewImpressionPublishActivity;
import com.renrilin.pyyx.activities.NotificationActivity;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.ResonanceSoulAnswerActivity;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.fragments.ResonanceMySoulAnswerFragment;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.push.GetuiPushReceiver;
import com.renrilin.pyyx.service.GetuiPushReceiverService;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.activity.LoginActivity;
import com.renrilin.widget.PageAlert;
import com.renrilin.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import activity.PersonHomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: a push through the Getui stand-in, shown as a notification, tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The notification id is taken from src_id, which is why tests look this payload up under 42.
     */
    private static final String VISIT = "{\"title\":\"New visitor\",\"text\":\"Lin saw your page\",\"cmd\":\"open\","
            + "\"src\":\"person\",\"src_id\":42}";

    @Before
    public void setUp() {
        Accounts.signUp(Backend.start(), Accounts.newPhone(), "pass-word");
        Robolectric.buildActivity(MainActivity.class).setup(); // Main registers the push receiver service
        // Clears the feedback log so that the list checked later holds only this test's reports.
        PushManager.getInstance().feedback.clear();
        // Each poll pops one started activity, so the loop empties the queue. Later checks then
        // see only activities started by the test.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /** Delivers a push as the push client would and returns what the receiver posted under the id. */
    private static Notification push(String payload, int id) {
        Context app = RuntimeEnvironment.getApplication();
        // deliver returns true when the client accepted the message.
        assertTrue(PushManager.deliver(app, new GTTransmitMessage("task", "msg", payload.getBytes(StandardCharsets.UTF_8))));
        // Delivery only queues a service start. Building the service and running startCommand
        // makes the receiver actually post the notification.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetuiPushReceiverService.class, start).create().startCommand(0, 1);
        // Returns null when nothing was posted under this id.
        return shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Taps the notification; the screens its target starts, in order. */
    private static List<String> tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // NotificationActivity finishes straight away; it only starts the target screens.
        assertTrue(screen.isFinishing());
        LinkedList<String> started = new LinkedList<>();
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            started.addFirst(next.getComponent().getClassName()); // the host hands them back last first
        }
        return started;
    }

    @Test
    public void tappingAPushOpensItsPage() {
        Notification notification = push(VISIT, 42);
        assertEquals("New visitor", shadowOf(notification).getContentTitle().toString());

        // Main comes first, then the person page, so going back from the person page lands in the
        // app.
        assertEquals(Arrays.asList(MainActivity.class.getName(), PersonHomePageActivity.class.getName()), tap(notification));
        // The client's feedback entries in the order they were sent, each prefixed by the task and
        // message ids given to deliver.
        assertEquals(Arrays.asList("task/msg/90004", "task/msg/90005", "task/msg/90006", "task/msg/90001"),
                PushManager.getInstance().feedback);
    }

    @Test
    public void aPushWithoutATitleIsNotShown() {
        // A payload without a title is not posted, so looking up its id returns null.
        assertNull(push("{\"text\":\"Lin saw your page\",\"src\":\"person\",\"src_id\":43}", 43));
    }

    @Test
    public void aTapWhileLoggedOutOpensTheLogIn() {
        Notification notification = push(VISIT, 42);
        // The user logs out after the notification is posted but before the tap, so the target is
        // chosen at tap time.
        UserPreferences.setLoginStatus(false);
        assertEquals(Collections.singletonList(LoginActivity.class.getName()), tap(notification));
    }

    /**
     * A person push opens the person page; a tag push the person's impressions under the tag, shown at a phone's
     * size, from which one writes another.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theOlderClientsBroadcastOpensThePersonPageOrTheTagsImpressions() {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast takes action 10001 and the raw payload bytes. The receiver runs once the
        // main looper is idled.
        app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001)
                .putExtra("payload", VISIT.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification(42);
        assertEquals("New visitor", shadowOf(notification).getContentTitle().toString());

        // The saved intents form a back stack: Main first, then the target page.
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(PersonHomePageActivity.class.getName(), opens[1].getComponent().getClassName());
        assertEquals(42L, opens[1].getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, 0));

        Person me = UserPreferences.currentPerson();
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        // Creates a tag on the user's own profile and then an impression under it, so the tag's
        // list has exactly one row.
        new TagSearchModule().addTag(me.getId(), "Brave", Listeners.listener(r -> tag.set(r.getData())));
        Backend.await(() -> tag.get() != null);
        Impression impression = new Impression();
        impression.setOwner(me);
        impression.setTag(tag.get());
        impression.setText("Climbs mountains");
        AtomicReference<Impression> made = new AtomicReference<>();
        new ImpressionModule().addImpression(impression, me.getId(), null, Listeners.listener(made::set));
        Backend.await(() -> made.get() != null);
        // A tag push carries the tag id as src_id and the owner as person_id. Its notification is
        // posted under the tag id cast to int.
        app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001).putExtra("payload",
                ("{\"title\":\"Brave\",\"cmd\":\"open\",\"src\":\"tag\",\"src_id\":" + tag.get().getId()
                        + ",\"person_id\":" + me.getId() + "}").getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification((int) tag.get().getId()).contentIntent).getSavedIntents()[1];
        Activity impressions = Robolectric.buildActivity(PersonImpressionListActivity.class, list).setup().get();
        RecyclerView rows = impressions.findViewById(R.id.list);
        // The list loads from the server, so the test waits until the single impression shows.
        Backend.await(() -> rows.getChildCount() == 1);
        TextView shown = rows.getChildAt(0).findViewById(R.id.text_content);
        // The row must both hold the text and be on screen at the configured size.
        assertTrue("Climbs mountains".contentEquals(shown.getText()) && shown.getGlobalVisibleRect(new Rect()));

        impressions.findViewById(R.id.button_publish).performClick(); // write another under the tag
        Activity write = Robolectric.buildActivity(NewImpressionPublishActivity.class,
                shadowOf(impressions).getNextStartedActivity()).setup().get();
        // The photo picker on the write page must be visible at the same phone size.
        assertTrue(write.findViewById(R.id.button_pick_photo).getGlobalVisibleRect(new Rect()));
    }

    /** The older client's two friend acceptances: each notification opens its own person's page. */
    @Test
    public void eachAcceptedFriendNotificationOpensItsOwnPerson() {
        Context app = RuntimeEnvironment.getApplication();
        // Two pushes for persons 51 and 52, with the looper idled after each. The first one is
        // checked after the second is posted, which shows that the second did not overwrite it.
        for (long person : new long[]{51, 52}) {
            app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001).putExtra("payload",
                    ("{\"title\":\"New friend\",\"text\":\"Accepted\",\"cmd\":\"accept_friend\",\"person_id\":" + person
                            + "}").getBytes(StandardCharsets.UTF_8)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification first = shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification(51);
        assertEquals(51L, shadowOf(first.contentIntent).getSavedIntent().getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, 0));
    }

    /**
     * The older client's question push opens the answers whose writers liked mine; on one of them, the older answer
     * page reports the answer and its writer's comment, and deletes the comment I add.
     */
    @Test
    public void theOlderClientsQuestionPushOpensAnAnswerToReportAndMyCommentToDelete() {
        // me is taken before a second user signs up. Calls then alternate the stored user so that
        // Noodles is answered before switching to me and Rice after it.
        User me = UserPreferences.getCurrentUser();
        User lin = Users.signUp(Backend.start(), Accounts.newPhone());
        long question = ApiRequestExecutor.create().execute(SoulQuestionApi.addSoulQuestion("What did you eat today?"))
                .getData().getId();
        long noodles = answer(question, "Noodles");
        UserPreferences.updateCurrentUser(me);
        long rice = answer(question, "Rice");
        UserPreferences.updateCurrentUser(lin);
        // As lin, the test likes my Rice answer and comments on the Noodles answer.
        ApiRequestExecutor.create().execute(CommonInterestApi.questionSlideVote(rice, SoulVoteType.LIKE));
        ApiRequestExecutor.create().execute(SoulAnswerApi.sendSoulAnswerComment(noodles, 0, "Fresh ones", 0));
        UserPreferences.updateCurrentUser(me);

        Context app = RuntimeEnvironment.getApplication();
        // The question push is posted under the question id, and its second saved intent opens the
        // answers.
        app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001).putExtra("payload",
                ("{\"title\":\"Lin likes your answer\",\"cmd\":\"open\",\"src\":\"question\",\"src_id\":" + question
                        + ",\"value\":" + question + "}").getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent answers = shadowOf(shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification((int) question).contentIntent).getSavedIntents()[1];
        ResonanceSoulAnswerActivity list = Robolectric.buildActivity(ResonanceSoulAnswerActivity.class, answers).setup().get();
        RecyclerView liked = ((ResonanceMySoulAnswerFragment) list.getSupportFragmentManager().getFragments().get(0))
                .getView().findViewById(R.id.recycler_view);
        // Only one answer's writer liked mine, so the list settles at a single row.
        Backend.await(() -> liked.getChildCount() == 1);
        liked.getChildAt(0).performClick();
        QuestionAnswerDetailActivity page = Robolectric.buildActivity(QuestionAnswerDetailActivity.class,
                Backend.started(QuestionAnswerDetailActivity.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The page loads the answer and its comments separately, so the test waits for both rows.
        Backend.await(() -> row(rows, "Noodles") != null && row(rows, "Fresh ones") != null);

        // Building the menu by hand shows its items for someone else's answer: report is there,
        // delete is not.
        Menu menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_delete));
        page.onOptionsItemSelected(menu.findItem(R.id.action_report));
        report();

        // Long-pressing someone else's comment offers report as its first option.
        row(rows, "Fresh ones").performLongClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.report_comment), options.getListView().getAdapter().getItem(0));
        shadowOf(options.getListView()).performItemClick(0);
        report();

        ((EditText) page.findViewById(R.id.edit_comment)).setText("With chili?");
        page.findViewById(R.id.button_send).performClick();
        Backend.await(() -> row(rows, "With chili?") != null);
        // My own comment offers delete first instead.
        row(rows, "With chili?").performLongClick();
        options = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.action_comment_delete), options.getListView().getAdapter().getItem(0));
        shadowOf(options.getListView()).performItemClick(0);
        Backend.await(() -> row(rows, "With chili?") == null);
        // After the deletion the server still holds one comment, lin's.
        assertEquals(1, ApiRequestExecutor.create().execute(SoulAnswerApi.loadSoulAnswerComment(noodles, 1))
                .getData().getDataList().size());
    }

    /** On the older page of my own answer, "more" edits it, the page showing the edit, and deletes it. */
    @Test
    public void theOlderPageOfMyAnswerShowsItsEditAndDeletesIt() {
        // The question and the answer are created by the current user, so the page shows an answer
        // of mine.
        long question = ApiRequestExecutor.create().execute(SoulQuestionApi.addSoulQuestion("Where would you travel?"))
                .getData().getId();
        long mine = answer(question, "Iceland");
        MyQuestionAnswerDetailActivity page = Robolectric.buildActivity(MyQuestionAnswerDetailActivity.class,
                MyQuestionAnswerDetailActivity.createIntent(RuntimeEnvironment.getApplication(), mine)).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        Backend.await(() -> row(rows, "Iceland") != null);

        Menu menu = new MenuBuilder(page);
        page.onCreateOptionsMenu(menu);
        // My own answer has delete and edit under the "more" submenu.
        assertNotNull(menu.findItem(R.id.action_more).getSubMenu().findItem(R.id.action_delete));
        page.onOptionsItemSelected(menu.findItem(R.id.action_more).getSubMenu().findItem(R.id.action_edit_answer));
        QuestionAnswerEditActivity edit = Robolectric.buildActivity(QuestionAnswerEditActivity.class,
                Backend.started(QuestionAnswerEditActivity.class)).setup().get();
        ((EditText) edit.findViewById(R.id.edit_content)).setText("Iceland in winter");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // Both conditions are needed: the edit page closes, and the answer page shows the new
        // text.
        Backend.await(() -> edit.isFinishing() && row(rows, "Iceland in winter") != null);

        page.onOptionsItemSelected(menu.findItem(R.id.action_more).getSubMenu().findItem(R.id.action_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Backend.await(page::isFinishing);
        // Loading the deleted answer now returns code 14001 instead of its data.
        assertEquals(14001, ApiRequestExecutor.create().execute(SoulAnswerApi.loadSoulAnswer(mine)).getCode());
    }

    /**
     * Posts an answer as the stored current user and returns the id the server gave it.
     */
    private static long answer(long question, String content) {
        SoulAnswer answer = new SoulAnswer();
        answer.setQuestionId(question);
        answer.setContent(content);
        return ApiRequestExecutor.create().execute(SoulAnswerApi.addSoulAnswer(answer, null)).getData().getId();
    }

    /** Sends the report dialog's first reason and waits for the page's notice that the report was taken. */
    private static void report() {
        ReflectionHelpers.setStaticField(PageAlert.class, "sToast", null); // the notice an earlier report left
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String taken = RuntimeEnvironment.getApplication().getString(R.string.report_success);
        // The notice is read from PageAlert's static field, which was reset above, so only a new
        // notice can match.
        Backend.await(() -> {
            Toast shown = ReflectionHelpers.getStaticField(PageAlert.class, "sToast");
            return shown != null && taken.contentEquals(((TextView) shown.getView()).getText());
        });
    }

    /** The older answer page's row (the answer, then its comments) whose text is the given one, or null. */
    private static View row(RecyclerView rows, String text) {
        // Only laid-out children are searched, so a row scrolled off screen counts as absent.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row of the page keeps its text in android.R.id.text2, whether the row is the
            // answer or a comment.
            TextView content = rows.getChildAt(i).findViewById(android.R.id.text2);
            if (text.contentEquals(content.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
