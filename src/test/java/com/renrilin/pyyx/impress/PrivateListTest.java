package com.renrilin.pyyx.impress;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ImpressionPublishActivity;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.activities.PrivateImpressionListActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import fragment.TagsPersonsImpressionListFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: my impressions under a private tag, with the publish button shown once they have loaded. The home page opens
 * this screen for a tag the server marks private (self_visible); no call of the app marks one, so it is started here
 * as the home tile starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateListTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsMyImpressionsUnderTheTagAndOffersToWriteAnother() {
        Person me = Users.signUp(Backend.start(), "13913130001").getPerson();
        ImpressionTag tag = Seed.tag(me, "Secret");
        Seed.impression(me, tag, "Sings in the shower");
        Seed.impression(me, tag, "Eats cereal at night");
        Seed.impression(me, Seed.tag(me, "Open"), "Waves at strangers");
        MainActivity main = Screens.start(MainActivity.class, null);

        PrivateImpressionListActivity.start(main, tag);
        PrivateImpressionListActivity list = Screens.start(PrivateImpressionListActivity.class,
                shadowOf(main).getNextStartedActivity());
        View publish = list.findViewById(R.id.text_publish);
        RecyclerView rows = Screens.find(list.getSupportFragmentManager().getFragments(),
                TagsPersonsImpressionListFragment.class).getView().findViewById(R.id.recycler_view);
        Backend.await(() -> Screens.rowTexts(rows).size() == 2);
        assertEquals(Arrays.asList("Eats cereal at night", "Sings in the shower"), Screens.rowTexts(rows));

        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(ImpressionPublishActivity.class.getName(), write.getComponent().getClassName());
        ImpressionPublishActivity publishScreen = Screens.start(ImpressionPublishActivity.class, write);
        assertEquals("Secret", ((android.widget.TextView) publishScreen.findViewById(R.id.text_tag_name)).getText().toString());
    }
}
