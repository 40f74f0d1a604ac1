/*
 * Copies views out of a layout into the fields of an ImpCommonInterestFragment. inject looks up
 * fourteen ids in the source, each through findRequiredView with a field description, and casts
 * most results to the field's type; the like and dislike buttons are stored as plain View. reset
 * sets the same fourteen fields back to null. The fragment calls ButterKnife.inject in
 * onViewCreated, right after its layout is inflated, so the fields are filled only from that point
 * on.
 */
package com.renrilin.pyyx.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpCommonInterestFragment$$ViewInjector<T extends com.renrilin.pyyx.fragments.ImpCommonInterestFragment> implements
    ButterKnife.Injector<T> {

  /**
   * Every lookup is required: the ButterKnife finder throws when an id is not found, so a layout
   * missing any of these ids fails here instead of leaving a null field. The description string
   * only labels the field in that error. Source is whatever the caller passed, which in
   * onViewCreated is the fragment's root view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewlayer, "field \'mViewLayer\'");
    target.mViewLayer = finder.castView(view, R.id.viewlayer, "field \'mViewLayer\'");
    view = finder.findRequiredView(source, R.id.layout_action, "field \'mRelativeLayout\'");
    target.mRelativeLayout = finder.castView(view, R.id.layout_action, "field \'mRelativeLayout\'");
    // The dislike and like fields are declared as View, so the found view is assigned directly
    // with no castView step.
    view = finder.findRequiredView(source, R.id.button_dislike, "field \'mButtonDislike\'");
    target.mButtonDislike = view;
    view = finder.findRequiredView(source, R.id.button_like, "field \'mButtonLike\'");
    target.mButtonLike = view;
    view = finder.findRequiredView(source, R.id.text_input, "field \'mTextViewInput\'");
    target.mTextViewInput = finder.castView(view, R.id.text_input, "field \'mTextViewInput\'");
    view = finder.findRequiredView(source, R.id.image_ripple_avatar, "field \'mAvatarRipple\'");
    target.mAvatarRipple = finder.castView(view, R.id.image_ripple_avatar, "field \'mAvatarRipple\'");
    view = finder.findRequiredView(source, R.id.text_message, "field \'mTextViewRest\'");
    target.mTextViewRest = finder.castView(view, R.id.text_message, "field \'mTextViewRest\'");
    view = finder.findRequiredView(source, R.id.text_description, "field \'mTextViewRestTime\'");
    target.mTextViewRestTime = finder.castView(view, R.id.text_description, "field \'mTextViewRestTime\'");
    view = finder.findRequiredView(source, R.id.text_filter, "field \'mTextViewFilter\'");
    target.mTextViewFilter = finder.castView(view, R.id.text_filter, "field \'mTextViewFilter\'");
    view = finder.findRequiredView(source, R.id.image_owner_avatar, "field \'mOwnerAvatar\'");
    target.mOwnerAvatar = finder.castView(view, R.id.image_owner_avatar, "field \'mOwnerAvatar\'");
    view = finder.findRequiredView(source, R.id.ripple_top_star, "field \'mTopStar\'");
    target.mTopStar = finder.castView(view, R.id.ripple_top_star, "field \'mTopStar\'");
    view = finder.findRequiredView(source, R.id.ripple_bottom_left_star, "field \'mBottomLeftStar\'");
    target.mBottomLeftStar = finder.castView(view, R.id.ripple_bottom_left_star, "field \'mBottomLeftStar\'");
    view = finder.findRequiredView(source, R.id.ripple_bottom_right_star, "field \'mBottomRightStar\'");
    target.mBottomRightStar = finder.castView(view, R.id.ripple_bottom_right_star, "field \'mBottomRightStar\'");
    view = finder.findRequiredView(source, R.id.image_loading, "field \'mImageViewLoading\'");
    target.mImageViewLoading = finder.castView(view, R.id.image_loading, "field \'mImageViewLoading\'");
  }

  /**
   * Clears every field that inject filled, so the fragment no longer holds the views; calls on
   * those fields would fail until inject runs again.
   */
  @Override public void reset(T target) {
    target.mViewLayer = null;
    target.mRelativeLayout = null;
    target.mButtonDislike = null;
    target.mButtonLike = null;
    target.mTextViewInput = null;
    target.mAvatarRipple = null;
    target.mTextViewRest = null;
    target.mTextViewRestTime = null;
    target.mTextViewFilter = null;
    target.mOwnerAvatar = null;
    target.mTopStar = null;
    target.mBottomLeftStar = null;
    target.mBottomRightStar = null;
    target.mImageViewLoading = null;
  }
}
