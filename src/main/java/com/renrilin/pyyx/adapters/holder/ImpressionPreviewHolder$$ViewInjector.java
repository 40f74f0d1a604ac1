/*
 * Binds the eight layout views of an impression preview row into the matching fields of an
 * ImpressionPreviewHolder, and clears them again. inject looks up each id in the source with
 * ButterKnife's required lookup, so a missing id fails at once with a message naming the field. It
 * then casts the found view to the field's declared type. reset sets every field back to null, so
 * the target no longer holds its views.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;

import butterknife.ButterKnife;

public class ImpressionPreviewHolder$$ViewInjector<T extends com.renrilin.pyyx.adapters.holder.ImpressionPreviewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.imp_preview_layout, "field 'impPreviewLayout'");
    target.impPreviewLayout = finder.castView(view, com.renrilin.pyyx.R.id.imp_preview_layout, "field 'impPreviewLayout'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.imp_image, "field 'impImage'");
    target.impImage = finder.castView(view, com.renrilin.pyyx.R.id.imp_image, "field 'impImage'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.imp_name, "field 'impName'");
    target.impName = finder.castView(view, com.renrilin.pyyx.R.id.imp_name, "field 'impName'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.imp_red_point, "field 'redPointView'");
    target.redPointView = finder.castView(view, com.renrilin.pyyx.R.id.imp_red_point, "field 'redPointView'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, com.renrilin.pyyx.R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, com.renrilin.pyyx.R.id.like_count, "field 'likeCount'");
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.view_blurring, "field 'blurringView'");
    // blurringView is declared as a plain View, so the found view is stored as is, with no cast.
    target.blurringView = view;
    view = finder.findRequiredView(source, com.renrilin.pyyx.R.id.text_overlay, "field 'overlayText'");
    target.overlayText = finder.castView(view, com.renrilin.pyyx.R.id.text_overlay, "field 'overlayText'");
  }

  /**
   * Nulls the same eight fields that inject fills, in the same order.
   */
  @Override public void reset(T target) {
    target.impPreviewLayout = null;
    target.impImage = null;
    target.impName = null;
    target.redPointView = null;
    target.commentCount = null;
    target.likeCount = null;
    target.blurringView = null;
    target.overlayText = null;
  }
}
