/*
 * Binds the five view fields of a MoreItemCursorAdapter row holder to the views of its row, and
 * clears them. inject finds each required id in the source through the finder, failing with the
 * quoted field description if one is missing, then casts it to the field's type, including the
 * RedPointView badge. reset nulls the same five fields.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.RedPointView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreItemCursorAdapter$ViewHolder$$ViewInjector<T extends MoreItemCursorAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch variable reused for each lookup, so each lookup must be paired with the
    // cast that uses the same id.
    View view;
    view = finder.findRequiredView(source, R.id.more_friend_name, "field 'moreItemTitle'");
    target.moreItemTitle = finder.castView(view, R.id.more_friend_name, "field 'moreItemTitle'");
    view = finder.findRequiredView(source, R.id.more_friend_count, "field 'moreItemNumber'");
    target.moreItemNumber = finder.castView(view, R.id.more_friend_count, "field 'moreItemNumber'");
    view = finder.findRequiredView(source, R.id.more_friend_info, "field 'moreItemNames'");
    target.moreItemNames = finder.castView(view, R.id.more_friend_info, "field 'moreItemNames'");
    view = finder.findRequiredView(source, R.id.more_friend_avatar, "field 'moreItemIcon'");
    target.moreItemIcon = finder.castView(view, R.id.more_friend_avatar, "field 'moreItemIcon'");
    view = finder.findRequiredView(source, R.id.more_update_count, "field 'redPointView'");
    target.redPointView = finder.castView(view, R.id.more_update_count, "field 'redPointView'");
  }

  /**
   * reset must null the same set of fields that inject fills, or the holder keeps references to
   * views of a discarded row.
   */
  @Override
  public void reset(T target) {
    target.moreItemTitle = null;
    target.moreItemNumber = null;
    target.moreItemNames = null;
    target.moreItemIcon = null;
    target.redPointView = null;
  }
}
