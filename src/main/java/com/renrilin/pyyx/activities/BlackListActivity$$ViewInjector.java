/*
 * Binds the black-list screen's list and swipe-refresh layout into the activity's fields on
 * inject, and clears both on reset. Each field is looked up by id as a required view and then cast
 * to the field's type, with the field name passed as the description used for lookup errors.
 */
package com.renrilin.pyyx.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.renrilin.pyyx.R;

public class BlackListActivity$$ViewInjector<T extends BlackListActivity> implements ButterKnife.Injector<T>{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_black, "field 'mListBlack'");
        target.mListBlack = finder.castView(view, R.id.list_black, "field 'mListBlack'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout_black_list, "field 'mRefreshLayoutBlackList'");
        target.mRefreshLayoutBlackList = finder.castView(view, R.id.refresh_layout_black_list, "field 'mRefreshLayoutBlackList'");
    }

    @Override
    public void reset(T target) {
        target.mListBlack = null;
        target.mRefreshLayoutBlackList = null;
    }
}
