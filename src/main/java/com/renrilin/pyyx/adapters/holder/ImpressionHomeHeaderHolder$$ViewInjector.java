/*
 * Connects the header holder's view fields to the views with matching ids inside the source, and
 * disconnects them again. inject looks up each id through the finder, casts the view to the
 * field's type and stores it on the target. The praise button view also gets a click listener that
 * calls the target's startPraiseAnim. reset sets every field inject assigned back to null. The
 * holder's fields are unusable until inject has run, which the holder's constructor triggers
 * through ButterKnife.inject.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrilin.pyyx.R;

/**
 * T is bounded by the holder class, so each assignment writes straight into the holder's
 * package-visible fields.
 */
public class ImpressionHomeHeaderHolder$$ViewInjector<T extends ImpressionHomeHeaderHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted description names
    // the field in that error, and castView uses it too when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.imp_detail_header_layout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.imp_detail_header_layout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.person_avatar, "field 'personAvatar'");
    target.personAvatar = finder.castView(view, R.id.person_avatar, "field 'personAvatar'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'userSignature'");
    target.userSignature = finder.castView(view, R.id.user_signature, "field 'userSignature'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.btn_edit, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'addFriendBtn'");
    target.addFriendBtn = finder.castView(view, R.id.btn_add_friend, "field 'addFriendBtn'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'chatBtn'");
    target.chatBtn = finder.castView(view, R.id.btn_chat, "field 'chatBtn'");
    view = finder.findRequiredView(source, R.id.btn_edit_profile, "field 'editProfileBtn'");
    target.editProfileBtn = finder.castView(view, R.id.btn_edit_profile, "field 'editProfileBtn'");
    view = finder.findRequiredView(source, R.id.btn_share_small, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.btn_share_small, "field 'shareBtn'");
    // One view serves both a field and a click method, so its description names both of them.
    view = finder.findRequiredView(source, R.id.btn_praise, "field 'praiseBtn' and method 'startPraiseAnim'");
    target.praiseBtn = finder.castView(view, R.id.btn_praise, "field 'praiseBtn'");
    // doClick receives only the clicks that the debouncing base class lets through. It ignores the
    // clicked view and always calls startPraiseAnim on the captured target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startPraiseAnim();
        }
      });
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'");
    target.heartLayout = finder.castView(view, R.id.heart_layout, "field 'heartLayout'");
    view = finder.findRequiredView(source, R.id.imp_info_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.imp_info_scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.imp_info_container, "field 'barContainer'");
    target.barContainer = finder.castView(view, R.id.imp_info_container, "field 'barContainer'");
    view = finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAge'");
    target.mTextSexAge = finder.castView(view, R.id.text_sex_age, "field 'mTextSexAge'");
    view = finder.findRequiredView(source, R.id.text_location, "field 'mTextLocation'");
    target.mTextLocation = finder.castView(view, R.id.text_location, "field 'mTextLocation'");
  }

  /**
   * Clears the same fourteen fields that inject sets, so the holder no longer references the
   * views. Any later call that touches a view would then hit a null field.
   */
  @Override public void reset(T target) {
    target.headerLayout = null;
    target.personAvatar = null;
    target.userSignature = null;
    target.editBtn = null;
    target.addFriendBtn = null;
    target.chatBtn = null;
    target.editProfileBtn = null;
    target.shareBtn = null;
    target.praiseBtn = null;
    target.heartLayout = null;
    target.scrollView = null;
    target.barContainer = null;
    target.mTextSexAge = null;
    target.mTextLocation = null;
  }
}
