/*
 * Binds each view field of an ImpPreviewAdapter.ViewHolder to its child view by resource id and
 * clears the fields again. inject finds each required view under source, then casts it to the
 * field's declared type. reset sets all eight fields back to null so the holder stops referencing
 * the views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpPreviewAdapter$ViewHolder$$ViewInjector<T extends ImpPreviewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed along so a missing view can be reported by the field
    // it was meant for.
    view = finder.findRequiredView(source, R.id.imp_preview_layout, "field 'impPreviewLayout'");
    target.impPreviewLayout = finder.castView(view, R.id.imp_preview_layout, "field 'impPreviewLayout'");
    view = finder.findRequiredView(source, R.id.imp_image, "field 'impImage'");
    target.impImage = finder.castView(view, R.id.imp_image, "field 'impImage'");
    view = finder.findRequiredView(source, R.id.imp_name, "field 'impName'");
    target.impName = finder.castView(view, R.id.imp_name, "field 'impName'");
    view = finder.findRequiredView(source, R.id.imp_red_point, "field 'redPointView'");
    target.redPointView = finder.castView(view, R.id.imp_red_point, "field 'redPointView'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
    // blurringView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.blurring_view, "field 'blurringView'");
    target.blurringView = view;
    view = finder.findRequiredView(source, R.id.overlay_text, "field 'overlayText'");
    target.overlayText = finder.castView(view, R.id.overlay_text, "field 'overlayText'");
  }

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
