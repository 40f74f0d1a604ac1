package com.renrilin.pyyx.impress;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.pyyx.testing.Users;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fragment.FriendImpressionFragment;
import fragment.ImpressionContainerFragment;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: Main's impression tab, friend page, lists what was written about my friend, newest first. */
@RunWith(RobolectricTestRunner.class)
public class FriendFeedTest {

    @Test
    public void theFriendTabListsImpressionsAboutMyFriend() {
        StubServer server = Backend.start();
        User friendUser = Users.signUp(server, "13944440001");
        Person friend = friendUser.getPerson();
        Users.befriend(Users.signUp(server, "13944440002"), friendUser);
        ImpressionTag tag = Seed.tag(friend, "Patient");
        Seed.impression(friend, tag, "Waits for everyone");
        Seed.impression(friend, tag, "Never hurries");

        RecyclerView list = openFeed(FriendImpressionFragment.class, 1);
        Backend.await(() -> rowTexts(list).size() >= 2);
        List<String> texts = rowTexts(list);
        assertEquals("Never hurries", texts.get(0));
        assertEquals("Waits for everyone", texts.get(1));
    }

    /** Opens Main, picks its impression tab and the given page of it (0 hot, 1 friends); returns the page's list. */
    static RecyclerView openFeed(Class<? extends Fragment> page, int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_impression).performClick();
        Fragment container = find(main.getSupportFragmentManager().getFragments(), ImpressionContainerFragment.class);
        ((ViewPager) container.getView().findViewById(R.id.childFragmentViewPager)).setCurrentItem(position);
        Fragment feed = find(container.getChildFragmentManager().getFragments(), page);
        return feed.getView().findViewById(R.id.recycler_view);
    }

    /** The feed's row showing the given text, laid out. */
    static View row(RecyclerView list, String text) {
        Backend.await(() -> rowTexts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.text_content);
            if (content != null && text.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static List<String> rowTexts(RecyclerView list) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.text_content);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Lays the list out tall enough for every row (the rows' own heights; Robolectric draws no screen). */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
