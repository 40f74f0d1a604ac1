/*
 * Binds the six view fields of an impression row's holder to the views of its row layout, and
 * clears them again. inject looks up each id in the source through the finder, which fails with
 * the quoted field description as its message if the id is absent, then casts the view to the
 * field's type. reset nulls the same six fields so the holder stops referencing the row's views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImpressionListAdapter$ViewHolder$$ViewInjector<T extends ImpressionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch variable for every lookup, so each lookup must be followed by
    // the cast that uses the same id and description.
    View view;
    view = finder.findRequiredView(source, R.id.person_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.person_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tag_name, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.tag_name, "field 'tagName'");
    view = finder.findRequiredView(source, R.id.impression_name, "field 'impressionText'");
    target.impressionText = finder.castView(view, R.id.impression_name, "field 'impressionText'");
    view = finder.findRequiredView(source, R.id.impression_from, "field 'from'");
    target.from = finder.castView(view, R.id.impression_from, "field 'from'");
    view = finder.findRequiredView(source, R.id.impression_image, "field 'impressionImage'");
    target.impressionImage = finder.castView(view, R.id.impression_image, "field 'impressionImage'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'likeCount'");
    target.likeCount = finder.castView(view, R.id.like_count, "field 'likeCount'");
  }

  /**
   * reset has to null exactly the fields that inject sets, so a field added to the holder must be
   * added in both methods.
   */
  @Override
  public void reset(T target) {
    target.avatar = null;
    target.tagName = null;
    target.impressionText = null;
    target.from = null;
    target.impressionImage = null;
    target.likeCount = null;
  }
}
