/*
 * Binds PersonMainFragment's views from a source view. inject looks up the tab layout and view
 * pager by id and casts them into the target's fields. It also attaches debounced click listeners
 * that call goSearch and showPopMenu. reset clears only the two field references, and the click
 * listeners stay on their views.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

public class PersonMainFragment$$ViewInjector<T extends PersonMainFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the description string names the field or method that
        // needed the id, so the layout must contain every id used here.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.person_view_pager, "field 'personViewPager'");
        target.personViewPager = finder.castView(view, R.id.person_view_pager, "field 'personViewPager'");
        view = finder.findRequiredView(source, R.id.search_button, "method 'goSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add, "method 'showPopMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Only showPopMenu receives the clicked view, which it uses as the anchor for the
                // drop-down menu.
                target.showPopMenu(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.tabLayout = null;
        target.personViewPager = null;
    }
}
