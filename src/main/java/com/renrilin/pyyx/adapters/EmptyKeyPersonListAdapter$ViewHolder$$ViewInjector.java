/*
 * Generated Butter Knife binder that fills the four view fields of the person row holder from its
 * inflated layout and clears them again on reset.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class EmptyKeyPersonListAdapter$ViewHolder$$ViewInjector<T extends EmptyKeyPersonListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by id as a required view, so a layout missing one of these ids fails
    // during inject; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.person_name, "field 'personName'");
    target.personName = finder.castView(view, R.id.person_name, "field 'personName'");
    view = finder.findRequiredView(source, R.id.recommend_desc, "field 'recommendDesc'");
    target.recommendDesc = finder.castView(view, R.id.recommend_desc, "field 'recommendDesc'");
    view = finder.findRequiredView(source, R.id.common_friends, "field 'commonFriends'");
    target.commonFriends = finder.castView(view, R.id.common_friends, "field 'commonFriends'");
  }

  @Override public void reset(T target) {
    // Dropping the references lets the row's views be released.
    target.avatar = null;
    target.personName = null;
    target.recommendDesc = null;
    target.commonFriends = null;
  }
}
