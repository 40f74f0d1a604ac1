/*
 * Binds SetFragment's settings screen from a source view. inject finds each required view by id
 * and stores four of them in the target's fields: checkUpdateBtn, zgmLink, aboutBtn and
 * versionInfoTv. It gives eight rows debounced click listeners that call the matching handler;
 * three of those rows are also stored fields, and versionInfoTv is stored but not clickable. reset
 * nulls only the four fields.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

public class SetFragment$$ViewInjector<T extends SetFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup feeds both the field and the click listener for this view.
        view = finder.findRequiredView(source, R.id.check_update_layout, "field 'checkUpdateBtn' and method 'onCheckUpdateClick'");
        target.checkUpdateBtn = finder.castView(view, R.id.check_update_layout, "field 'checkUpdateBtn'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCheckUpdateClick();
            }
        });
        view = finder.findRequiredView(source, R.id.zgm_layout, "field 'zgmLink' and method 'onZgmClick'");
        target.zgmLink = finder.castView(view, R.id.zgm_layout, "field 'zgmLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onZgmClick();
            }
        });
        view = finder.findRequiredView(source, R.id.about_layout, "field 'aboutBtn' and method 'onAboutClick'");
        target.aboutBtn = finder.castView(view, R.id.about_layout, "field 'aboutBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAboutClick();
            }
        });
        // versionInfoTv only displays the version text, so it gets no listener.
        view = finder.findRequiredView(source, R.id.version_info, "field 'versionInfoTv'");
        target.versionInfoTv = finder.castView(view, R.id.version_info, "field 'versionInfoTv'");
        view = finder.findRequiredView(source, R.id.question_layout, "method 'onQuestionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onQuestionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.feed_back_layout, "method 'onFeedbackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onFeedbackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.invite_friend_layout, "method 'inviteFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.inviteFriend();
            }
        });
        view = finder.findRequiredView(source, R.id.software_set_btn, "method 'openPushMessageSettingActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openPushMessageSettingActivity();
            }
        });
        // logout only opens a confirmation dialog; the logout message is posted from the dialog's
        // positive button.
        view = finder.findRequiredView(source, R.id.logout_btn, "method 'logout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.logout();
            }
        });
    }

    /**
     * The click listeners stay attached to the views, because only the field references are
     * cleared here.
     */
    @Override public void reset(T target) {
        target.checkUpdateBtn = null;
        target.zgmLink = null;
        target.aboutBtn = null;
        target.versionInfoTv = null;
    }
}
