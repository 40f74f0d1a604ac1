/*
 * Binds BaseWebViewActivity's web view, layout, context-menu anchor and share image from a view
 * tree. Clicks on the share image go to onWarningViewClick through a debouncing listener. unbind
 * nulls those fields and removes the listener, and may run only once per binding.
 */
package com.renrilin.pyyx.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
  private BaseWebViewActivity target;

  private View mShareImageView;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // Uses the window's decor view as the source, so the activity's content must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(final BaseWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mWebLayout = Utils.findRequiredViewAsType(source, R.id.layout_common_web_view, "field 'mWebLayout'", LinearLayout.class);
    target.mContextMenuRegister = Utils.findRequiredView(source, R.id.context_menu_register, "field 'mContextMenuRegister'");
    View view;
    // If the view is missing, the lookup throws, and the quoted description names both the field
    // and the click method that need it.
    view = Utils.findRequiredView(source, R.id.h5_bottom_share_image, "field 'mShareImage' and method 'onWarningViewClick'");
    target.mShareImage = Utils.castView(view, R.id.h5_bottom_share_image, "field 'mShareImage'", ImageView.class);
    mShareImageView = view;
    // The debouncing listener keeps rapid repeat taps from each reaching onWarningViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWarningViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWebLayout = null;
    target.mContextMenuRegister = null;
    target.mShareImage = null;

    // The binding keeps its own reference to the clicked view, so the listener can still be
    // removed after the target's fields are nulled.
    mShareImageView.setOnClickListener(null);
    mShareImageView = null;
  }
}
