/*
 * Binds and releases the view fields of ProfileAddActivity. The constructor looks up each view by
 * id under a root view, casts it to the declared type and stores it in the activity's
 * package-visible fields. Each lookup carries the field name, so a missing or wrongly typed view
 * fails with that name in the error. unbind nulls every bound field and can run only once per
 * binding.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileAddActivity_ViewBinding implements Unbinder {
  private ProfileAddActivity target;

  @UiThread
  public ProfileAddActivity_ViewBinding(ProfileAddActivity target) {
    // Uses the window's decor view as the root, so it must be called after setContentView to find
    // the layout's views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileAddActivity_ViewBinding(ProfileAddActivity target, View source) {
    this.target = target;

    target.mImageViewUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mImageViewUserAvatar'", CircleImageView.class);
    target.mIconTextAvatarStatus = Utils.findRequiredViewAsType(source, R.id.icon_text_avatar_status, "field 'mIconTextAvatarStatus'", IconFontTextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameText'", EditText.class);
    target.mBirthdayDateText = Utils.findRequiredViewAsType(source, R.id.birthday_date, "field 'mBirthdayDateText'", TextView.class);
    target.mUserAreaText = Utils.findRequiredViewAsType(source, R.id.user_area_default, "field 'mUserAreaText'", TextView.class);
    target.mTextViewAvatarDesc = Utils.findRequiredViewAsType(source, R.id.text_avatar_desc, "field 'mTextViewAvatarDesc'", TextView.class);
    target.mTextViewAvatarText = Utils.findRequiredViewAsType(source, R.id.text_avatar_text, "field 'mTextViewAvatarText'", TextView.class);
    target.mSexMaleButton = Utils.findRequiredViewAsType(source, R.id.sex_male, "field 'mSexMaleButton'", RadioButton.class);
    target.mSexFemaleButton = Utils.findRequiredViewAsType(source, R.id.sex_female, "field 'mSexFemaleButton'", RadioButton.class);
    target.mChooseSexGroup = Utils.findRequiredViewAsType(source, R.id.choose_sex, "field 'mChooseSexGroup'", RadioGroup.class);
    target.mCompleteButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'mCompleteButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileAddActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what marks this binding as used.
    this.target = null;

    target.mImageViewUserAvatar = null;
    target.mIconTextAvatarStatus = null;
    target.mNameText = null;
    target.mBirthdayDateText = null;
    target.mUserAreaText = null;
    target.mTextViewAvatarDesc = null;
    target.mTextViewAvatarText = null;
    target.mSexMaleButton = null;
    target.mSexFemaleButton = null;
    target.mChooseSexGroup = null;
    target.mCompleteButton = null;
  }
}
