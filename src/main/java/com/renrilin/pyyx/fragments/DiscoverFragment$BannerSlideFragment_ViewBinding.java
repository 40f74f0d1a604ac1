/*
 * Binds the banner slide fragment's image view. The constructor looks up the required ImageView by
 * id and stores it in the target's content field, and unbind clears both the target reference and
 * that field.
 */
package com.renrilin.pyyx.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilin.pyyx.R;

public class DiscoverFragment$BannerSlideFragment_ViewBinding implements Unbinder {
    private DiscoverFragment.BannerSlideFragment target;

    @UiThread
    public DiscoverFragment$BannerSlideFragment_ViewBinding(DiscoverFragment.BannerSlideFragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.discover_banner_image, "field 'content'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment.BannerSlideFragment target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
