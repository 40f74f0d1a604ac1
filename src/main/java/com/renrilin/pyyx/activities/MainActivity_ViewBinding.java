/*
 * Connects MainActivity's fields to the views in its layout: the pager, the tab radio group and
 * its four buttons, the avatar area and the red point indicators. Each view is looked up under the
 * given root and checked for its type. No click listeners are set, so unbind only nulls the
 * fields, and a second call throws.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.CustomViewPager;
import com.renrilin.pyyx.views.RadioGroupExtend;
import com.renrilin.pyyx.views.RedPointView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Kept so that unbind can reach the activity's fields later.
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mViewPager'", CustomViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'radioGroup'", RadioGroupExtend.class);
    target.msgRedPoint = Utils.findRequiredViewAsType(source, R.id.msg_red_point, "field 'msgRedPoint'", RedPointView.class);
    target.mViewAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'mViewAvatar'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.mButtonCommonInterest = Utils.findRequiredViewAsType(source, R.id.button_common_interest, "field 'mButtonCommonInterest'", RadioButton.class);
    target.mButtonNewFriend = Utils.findRequiredViewAsType(source, R.id.button_new_friend, "field 'mButtonNewFriend'", RadioButton.class);
    target.mButtonDynamic = Utils.findRequiredViewAsType(source, R.id.button_dynamic, "field 'mButtonDynamic'", RadioButton.class);
    target.mButtonMessage = Utils.findRequiredViewAsType(source, R.id.button_message, "field 'mButtonMessage'", RadioButton.class);
    // Bound as a plain View, so no type check or cast is made.
    target.mRedPointDiscover = Utils.findRequiredView(source, R.id.red_point_discover, "field 'mRedPointDiscover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.mViewPager = null;
    target.radioGroup = null;
    target.msgRedPoint = null;
    target.mViewAvatar = null;
    target.userAvatar = null;
    target.mButtonCommonInterest = null;
    target.mButtonNewFriend = null;
    target.mButtonDynamic = null;
    target.mButtonMessage = null;
    target.mRedPointDiscover = null;
  }
}
