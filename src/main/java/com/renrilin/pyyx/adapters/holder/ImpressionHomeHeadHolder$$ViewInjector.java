/*
 * Binds each view field of ImpressionHomeHeadHolder to the view with the matching resource id
 * inside source, and later clears those fields. inject looks up each id with findRequiredView; the
 * quoted field name is the label used in the error when a required view is missing. castView then
 * converts the view to the field's declared type. reset nulls exactly the nineteen fields that
 * inject assigns, so a field added to the holder must be added to both methods.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpressionHomeHeadHolder$$ViewInjector<T extends ImpressionHomeHeadHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up and assigned on its own, so the order of the pairs does not matter;
   * mTextStatus comes last here even though the holder declares it fourth.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_imp_home_header, "field 'mLayoutHead'");
    target.mLayoutHead = finder.castView(view, R.id.layout_imp_home_header, "field 'mLayoutHead'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAge'");
    target.mTextSexAge = finder.castView(view, R.id.text_sex_age, "field 'mTextSexAge'");
    view = finder.findRequiredView(source, R.id.text_location, "field 'mTextLocation'");
    target.mTextLocation = finder.castView(view, R.id.text_location, "field 'mTextLocation'");
    view = finder.findRequiredView(source, R.id.layout_last_activity, "field 'mLayoutLastActivity'");
    target.mLayoutLastActivity = finder.castView(view, R.id.layout_last_activity, "field 'mLayoutLastActivity'");
    view = finder.findRequiredView(source, R.id.layout_stealth, "field 'mLayoutStealth'");
    target.mLayoutStealth = finder.castView(view, R.id.layout_stealth, "field 'mLayoutStealth'");
    view = finder.findRequiredView(source, R.id.text_last_activity, "field 'mTextLastActivity'");
    target.mTextLastActivity = finder.castView(view, R.id.text_last_activity, "field 'mTextLastActivity'");
    view = finder.findRequiredView(source, R.id.button_edit_profile, "field 'mButtonEditProfile'");
    target.mButtonEditProfile = finder.castView(view, R.id.button_edit_profile, "field 'mButtonEditProfile'");
    view = finder.findRequiredView(source, R.id.button_common_friend, "field 'mButtonCommonFriend'");
    target.mButtonCommonFriend = finder.castView(view, R.id.button_common_friend, "field 'mButtonCommonFriend'");
    view = finder.findRequiredView(source, R.id.button_praise, "field 'mButtonPraise'");
    target.mButtonPraise = finder.castView(view, R.id.button_praise, "field 'mButtonPraise'");
    view = finder.findRequiredView(source, R.id.layout_heart, "field 'mLayoutHeart'");
    target.mLayoutHeart = finder.castView(view, R.id.layout_heart, "field 'mLayoutHeart'");
    view = finder.findRequiredView(source, R.id.layout_impression_friend, "field 'mLayoutImpressionFriend'");
    target.mLayoutImpressionFriend = finder.castView(view, R.id.layout_impression_friend, "field 'mLayoutImpressionFriend'");
    view = finder.findRequiredView(source, R.id.layout_friend, "field 'mLayoutFriend'");
    target.mLayoutFriend = finder.castView(view, R.id.layout_friend, "field 'mLayoutFriend'");
    view = finder.findRequiredView(source, R.id.text_friend, "field 'mTextFriend'");
    target.mTextFriend = finder.castView(view, R.id.text_friend, "field 'mTextFriend'");
    view = finder.findRequiredView(source, R.id.text_online_friend_number, "field 'mTextOnlineFriendNumber'");
    target.mTextOnlineFriendNumber = finder.castView(view, R.id.text_online_friend_number, "field 'mTextOnlineFriendNumber'");
    // mLayoutInfo is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.layout_info, "field 'mLayoutInfo'");
    target.mLayoutInfo = view;
    view = finder.findRequiredView(source, R.id.button_who_see_me, "field 'mButtonWhoSeeMe'");
    target.mButtonWhoSeeMe = finder.castView(view, R.id.button_who_see_me, "field 'mButtonWhoSeeMe'");
    // mViewFriendAccessPoint is also a plain View and is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_friend_access_point, "field 'mViewFriendAccessPoint'");
    target.mViewFriendAccessPoint = view;
    view = finder.findRequiredView(source, R.id.text_status, "field 'mTextStatus'");
    target.mTextStatus = finder.castView(view, R.id.text_status, "field 'mTextStatus'");
  }

  /**
   * Drops every reference that inject set, so the holder no longer points at views of a layout
   * that is being torn down; call it only after inject, since afterwards each field is null until
   * the next inject.
   */
  @Override public void reset(T target) {
    target.mLayoutHead = null;
    target.mImageAvatar = null;
    target.mTextSexAge = null;
    target.mTextLocation = null;
    target.mLayoutLastActivity = null;
    target.mLayoutStealth = null;
    target.mTextLastActivity = null;
    target.mButtonEditProfile = null;
    target.mButtonCommonFriend = null;
    target.mButtonPraise = null;
    target.mLayoutHeart = null;
    target.mLayoutImpressionFriend = null;
    target.mLayoutFriend = null;
    target.mTextFriend = null;
    target.mTextOnlineFriendNumber = null;
    target.mLayoutInfo = null;
    target.mButtonWhoSeeMe = null;
    target.mViewFriendAccessPoint = null;
    target.mTextStatus = null;
  }
}
