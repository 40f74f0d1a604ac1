/*
 * Butter Knife view binding for CommentInputWidget. The constructor finds each required view by ID
 * in the source and stores it, cast to its type, in the widget's fields. unbind nulls those fields
 * and the target, and a second unbind throws.
 */
package com.renrilin.pyyx.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;
import com.renrilin.widget.EmojiconEditText;
import com.renrilin.widget.IconFontTextView;

public class CommentInputWidget_ViewBinding implements Unbinder {
  private CommentInputWidget target;

  @UiThread
  public CommentInputWidget_ViewBinding(CommentInputWidget target) {
    // The widget itself is the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public CommentInputWidget_ViewBinding(CommentInputWidget target, View source) {
    this.target = target;

    // A missing ID or a wrong view type throws at bind time, and the quoted field name appears in
    // the message.
    target.mIconFontTextViewExpression = Utils.findRequiredViewAsType(source, R.id.icon_expression, "field 'mIconFontTextViewExpression'", IconFontTextView.class);
    target.mEmojiconEditText = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEmojiconEditText'", EmojiconEditText.class);
    target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
    target.mLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mLayoutEmoji'", FrameLayout.class);
    target.mTextViewSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'mTextViewSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputWidget target = this.target;
    // A null target means unbind already ran, so repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the widget's references to the bound views.
    target.mIconFontTextViewExpression = null;
    target.mEmojiconEditText = null;
    target.mLayoutInput = null;
    target.mLayoutEmoji = null;
    target.mTextViewSend = null;
  }
}
