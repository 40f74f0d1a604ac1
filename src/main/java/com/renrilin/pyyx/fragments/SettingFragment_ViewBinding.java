/*
 * Connects SettingFragment to its layout. The constructor looks up each view by id in source,
 * stores the three TextViews in the fragment's fields, and attaches a debouncing click listener
 * that calls the matching handler on the fragment. Every clickable view is also kept in its own
 * field so that unbind can detach its listener later. unbind clears target first, so it can
 * succeed only once; a second call throws IllegalStateException.
 */
package com.renrilin.pyyx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether bindings were already
   * cleared.
   */
  private SettingFragment target;

  private View view2131690091;

  private View view2131690090;

  private View view2131690092;

  private View view2131689735;

  private View view2131690086;

  private View view2131690087;

  private View view2131690088;

  private View view2131690089;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_about, "field 'mTextAbout' and method 'onAboutClick'");
    target.mTextAbout = Utils.castView(view, R.id.text_about, "field 'mTextAbout'", TextView.class);
    view2131690091 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts only one about screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_upload_log, "field 'mTextUploadLog' and method 'onUploadLog'");
    target.mTextUploadLog = Utils.castView(view, R.id.text_upload_log, "field 'mTextUploadLog'", TextView.class);
    view2131690090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_logout, "field 'mTextViewLogout' and method 'onLogoutClick'");
    target.mTextViewLogout = Utils.castView(view, R.id.text_logout, "field 'mTextViewLogout'", TextView.class);
    view2131690092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // The question, invite, blacklist, password and feedback views get only click listeners, not
    // fragment fields.
    view = Utils.findRequiredView(source, R.id.text_question, "method 'onQuestionClick'");
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_invite_friend, "method 'OnInviteFriendClick'");
    view2131690086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInviteFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_black_list, "method 'onBlackListClick'");
    view2131690087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_change_password, "method 'onChangePasswordClick'");
    view2131690088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_feed_back, "method 'onFeedBackClick'");
    view2131690089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind fail fast instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields keeps it from holding views after unbind.
    target.mTextAbout = null;
    target.mTextUploadLog = null;
    target.mTextViewLogout = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, and nulling the
    // field releases the view itself.
    view2131690091.setOnClickListener(null);
    view2131690091 = null;
    view2131690090.setOnClickListener(null);
    view2131690090 = null;
    view2131690092.setOnClickListener(null);
    view2131690092 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131690086.setOnClickListener(null);
    view2131690086 = null;
    view2131690087.setOnClickListener(null);
    view2131690087 = null;
    view2131690088.setOnClickListener(null);
    view2131690088 = null;
    view2131690089.setOnClickListener(null);
    view2131690089 = null;
  }
}
