/*
 * Starts and tracks the screens the impression tests use, navigates Main to its feed pages, and
 * finds rows and fragments. start adds each ActivityController to the static STARTED list, and
 * closeAll drains it after every test, since the list outlives a test. Row lookups lay lists out
 * on a tall fixed area so many rows become children at once, and wait with Backend.await until
 * server data shows up. Fragment and row lookups throw AssertionError instead of returning null,
 * so a missing screen fails the test at the lookup.
 */
package com.renrilin.pyyx.impress;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MainActivity;
import com.renrilin.pyyx.testing.Backend;
import com.renrilin.widget.LoadingProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fragment.ImpressionContainerFragment;

/** Main's screens as a user reaches them, and the rows of their lists. */
final class Screens {
    /**
     * Oldest first; closeAll walks it backwards so the newest screen ends first.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /** Starts the screen as the system would (created, started, resumed); closeAll ends it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Added before setup, so a screen whose setup throws is still ended by closeAll.
        STARTED.add(controller);
        // setup takes the screen through create, start, resume and visible before returning it.
        return controller.setup().get();
    }

    /**
     * Ends the screens a test started, newest first, so that none of them stays subscribed to the app's events
     * or shows a window in the next test (the host keeps the app's classes between tests).
     */
    static void closeAll() {
        // The app's one progress dialog outlives the screen that showed it.
        LoadingProgressDialog.dismissDialog();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            // Screens already destroyed are skipped, so each goes through teardown only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Emptied so the next test starts with no screens on record.
        STARTED.clear();
    }

    /** Opens Main, picks its impression tab and the given page of it (0 hot, 1 friends); returns the page's list. */
    static RecyclerView openFeed(Class<? extends Fragment> page, int position) {
        // Started through start, so closeAll ends Main as well.
        MainActivity main = start(MainActivity.class, null);
        // Switches Main to its impression tab; the container fragment is then in Main's manager.
        main.findViewById(R.id.layout_impression).performClick();
        Fragment container = find(main.getSupportFragmentManager().getFragments(), ImpressionContainerFragment.class);
        ((ViewPager) container.getView().findViewById(R.id.childFragmentViewPager)).setCurrentItem(position);
        // The page fragment lives in the container's child manager, where its ViewPager hosts it,
        // and is found by type rather than by position.
        Fragment feed = find(container.getChildFragmentManager().getFragments(), page);
        return feed.getView().findViewById(R.id.recycler_view);
    }

    /** The feed's row showing the given text, laid out. */
    static View row(RecyclerView list, String text) {
        return row(list, R.id.text_content, text);
    }

    static View row(RecyclerView list, int textId, String text) {
        // Each poll walks every adapter position until the text is among laid-out rows; await
        // repeats the scan until the server's data has arrived.
        Backend.await(() -> {
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                if (rowTexts(list, textId).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        // After the wait the row is among the current children; the text must match exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(textId);
            if (content != null && text.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        // Reached only if the row left the children between the wait and this scan.
        throw new AssertionError("no row " + text);
    }

    static List<String> rowTexts(RecyclerView list) {
        return rowTexts(list, R.id.text_content);
    }

    static List<String> rowTexts(RecyclerView list, int textId) {
        // Laid out first, so the children reflect the adapter's latest data.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // Hidden or missing text views are skipped, so rows whose field is not shown add no
            // empty string.
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Lays the list out tall enough for every row (the rows' own heights; Robolectric draws no screen). */
    static void layout(RecyclerView list) {
        // A width of 1080 matches a 360dp screen at xxhdpi (360 x 3 = 1080); the 20000 height
        // leaves room for long lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The first fragment of the type in the manager or any child manager. */
    static <T> T findDeep(FragmentManager manager, Class<T> type) {
        // Depth first in manager order: a fragment is checked, then its children, before the next
        // sibling.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only added fragments are searched inside.
            if (fragment.isAdded()) {
                try {
                    // A subtree without the type throws AssertionError, which is caught so the
                    // search goes on with the siblings.
                    return findDeep(fragment.getChildFragmentManager(), type);
                } catch (AssertionError notThere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches only the given list, not child managers; the first match wins.
     */
    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
