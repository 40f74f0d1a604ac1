/*
 * Binds the five views of a search-result row holder by id from a row view, and clears them again
 * on unbind. The constructor finds each required view, checks its type and stores it in the
 * holder. Then unbind nulls the holder reference and every field, so calling it a second time
 * throws.
 */
package com.renrilin.pyyx.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class DoubanSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoubanSearchAdapter.ViewHolder target;

  @UiThread
  public DoubanSearchAdapter$ViewHolder_ViewBinding(DoubanSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the field in its message, if the id is
    // not found in source or the view is not of the given class.
    target.cover = Utils.findRequiredViewAsType(source, R.id.image_movie_cover, "field 'cover'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text_movie_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.text_movie_desc, "field 'desc'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.rating_movie_star, "field 'star'", RatingBar.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.text_movie_score, "field 'score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubanSearchAdapter.ViewHolder target = this.target;
    // The target is cleared on the next line, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.name = null;
    target.desc = null;
    target.star = null;
    target.score = null;
  }
}
