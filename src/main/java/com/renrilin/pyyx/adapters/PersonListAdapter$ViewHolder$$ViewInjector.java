/*
 * Looks up the eight child views of a person list row by id and assigns each one, cast to the
 * field's type, into a PersonListAdapter.ViewHolder. Reset sets the same eight fields back to
 * null, so the holder keeps no reference to the row's views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonListAdapter$ViewHolder$$ViewInjector<T extends PersonListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the row layout lacks one of these ids, the call fails and the
    // quoted string names the field in the resulting error.
    view = finder.findRequiredView(source, R.id.friend_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.friend_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'name'");
    target.name = finder.castView(view, R.id.friend_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.friend_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.friend_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'signature'");
    target.signature = finder.castView(view, R.id.user_signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'tagContainer'");
    target.tagContainer = finder.castView(view, R.id.tag_container, "field 'tagContainer'");
    view = finder.findRequiredView(source, R.id.imp_layout, "field 'impLayout'");
    target.impLayout = finder.castView(view, R.id.imp_layout, "field 'impLayout'");
    view = finder.findRequiredView(source, R.id.imp_content_tv, "field 'impText'");
    target.impText = finder.castView(view, R.id.imp_content_tv, "field 'impText'");
    view = finder.findRequiredView(source, R.id.imp_image_iv, "field 'impImage'");
    target.impImage = finder.castView(view, R.id.imp_image_iv, "field 'impImage'");
  }

  /**
   * Clearing every field lets the holder drop the old view hierarchy.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.signature = null;
    target.tagContainer = null;
    target.impLayout = null;
    target.impText = null;
    target.impImage = null;
  }
}
