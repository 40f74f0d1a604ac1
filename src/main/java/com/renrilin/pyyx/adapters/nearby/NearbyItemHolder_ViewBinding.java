/*
 * Assigns NearbyItemHolder's seven view fields by id from the item view, and nulls them again on
 * unbind. The constructor runs when ButterKnife.bind is called from the holder's constructor.
 * unbind clears its own target reference first, so a second call throws IllegalStateException.
 */
package com.renrilin.pyyx.adapters.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class NearbyItemHolder_ViewBinding implements Unbinder {
  private NearbyItemHolder target;

  @UiThread
  public NearbyItemHolder_ViewBinding(NearbyItemHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type. The field names in these strings must match the holder's field names.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.image_view_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'mTextViewTitle'", TextView.class);
    target.mIconTextSexAge = Utils.findRequiredViewAsType(source, R.id.icon_text_sex_age, "field 'mIconTextSexAge'", TextView.class);
    target.mTextOnline = Utils.findRequiredViewAsType(source, R.id.text_online, "field 'mTextOnline'", TextView.class);
    target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
    target.mTextOnlineTime = Utils.findRequiredViewAsType(source, R.id.text_online_time, "field 'mTextOnlineTime'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyItemHolder target = this.target;
    // A second unbind finds target null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewTitle = null;
    target.mIconTextSexAge = null;
    target.mTextOnline = null;
    target.mTextDistance = null;
    target.mTextOnlineTime = null;
    target.mTextContent = null;
  }
}
