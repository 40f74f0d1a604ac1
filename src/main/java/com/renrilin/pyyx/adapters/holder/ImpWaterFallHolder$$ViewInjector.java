/*
 * Binds the sixteen views of an impression waterfall card to the matching fields of an
 * ImpWaterFallHolder, and clears them again. inject finds each view by resource id in the given
 * source through the ButterKnife finder, casts it to the field's declared type and stores it on
 * the target. reset sets the same fields back to null. The holder's constructor triggers inject
 * through ButterKnife.inject, so every field is filled before bind runs.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpWaterFallHolder$$ViewInjector<T extends ImpWaterFallHolder>
  implements ButterKnife.Injector<T>
{
  /**
   * Each pair of lines looks up a required view and then casts it. The quoted field name only
   * describes the field when the id is absent from source or the view has the wrong type. A layout
   * missing any of these ids therefore fails here, at construction, rather than later inside bind.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.waterfall_parent, "field 'waterfallParent'");
    target.waterfallParent = ((RelativeLayout)finder.castView(view, R.id.waterfall_parent, "field 'waterfallParent'"));
    view = (View)finder.findRequiredView(source, R.id.image_avatar, "field 'ownerAvatarIv'");
    target.ownerAvatarIv = ((ImageView)finder.castView(view, R.id.image_avatar, "field 'ownerAvatarIv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_owner_name, "field 'ownerNameTv'");
    target.ownerNameTv = ((TextView)finder.castView(view, R.id.tv_owner_name, "field 'ownerNameTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_tag_title, "field 'tagTitleTv'");
    target.tagTitleTv = ((TextView)finder.castView(view, R.id.tv_tag_title, "field 'tagTitleTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_from, "field 'fromTv'");
    target.fromTv = ((TextView)finder.castView(view, R.id.tv_from, "field 'fromTv'"));
    view = (View)finder.findRequiredView(source, R.id.iv_writer_avatar, "field 'writerAvatarIv'");
    target.writerAvatarIv = ((ImageView)finder.castView(view, R.id.iv_writer_avatar, "field 'writerAvatarIv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_imp_text, "field 'impTextTv'");
    target.impTextTv = ((TextView)finder.castView(view, R.id.tv_imp_text, "field 'impTextTv'"));
    view = (View)finder.findRequiredView(source, R.id.iv_imp_image, "field 'impImageIv'");
    target.impImageIv = ((ImageView)finder.castView(view, R.id.iv_imp_image, "field 'impImageIv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_share, "field 'shareTv'");
    target.shareTv = ((TextView)finder.castView(view, R.id.tv_share, "field 'shareTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_praise, "field 'praiseTv'");
    target.praiseTv = ((TextView)finder.castView(view, R.id.tv_praise, "field 'praiseTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_comment, "field 'commentTv'");
    target.commentTv = ((TextView)finder.castView(view, R.id.tv_comment, "field 'commentTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_praise_persons, "field 'praisePersonsTv'");
    target.praisePersonsTv = ((TextView)finder.castView(view, R.id.tv_praise_persons, "field 'praisePersonsTv'"));
    view = (View)finder.findRequiredView(source, R.id.ll_comment, "field 'commentParentView'");
    target.commentParentView = ((LinearLayout)finder.castView(view, R.id.ll_comment, "field 'commentParentView'"));
    view = (View)finder.findRequiredView(source, R.id.rl_praise_comment, "field 'praiseCommentParent'");
    target.praiseCommentParent = ((RelativeLayout)finder.castView(view, R.id.rl_praise_comment, "field 'praiseCommentParent'"));
    // divider and imageCover are declared as plain View, so they are assigned without a cast. bind
    // only changes their visibility and layout params.
    view = (View)finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = (View)finder.findRequiredView(source, R.id.image_cover, "field 'imageCover'");
    target.imageCover = view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the target no longer holds references
   * to the item's views after unbinding.
   */
  @Override
  public void reset(T target)
  {
    target.waterfallParent = null;
    target.ownerAvatarIv = null;
    target.ownerNameTv = null;
    target.tagTitleTv = null;
    target.fromTv = null;
    target.writerAvatarIv = null;
    target.impTextTv = null;
    target.impImageIv = null;
    target.shareTv = null;
    target.praiseTv = null;
    target.commentTv = null;
    target.praisePersonsTv = null;
    target.commentParentView = null;
    target.praiseCommentParent = null;
    target.divider = null;
    target.imageCover = null;
  }
}
