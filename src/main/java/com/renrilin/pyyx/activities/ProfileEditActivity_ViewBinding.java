/*
 * Connects ProfileEditActivity to its layout: each annotated field is looked up by view id and
 * assigned when the binding is built, and all of them are set back to null by unbind. The
 * single-argument constructor searches the activity's window decor view, so setContentView must
 * run first, which onCreate does before ButterKnife.bind.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.IconFontTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a second unbind call is
   * detected.
   */
  private ProfileEditActivity target;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // Searches the whole window, so every id must be somewhere in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name appears in that error message.
    target.mBindWechatLayout = Utils.findRequiredViewAsType(source, R.id.item_bind_wx, "field 'mBindWechatLayout'", RelativeLayout.class);
    target.mImageViewWechatAvatar = Utils.findRequiredViewAsType(source, R.id.wx_avatar, "field 'mImageViewWechatAvatar'", CircleImageView.class);
    target.mTextViewwechatNickname = Utils.findRequiredViewAsType(source, R.id.wx_nick_name, "field 'mTextViewwechatNickname'", TextView.class);
    target.mBindQQLayout = Utils.findRequiredViewAsType(source, R.id.item_bind_qq, "field 'mBindQQLayout'", RelativeLayout.class);
    target.mImageViewQQAvatar = Utils.findRequiredViewAsType(source, R.id.qq_avatar, "field 'mImageViewQQAvatar'", CircleImageView.class);
    target.mTextViewQQNickName = Utils.findRequiredViewAsType(source, R.id.qq_nick_name, "field 'mTextViewQQNickName'", TextView.class);
    target.mBindWeiboLayout = Utils.findRequiredViewAsType(source, R.id.item_bind_weibo, "field 'mBindWeiboLayout'", RelativeLayout.class);
    target.mImageWeiboAvatar = Utils.findRequiredViewAsType(source, R.id.weibo_avatar, "field 'mImageWeiboAvatar'", CircleImageView.class);
    target.mTextViewWeiboNickname = Utils.findRequiredViewAsType(source, R.id.weibo_nick_name, "field 'mTextViewWeiboNickname'", TextView.class);
    target.mLayoutPrivacy = Utils.findRequiredViewAsType(source, R.id.layout_privacy, "field 'mLayoutPrivacy'", RelativeLayout.class);
    target.mReminderWechat = Utils.findRequiredViewAsType(source, R.id.reminder_weichat, "field 'mReminderWechat'", TextView.class);
    target.mReminderQQ = Utils.findRequiredViewAsType(source, R.id.reminder_qq, "field 'mReminderQQ'", TextView.class);
    target.mReminderWeibo = Utils.findRequiredViewAsType(source, R.id.reminder_weibo, "field 'mReminderWeibo'", TextView.class);
    target.mArrowWechat = Utils.findRequiredViewAsType(source, R.id.arrow_wechat, "field 'mArrowWechat'", IconFontTextView.class);
    target.mArrowQQ = Utils.findRequiredViewAsType(source, R.id.arrow_qq, "field 'mArrowQQ'", IconFontTextView.class);
    target.mArrowWeibo = Utils.findRequiredViewAsType(source, R.id.arrow_weibo, "field 'mArrowWeibo'", IconFontTextView.class);
    target.mIconWechat = Utils.findRequiredViewAsType(source, R.id.bind_wx_icon, "field 'mIconWechat'", IconFontTextView.class);
    target.mIconQQ = Utils.findRequiredViewAsType(source, R.id.bind_qq_icon, "field 'mIconQQ'", IconFontTextView.class);
    target.mIconWeibo = Utils.findRequiredViewAsType(source, R.id.bind_weibo_icon, "field 'mIconWeibo'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding stops referring to the activity.
    this.target = null;

    // All 19 view fields are set to null; the activity must not touch them after unbind.
    target.mBindWechatLayout = null;
    target.mImageViewWechatAvatar = null;
    target.mTextViewwechatNickname = null;
    target.mBindQQLayout = null;
    target.mImageViewQQAvatar = null;
    target.mTextViewQQNickName = null;
    target.mBindWeiboLayout = null;
    target.mImageWeiboAvatar = null;
    target.mTextViewWeiboNickname = null;
    target.mLayoutPrivacy = null;
    target.mReminderWechat = null;
    target.mReminderQQ = null;
    target.mReminderWeibo = null;
    target.mArrowWechat = null;
    target.mArrowQQ = null;
    target.mArrowWeibo = null;
    target.mIconWechat = null;
    target.mIconQQ = null;
    target.mIconWeibo = null;
  }
}
