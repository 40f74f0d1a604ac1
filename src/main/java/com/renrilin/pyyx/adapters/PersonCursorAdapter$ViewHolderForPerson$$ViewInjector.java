/*
 * Fills a PersonCursorAdapter.ViewHolderForPerson with the ten views of a person row, and empties
 * it again. inject walks the ids in a fixed order, looks each one up in source as a required view,
 * casts it to the type its field declares (CircleImageView, TextView, LinearLayout, RedPointView,
 * RelativeLayout, ImageView or Button) and assigns it. reset nulls the same ten fields, dropping
 * the holder's references to the row's views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.RedPointView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonCursorAdapter$ViewHolderForPerson$$ViewInjector<T extends PersonCursorAdapter.ViewHolderForPerson> implements ButterKnife.Injector<T> {
  /**
   * source is the row view handed to ButterKnife.inject by the holder's constructor. If an id is
   * missing or its view has another type, the lookup or cast throws; fields assigned before that
   * point keep their values and the rest stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_avatar, "field 'avatar'");
    target.avatar = (CircleImageView) finder.castView(view, R.id.friend_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.friend_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.friend_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.friend_desc, "field 'desc'");
    target.desc = (TextView) finder.castView(view, R.id.friend_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'signature'");
    target.signature = (TextView) finder.castView(view, R.id.user_signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.tag_container, "field 'tagContainer'");
    target.tagContainer = (LinearLayout) finder.castView(view, R.id.tag_container, "field 'tagContainer'");
    // The id friend_update_count backs the red point field, so the layout must declare that id on
    // a RedPointView or the cast fails.
    view = finder.findRequiredView(source, R.id.friend_update_count, "field 'redPointView'");
    target.redPointView = (RedPointView) finder.castView(view, R.id.friend_update_count, "field 'redPointView'");
    view = finder.findRequiredView(source, R.id.imp_layout, "field 'impLayout'");
    target.impLayout = (RelativeLayout) finder.castView(view, R.id.imp_layout, "field 'impLayout'");
    view = finder.findRequiredView(source, R.id.imp_content_tv, "field 'impText'");
    target.impText = (TextView) finder.castView(view, R.id.imp_content_tv, "field 'impText'");
    view = finder.findRequiredView(source, R.id.imp_image_iv, "field 'impImage'");
    target.impImage = (ImageView) finder.castView(view, R.id.imp_image_iv, "field 'impImage'");
    view = finder.findRequiredView(source, R.id.btn_invite, "field 'inviteButton'");
    target.inviteButton = (Button) finder.castView(view, R.id.btn_invite, "field 'inviteButton'");
  }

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
