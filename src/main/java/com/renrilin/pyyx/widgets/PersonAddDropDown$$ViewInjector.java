/*
 * Binds the popup's two menu TextViews from its content view by resource id. findRequiredView
 * fails when an id is absent, and castView checks the type. The description strings are used only
 * in those failure messages.
 */
package com.renrilin.pyyx.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonAddDropDown$$ViewInjector<T extends PersonAddDropDown> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_add_friend, "field 'addFriend'");
        target.addFriend = (TextView) finder.castView(view, R.id.item_add_friend, "field 'addFriend'");
        view = (View) finder.findRequiredView(source, R.id.item_recommend_friend, "field 'recommendFriend'");
        target.recommendFriend = (TextView) finder.castView(view, R.id.item_recommend_friend, "field 'recommendFriend'");
    }

    @Override
    public void reset(T target) {
        // Drops both view references so the target no longer holds the inflated views.
        target.addFriend = null;
        target.recommendFriend = null;
    }
}
