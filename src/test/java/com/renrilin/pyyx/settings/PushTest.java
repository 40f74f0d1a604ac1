package com.renrilin.pyyx.settings;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.NewImpressionPublishActivity;
import com.renrilin.pyyx.activities.NotificationActivity;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.push.GetuiPushReceiver;
import com.renrilin.pyyx.service.GetuiPushReceiverService;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Listeners;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import activity.PersonHomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03: a push through the Getui stand-in, shown as a notification, tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String VISIT = "{\"title\":\"New visitor\",\"text\":\"Lin saw your page\",\"cmd\":\"open\","
            + "\"src\":\"person\",\"src_id\":42}";

    @Before
    public void setUp() {
        Accounts.signUp(Backend.start(), Accounts.newPhone(), "pass-word");
        Robolectric.buildActivity(MainActivity.class).setup(); // Main registers the push receiver service
        PushManager.getInstance().feedback.clear();
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    /** Delivers a push as the push client would and returns what the receiver posted under the id. */
    private static Notification push(String payload, int id) {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PushManager.deliver(app, new GTTransmitMessage("task", "msg", payload.getBytes(StandardCharsets.UTF_8))));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetuiPushReceiverService.class, start).create().startCommand(0, 1);
        return shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Taps the notification; the screens its target starts, in order. */
    private static List<String> tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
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

        assertEquals(Arrays.asList(MainActivity.class.getName(), PersonHomePageActivity.class.getName()), tap(notification));
        assertEquals(Arrays.asList("task/msg/90004", "task/msg/90005", "task/msg/90006", "task/msg/90001"),
                PushManager.getInstance().feedback);
    }

    @Test
    public void aPushWithoutATitleIsNotShown() {
        assertNull(push("{\"text\":\"Lin saw your page\",\"src\":\"person\",\"src_id\":43}", 43));
    }

    @Test
    public void aTapWhileLoggedOutOpensTheLogIn() {
        Notification notification = push(VISIT, 42);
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
        app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001)
                .putExtra("payload", VISIT.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification(42);
        assertEquals("New visitor", shadowOf(notification).getContentTitle().toString());

        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(PersonHomePageActivity.class.getName(), opens[1].getComponent().getClassName());
        assertEquals(42L, opens[1].getLongExtra(PersonHomePageActivity.KEY_PERSON_ID, 0));

        Person me = UserPreferences.currentPerson();
        AtomicReference<ImpressionTag> tag = new AtomicReference<>();
        new TagSearchModule().addTag(me.getId(), "Brave", Listeners.listener(r -> tag.set(r.getData())));
        Backend.await(() -> tag.get() != null);
        Impression impression = new Impression();
        impression.setOwner(me);
        impression.setTag(tag.get());
        impression.setText("Climbs mountains");
        AtomicReference<Impression> made = new AtomicReference<>();
        new ImpressionModule().addImpression(impression, me.getId(), null, Listeners.listener(made::set));
        Backend.await(() -> made.get() != null);
        app.sendBroadcast(new Intent(app, GetuiPushReceiver.class).putExtra("action", 10001).putExtra("payload",
                ("{\"title\":\"Brave\",\"cmd\":\"open\",\"src\":\"tag\",\"src_id\":" + tag.get().getId()
                        + ",\"person_id\":" + me.getId() + "}").getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(shadowOf((NotificationManager) app.getSystemService(Service.NOTIFICATION_SERVICE))
                .getNotification((int) tag.get().getId()).contentIntent).getSavedIntents()[1];
        Activity impressions = Robolectric.buildActivity(PersonImpressionListActivity.class, list).setup().get();
        RecyclerView rows = impressions.findViewById(R.id.list);
        Backend.await(() -> rows.getChildCount() == 1);
        TextView shown = rows.getChildAt(0).findViewById(R.id.text_content);
        assertTrue("Climbs mountains".contentEquals(shown.getText()) && shown.getGlobalVisibleRect(new Rect()));

        impressions.findViewById(R.id.button_publish).performClick(); // write another under the tag
        Activity write = Robolectric.buildActivity(NewImpressionPublishActivity.class,
                shadowOf(impressions).getNextStartedActivity()).setup().get();
        assertTrue(write.findViewById(R.id.button_pick_photo).getGlobalVisibleRect(new Rect()));
    }
}
