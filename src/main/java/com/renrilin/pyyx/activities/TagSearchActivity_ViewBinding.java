/*
 * Finds the tag search screen's search view and its two lists in a root view, assigns them to the
 * activity's fields, and clears those fields in unbind(). No listeners are attached, so this
 * object keeps nothing besides the target.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.SearchView;
import com.renrilin.widget.RecyclerView;

public class TagSearchActivity_ViewBinding implements Unbinder {

    private TagSearchActivity target;

    @UiThread
    public TagSearchActivity_ViewBinding(TagSearchActivity target) {
        // Searches the window's decor view; each lookup throws if its id is missing or if the view
        // has the wrong type.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagSearchActivity_ViewBinding(TagSearchActivity target, View source) {
        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tag_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerSearchSuggest = Utils.findRequiredViewAsType(source, R.id.recycler_search_suggest, "field 'mRecyclerSearchSuggest'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagSearchActivity target = this.target;
        // A second unbind() finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mRecyclerView = null;
        target.mRecyclerSearchSuggest = null;
    }
}
