package com.renrilin.pyyx.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.scheme.SchemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import activity.AchievementListActivity;
import activity.PraiseDetailActivity;
import activity.PraisePraiseActivity;
import kotlin.Unit;
import model.LikeMessage;
import model.LikeMessagePageData;
import model.MessageType;
import module.praise_praise.PraisePraiseModule;
import request.DataResult;
import scheme.AppStartAction;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J45: the pyyx link to /discovery/zanzan opens the praise screen; a praise sent reaches the person picked, as a
 * message at them and in their achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    @After
    public void logOut() {
        UserPreferences.clearCurrentUser();
    }

    private static LinearLayout openByLink() {
        assertTrue(SchemeManager.INSTANCE.schemeAction("pyyx://app/discovery/zanzan",
                new AppStartAction(RuntimeEnvironment.getApplication())));
        Activity page = Robolectric.buildActivity(PraisePraiseActivity.class, Backend.started(PraisePraiseActivity.class))
                .setup().get();
        return page.findViewById(R.id.layout_praise_groups);
    }

    @Test
    public void aPraiseSentReachesThePersonPicked() {
        StubServer server = Backend.start();
        User other = Users.signUp(server, "13811110001");
        User me = Users.signUp(server, "13811110002");

        AtomicReference<Object> sent = new AtomicReference<>();
        new PraisePraiseModule().addPraise("class-3", 7L, other.getPersonId(), Collections.emptyList())
                .set_func(r -> {
                    sent.set(r);
                    return Unit.INSTANCE;
                });
        Backend.await(() -> sent.get() != null);
        LinearLayout mine = openByLink();
        Backend.await(() -> mine.getChildCount() == 1);
        assertEquals("class-3 (1)", ((TextView) mine.getChildAt(0)).getText().toString());

        UserPreferences.updateCurrentUser(other);
        AtomicReference<LikeMessagePageData> atMe = new AtomicReference<>();
        new PraisePraiseModule().likeMessageList(1, MessageType.MINE).set_func(r -> {
            atMe.set((LikeMessagePageData) ((DataResult<?>) r).getData());
            return Unit.INSTANCE;
        });
        Backend.await(() -> atMe.get() != null);
        assertTrue(atMe.get().getShowMineRedPoint());
        LikeMessage praise = atMe.get().getList().get(0);
        assertEquals(me.getPersonId(), praise.getZanPerson().getId());
        assertEquals(7L, praise.getQuestionId());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), AchievementListActivity.class)
                .putExtra("PERSON_ID", other.getPersonId()).putExtra("PERSON_KEY", "");
        LinearLayout rows = Robolectric.buildActivity(AchievementListActivity.class, list).setup().get()
                .findViewById(R.id.layout_achievements);
        Backend.await(() -> rows.getChildCount() == 1);
        assertEquals("class-3 ×1", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void aPraiseTheServerDoesNotHaveClosesItsDetail() {
        Users.signUp(Backend.start(), "13811110003");
        Activity detail = Robolectric.buildActivity(PraiseDetailActivity.class, PraiseDetailActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), 999L, "class-3", "class-3")).setup().get();
        Backend.await(detail::isFinishing);
    }
}
