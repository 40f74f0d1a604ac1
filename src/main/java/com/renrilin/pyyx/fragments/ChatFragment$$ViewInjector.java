/*
 * Binds the four view fields that ChatFragment reads from its layout and clears them again. inject
 * finds each view by resource id through the Finder and casts it into the target's field;
 * findRequiredView fails with the quoted field description if a view is absent. reset nulls the
 * same four fields.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.renrilin.pyyx.R;

public class ChatFragment$$ViewInjector<T extends ChatFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chat_list_view, "field 'mChatListView'");
        target.mChatListView = finder.castView(view, R.id.chat_list_view, "field 'mChatListView'");
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.top_bar_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.main_header, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.main_header, "field 'titleLayout'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'refreshLayout'");
    }

    /**
     * Nulls exactly the fields inject set, in the same order, so the fragment keeps no references
     * to those views.
     */
    @Override public void reset(T target) {
        target.mChatListView = null;
        target.titleTv = null;
        target.titleLayout = null;
        target.refreshLayout = null;
    }
}
