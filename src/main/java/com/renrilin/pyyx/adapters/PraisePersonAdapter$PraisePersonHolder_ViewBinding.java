/*
 * Binds the five views of a liker row holder by id from a row view, and clears them again on
 * unbind. The constructor finds each required view, checks its type and stores it in the holder.
 * Then unbind nulls the holder reference and every field, so a repeated call throws.
 */
package com.renrilin.pyyx.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class PraisePersonAdapter$PraisePersonHolder_ViewBinding implements Unbinder {
  private PraisePersonAdapter.PraisePersonHolder target;

  @UiThread
  public PraisePersonAdapter$PraisePersonHolder_ViewBinding(
      PraisePersonAdapter.PraisePersonHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the field, if the id is absent from
    // source or the view has a different class.
    target.personAvatarRiv = Utils.findRequiredViewAsType(source, R.id.riv_person_avatar, "field 'personAvatarRiv'", RoundedImageView.class);
    target.personNameTv = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'personNameTv'", TextView.class);
    target.newlyTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_newly_time, "field 'newlyTimeTv'", TextView.class);
    target.praiseNumTv = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'praiseNumTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_praise, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraisePersonAdapter.PraisePersonHolder target = this.target;
    // The reference is cleared on the next line, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personAvatarRiv = null;
    target.personNameTv = null;
    target.newlyTimeTv = null;
    target.praiseNumTv = null;
    target.progressBar = null;
  }
}
