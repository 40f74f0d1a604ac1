/*
 * Binds ProfileCommonViewHolder's twelve profile-row fields (five clickable row layouts, the
 * avatar image, the name, sex, birthday and area texts, and the anonymous-name row and text) to
 * views found under a given source view, and nulls them on unbind. Unlike the activity bindings,
 * there is no single-argument constructor, so the caller must supply the root to search.
 * ButterKnife.bind(this, activity) in the holder reaches this constructor with the activity's
 * decor view as the source. Each lookup is required and typed, so a missing id or a view of the
 * wrong class throws during binding.
 */
package com.renrilin.pyyx.activities.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileCommonViewHolder_ViewBinding implements Unbinder {
  private ProfileCommonViewHolder target;

  @UiThread
  public ProfileCommonViewHolder_ViewBinding(ProfileCommonViewHolder target, View source) {
    this.target = target;

    target.mLayoutAvatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'mLayoutAvatar'", RelativeLayout.class);
    target.mLayoutArea = Utils.findRequiredViewAsType(source, R.id.layout_item_area, "field 'mLayoutArea'", RelativeLayout.class);
    target.mLayoutUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'mLayoutUserName'", RelativeLayout.class);
    target.mLayoutUserSex = Utils.findRequiredViewAsType(source, R.id.item_user_sex, "field 'mLayoutUserSex'", RelativeLayout.class);
    target.mLayoutBirthday = Utils.findRequiredViewAsType(source, R.id.item_birthday, "field 'mLayoutBirthday'", RelativeLayout.class);
    // The avatar must be a CircleImageView in the layout, since the typed lookup checks that exact
    // class.
    target.mImageViewUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mImageViewUserAvatar'", CircleImageView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mTextViewUserSex'", TextView.class);
    target.mTextViewBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mTextViewBirthday'", TextView.class);
    target.mTextViewArea = Utils.findRequiredViewAsType(source, R.id.text_view_area, "field 'mTextViewArea'", TextView.class);
    target.mLayoutVestName = Utils.findRequiredViewAsType(source, R.id.item_user_vest_name, "field 'mLayoutVestName'", RelativeLayout.class);
    target.mTextViewVestName = Utils.findRequiredViewAsType(source, R.id.user_vest_name, "field 'mTextViewVestName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw rather than run again.
    this.target = null;

    // All twelve fields set by the constructor are nulled, so the holder keeps no view references
    // after unbinding.
    target.mLayoutAvatar = null;
    target.mLayoutArea = null;
    target.mLayoutUserName = null;
    target.mLayoutUserSex = null;
    target.mLayoutBirthday = null;
    target.mImageViewUserAvatar = null;
    target.mTextViewUserName = null;
    target.mTextViewUserSex = null;
    target.mTextViewBirthday = null;
    target.mTextViewArea = null;
    target.mLayoutVestName = null;
    target.mTextViewVestName = null;
  }
}
