/*
 * Binds the fragment's view fields to the views of its inflated layout, and clears them again
 * afterwards. inject looks up eight ids in the given source, casts each view to its field's type
 * and assigns it. reset sets the same eight fields back to null, so calls pair up as one inject
 * and then one reset.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

public class ImpressionHomeFragment$$ViewInjector<T extends ImpressionHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup passes the field description, so an id absent from the source fails with
   * a message that names the field instead of leaving a null behind. The next call casts the found
   * view to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_add_tag_warning, "field 'mLayoutAddTagWarning'");
    target.mLayoutAddTagWarning = finder.castView(view, R.id.layout_add_tag_warning, "field 'mLayoutAddTagWarning'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'mTextTips'");
    target.mTextTips = finder.castView(view, R.id.text_tips, "field 'mTextTips'");
    view = finder.findRequiredView(source, R.id.layout_chat_add_friend, "field 'mLayoutChatAddFriend'");
    target.mLayoutChatAddFriend = finder.castView(view, R.id.layout_chat_add_friend, "field 'mLayoutChatAddFriend'");
    view = finder.findRequiredView(source, R.id.layout_real_name_chat, "field 'mLayoutRealNameChat'");
    target.mLayoutRealNameChat = finder.castView(view, R.id.layout_real_name_chat, "field 'mLayoutRealNameChat'");
    view = finder.findRequiredView(source, R.id.layout_anonymous_name_chat, "field 'mLayoutAnonymousNameChat'");
    target.mLayoutAnonymousNameChat = finder.castView(view, R.id.layout_anonymous_name_chat, "field 'mLayoutAnonymousNameChat'");
    view = finder.findRequiredView(source, R.id.layout_add_friend, "field 'mLayoutAddFriend'");
    target.mLayoutAddFriend = finder.castView(view, R.id.layout_add_friend, "field 'mLayoutAddFriend'");
  }

  /**
   * Nulls every field that inject assigned, so the target keeps no references to views of a layout
   * that is gone.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLayoutAddTagWarning = null;
    target.mTextTips = null;
    target.mLayoutChatAddFriend = null;
    target.mLayoutRealNameChat = null;
    target.mLayoutAnonymousNameChat = null;
    target.mLayoutAddFriend = null;
  }
}
