package com.renrilin.pyyx.impress;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.fragments.ImpressionLikerFragment;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;
import com.renrilin.pyyx.user.module.base.ModuleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import fragment.FriendImpressionFragment;
import fragment.ImpressionCommentFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: an impression opened from the friend feed is liked, commented on and deleted from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionDetailTest {

    @Test
    public void likesCommentsAndDeletesFromTheDetail() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13955550001");
        Person friend = friendUser.getPerson();
        User me = Users.signUp(server, "13955550002");
        Users.befriend(me, friendUser);
        ImpressionTag tag = Seed.tag(friend, "Curious");
        Impression written = Seed.impression(friend, tag, "Reads every sign");
        Events events = Events.listen();

        RecyclerView feed = Screens.openFeed(FriendImpressionFragment.class, 1);
        Screens.row(feed, "Reads every sign").performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleImpressionDetailActivity.class.getName(), opened.getComponent().getClassName());
        SingleImpressionDetailActivity detail = Robolectric.buildActivity(SingleImpressionDetailActivity.class, opened)
                .setup().get();
        Fragment fragment = detail.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        View page = fragment.getView();
        Backend.await(() -> "Reads every sign".contentEquals(((TextView) page.findViewById(R.id.text_content)).getText()));

        page.findViewById(R.id.layoutLike).performClick();
        assertEquals("1", ((TextView) page.findViewById(R.id.textLikeNum)).getText().toString());
        Backend.await(() -> Seed.load(written.getId()).getSelfLikeCount() == 1);
        ImpressionLikerFragment likers = Screens.find(fragment.getChildFragmentManager().getFragments(),
                ImpressionLikerFragment.class);
        RecyclerView likerList = likers.getView().findViewById(R.id.recycler_view);
        Backend.await(() -> hasPerson(likerList, me.getPersonId()));

        ((EditText) page.findViewById(R.id.edit_comment)).setText("He does");
        page.findViewById(R.id.button_send).performClick();
        Backend.await(() -> Seed.load(written.getId()).getCommentCount() == 1);

        Menu menu = new RoboMenu(detail);
        fragment.onCreateOptionsMenu(menu, detail.getMenuInflater());
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(detail::isFinishing);
        assertEquals(ImpressionChangeEvent.ACTION_DELETE, events.changes.get(events.changes.size() - 1).getDataType());
        assertEquals(10305, failureOfLoad(written.getId()));
        events.stop();
    }

    private static boolean hasPerson(RecyclerView list, long personId) {
        for (Object item : ((com.renrilin.pyyx.adapters.BaseFriendAdapter) list.getAdapter()).getItemDataList()) {
            if (item instanceof Person && ((Person) item).getId() == personId) {
                return true;
            }
        }
        return false;
    }

    private static int failureOfLoad(long impressionId) {
        AtomicInteger code = new AtomicInteger();
        new ImpressionModule().loadImpression(impressionId, new ModuleListener<Impression>() {
            @Override
            public void onSuccess(Impression data) {
                throw new AssertionError("still there");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                code.set(errorCode);
            }
        });
        Backend.await(() -> code.get() != 0);
        return code.get();
    }
}
