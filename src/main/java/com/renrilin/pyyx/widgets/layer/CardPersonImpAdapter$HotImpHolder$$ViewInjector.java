/*
 * Connects a HotImpHolder to the eight child views of its item layout. inject looks up each id in
 * the given source through the ButterKnife finder, casts it where the field type is narrower than
 * View and stores it on the holder. HotImpHolder's constructor calls ButterKnife.inject, which
 * reaches this class.
 */
package com.renrilin.pyyx.widgets.layer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class CardPersonImpAdapter$HotImpHolder$$ViewInjector<T extends CardPersonImpAdapter.HotImpHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so
    // every one of these ids must exist in the item layout.
    view = (View) finder.findRequiredView(source, R.id.layout_parent, "field 'parentRl'");
    target.parentRl = (RelativeLayout) finder.castView(view, R.id.layout_parent, "field 'parentRl'");
    // impTextBg and coverView are declared as plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.view_imp_bg, "field 'impTextBg'");
    target.impTextBg = view;
    view = (View) finder.findRequiredView(source, R.id.text_imp, "field 'impTextTv'");
    target.impTextTv = (TextView) finder.castView(view, R.id.text_imp, "field 'impTextTv'");
    view = (View) finder.findRequiredView(source, R.id.text_comment_count, "field 'commentCountTv'");
    target.commentCountTv = (TextView) finder.castView(view, R.id.text_comment_count, "field 'commentCountTv'");
    view = (View) finder.findRequiredView(source, R.id.text_like_count, "field 'likeCountTv'");
    target.likeCountTv = (TextView) finder.castView(view, R.id.text_like_count, "field 'likeCountTv'");
    view = (View) finder.findRequiredView(source, R.id.image_imp, "field 'impImageIv'");
    target.impImageIv = (RoundedImageView) finder.castView(view, R.id.image_imp, "field 'impImageIv'");
    view = (View) finder.findRequiredView(source, R.id.text_overlay, "field 'overlayTv'");
    target.overlayTv = (TextView) finder.castView(view, R.id.text_overlay, "field 'overlayTv'");
    view = (View) finder.findRequiredView(source, R.id.view_blurring, "field 'coverView'");
    target.coverView = view;
  }

  /**
   * Sets the same eight fields back to null, so the holder no longer refers to its views.
   */
  @Override public void reset(T target) {
    target.parentRl = null;
    target.impTextBg = null;
    target.impTextTv = null;
    target.commentCountTv = null;
    target.likeCountTv = null;
    target.impImageIv = null;
    target.overlayTv = null;
    target.coverView = null;
  }
}
