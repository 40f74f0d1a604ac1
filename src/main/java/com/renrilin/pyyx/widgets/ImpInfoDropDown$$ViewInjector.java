/*
 * Binds the five TextViews of ImpInfoDropDown to views in its inflated layout and unbinds them
 * again. inject looks up each id in source, fails when an id is missing, and casts the found view
 * into the matching field; reset nulls the same fields.
 */
package com.renrilin.pyyx.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpInfoDropDown$$ViewInjector<T extends ImpInfoDropDown> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field description only serves the error raised when the view is missing or of
        // the wrong type.
        view = finder.findRequiredView(source, R.id.visit_user_count, "field 'visitUserCount'");
        target.visitUserCount = finder.castView(view, R.id.visit_user_count, "field 'visitUserCount'");
        view = finder.findRequiredView(source, R.id.visit_count, "field 'visitCount'");
        target.visitCount = finder.castView(view, R.id.visit_count, "field 'visitCount'");
        view = finder.findRequiredView(source, R.id.wechat_visit_user_count, "field 'wechatVisitUserCount'");
        target.wechatVisitUserCount = finder.castView(view, R.id.wechat_visit_user_count, "field 'wechatVisitUserCount'");
        view = finder.findRequiredView(source, R.id.wechat_visit_count, "field 'wechatVisitCount'");
        target.wechatVisitCount = finder.castView(view, R.id.wechat_visit_count, "field 'wechatVisitCount'");
        view = finder.findRequiredView(source, R.id.moments, "field 'moments'");
        target.moments = finder.castView(view, R.id.moments, "field 'moments'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields inject filled, so the target holds no views after reset.
        target.visitUserCount = null;
        target.visitCount = null;
        target.wechatVisitUserCount = null;
        target.wechatVisitCount = null;
        target.moments = null;
    }
}
