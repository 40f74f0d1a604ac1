package com.renrilin.pyyx.libraries;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewWithButtonHolder;
import com.renrilin.pyyx.adapters.recommend.RecommendEmptyData;
import com.renrilin.pyyx.adapters.recommend.RecommendEmptyViewHolder;
import com.renrilin.pyyx.testing.RouterReset;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertSame;

/** The tree's generated ButterKnife classes of both kinds bind the app's views through the ButterKnife stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ButterKnifeBindingTest {

    @BeforeClass
    public static void freshRouter() {
        RouterReset.clear();
    }

    @After
    public void clearRouter() {
        RouterReset.clear();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void viewInjectorFillsTheHolderAndItsClickReachesTheListener() {
        AtomicReference<View> clicked = new AtomicReference<>();
        EmptyViewWithButtonHolder holder = EmptyViewWithButtonHolder.create(new FrameLayout(app), clicked::set);
        View action = holder.itemView.findViewById(R.id.text_view_remind_action);
        action.performClick();
        assertSame(action, clicked.get());
    }

    @Test
    public void viewBindingFillsTheHolderAndOnBindWiresItsButtons() {
        View view = LayoutInflater.from(app).inflate(R.layout.layout_recommend_empty, null);
        AtomicReference<View> clicked = new AtomicReference<>();
        RecommendEmptyViewHolder holder = new RecommendEmptyViewHolder(view);
        holder.onBind(RecommendEmptyData.newInstance(clicked::set, v -> { }));
        View home = view.findViewById(R.id.button_go_home_page);
        home.performClick();
        assertSame(home, clicked.get());
    }
}
