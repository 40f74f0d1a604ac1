/*
 * Binds the ten child views of a person row to a ViewHolderForPerson and clears them again. inject
 * runs once per holder, when the holder's constructor calls ButterKnife.inject. For each id it
 * looks up the view in the source, casts it to the field's declared type and stores it. reset
 * nulls exactly the same ten fields. Adding a field to the holder needs a matching lookup here and
 * a matching null in reset.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class PersonItemListAdapter$ViewHolderForPerson$$ViewInjector<T extends PersonItemListAdapter.ViewHolderForPerson> implements ButterKnife.Injector<T> {

  /**
   * The source view must contain all ten ids. A missing id makes findRequiredView fail, and a view
   * of the wrong type makes castView fail, with the field description in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The red point field is bound to the friend_update_count id, not to an id of its own name, so
    // the layout must give that id to a RedPointView.
    view = finder.findRequiredView(source, R.id.friend_update_count, "field 'redPointView'");
    target.redPointView = finder.castView(view, R.id.friend_update_count, "field 'redPointView'");
    view = finder.findRequiredView(source, R.id.imp_layout, "field 'impLayout'");
    target.impLayout = finder.castView(view, R.id.imp_layout, "field 'impLayout'");
    view = finder.findRequiredView(source, R.id.imp_content_tv, "field 'impText'");
    target.impText = finder.castView(view, R.id.imp_content_tv, "field 'impText'");
    view = finder.findRequiredView(source, R.id.imp_image_iv, "field 'impImage'");
    target.impImage = finder.castView(view, R.id.imp_image_iv, "field 'impImage'");
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'inviteButton'");
    target.inviteButton = finder.castView(view, R.id.btn_invite, "field 'inviteButton'");
  }

  /**
   * Each field set in inject is nulled here, so a reset holder must be injected again before any
   * bind reads it.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.signature = null;
    target.tagContainer = null;
    target.redPointView = null;
    target.impLayout = null;
    target.impText = null;
    target.impImage = null;
    target.inviteButton = null;
  }
}
