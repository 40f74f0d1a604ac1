/*
 * Fills the grid holder's view fields from an item view and clears them again. Each of the nine
 * ids is required, so a missing view makes the lookup throw. All fields except lightIconBg are
 * also checked against their widget type. unbind drops the target first and then nulls every
 * field, so a second call fails with IllegalStateException.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpGirdViewHolder_ViewBinding implements Unbinder {
  private ImpGirdViewHolder target;

  @UiThread
  public ImpGirdViewHolder_ViewBinding(ImpGirdViewHolder target, View source) {
    this.target = target;

    target.parentFl = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'parentFl'", FrameLayout.class);
    target.ownerCiv = Utils.findRequiredViewAsType(source, R.id.civ_owner_avatar, "field 'ownerCiv'", CircleImageView.class);
    target.writerCiv = Utils.findRequiredViewAsType(source, R.id.civ_writer_avatar, "field 'writerCiv'", CircleImageView.class);
    target.impTextTv = Utils.findRequiredViewAsType(source, R.id.tv_imp_text, "field 'impTextTv'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'shareBtn'", ImageView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.text_comment_count, "field 'commentBtn'", TextView.class);
    target.praiseBtn = Utils.findRequiredViewAsType(source, R.id.text_praise, "field 'praiseBtn'", TextView.class);
    target.impIv = Utils.findRequiredViewAsType(source, R.id.iv_imp, "field 'impIv'", RoundedImageView.class);
    // lightIconBg is a plain View field, so it goes through findRequiredView with no type check.
    target.lightIconBg = Utils.findRequiredView(source, R.id.light_icon_bg, "field 'lightIconBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImpGirdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a repeat call reach the guard above.
    this.target = null;

    target.parentFl = null;
    target.ownerCiv = null;
    target.writerCiv = null;
    target.impTextTv = null;
    target.shareBtn = null;
    target.commentBtn = null;
    target.praiseBtn = null;
    target.impIv = null;
    target.lightIconBg = null;
  }
}
