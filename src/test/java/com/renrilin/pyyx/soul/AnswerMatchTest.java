package com.renrilin.pyyx.soul;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.AnswerMatchListActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J18: the answer matches page (the message list's row -4) lists who liked my answer back; a match can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class AnswerMatchTest {

    @After
    public void clearUser() {
        UserPreferences.clearCurrentUser(); // its preferences outlive this test's app
    }

    @Test
    public void listsAMatchAndDeletesIt() {
        StubServer server = Backend.start();
        People people = new People(server);
        long question = people.ask(people.signUp(), "What did you eat today?");
        JsonObject other = people.signUp();
        long theirs = people.answer(other, question, "Noodles");
        JsonObject me = new JsonObject();
        me.addProperty("token", Users.signUp(server, People.phone()).getToken());
        long mine = people.answer(me, question, "Rice");
        people.call("/v4/answer/slide", People.token(me), "answer_id", String.valueOf(theirs), "option", "1");
        people.call("/v4/answer/slide", People.token(other), "answer_id", String.valueOf(mine), "option", "1");

        // As the message list opens its answer-match row.
        AnswerMatchListActivity page = Robolectric.buildActivity(AnswerMatchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerMatchListActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getChildCount() == 1);
        assertEquals(other.get("name").getAsString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString());

        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        Backend.await(() -> matches(people, me) == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static int matches(People people, JsonObject user) {
        return people.call("/v1/notification/list", People.token(user), "type", "4").getAsJsonObject("data")
                .getAsJsonArray("list").size();
    }
}
