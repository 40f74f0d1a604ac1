/*
 * Butter Knife view binding for ChatInputWidget. The constructor looks up each required view by ID
 * in the source view and assigns it, cast to its type, into the widget's fields. unbind clears
 * every field and the stored target so the views can be collected, and a second call throws. All
 * calls are annotated for the UI thread.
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

import widget.RecorderWidget;

public class ChatInputWidget_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what marks the binding as already cleared.
   */
  private ChatInputWidget target;

  @UiThread
  public ChatInputWidget_ViewBinding(ChatInputWidget target) {
    // The widget itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public ChatInputWidget_ViewBinding(ChatInputWidget target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type; the quoted name
    // appears in that error message.
    target.mIconRecord = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'mIconRecord'", IconFontTextView.class);
    target.mIconEmoji = Utils.findRequiredViewAsType(source, R.id.icon_emoji, "field 'mIconEmoji'", IconFontTextView.class);
    target.mIconPhoto = Utils.findRequiredViewAsType(source, R.id.icon_photo, "field 'mIconPhoto'", IconFontTextView.class);
    target.mEmojiconEditText = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEmojiconEditText'", EmojiconEditText.class);
    target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
    target.mLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.emoji_container, "field 'mLayoutEmoji'", FrameLayout.class);
    target.mRecorderWidget = Utils.findRequiredViewAsType(source, R.id.recorder_widget, "field 'mRecorderWidget'", RecorderWidget.class);
    target.mButtonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'mButtonSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputWidget target = this.target;
    // Unbinding twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the view references held by the widget.
    target.mIconRecord = null;
    target.mIconEmoji = null;
    target.mIconPhoto = null;
    target.mEmojiconEditText = null;
    target.mLayoutInput = null;
    target.mLayoutEmoji = null;
    target.mRecorderWidget = null;
    target.mButtonSend = null;
  }
}
