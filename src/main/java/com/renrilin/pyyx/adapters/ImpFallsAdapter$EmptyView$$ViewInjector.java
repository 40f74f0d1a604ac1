/*
 * Binds the empty-state holder's single text field to the empty_list_view_desc view, failing with
 * the quoted description if it is missing; reset clears that field again.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpFallsAdapter$EmptyView$$ViewInjector<T extends ImpFallsAdapter.EmptyView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_list_view_desc, "field 'emptyHintTv'");
        target.emptyHintTv = finder.castView(view, R.id.empty_list_view_desc, "field 'emptyHintTv'");
    }

    @Override
    public void reset(T target) {
        target.emptyHintTv = null;
    }
}
