/*
 * Binds the views of a HotImpHolder item layout to its fields, and clears them again, in the
 * ButterKnife.Injector form. inject looks up each id with findRequiredView, which fails when the
 * view is missing, and castView assigns it to the typed field. The two plain View fields are
 * assigned without a cast. reset nulls the same eight fields so the holder no longer keeps the
 * views.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class HotImpHolder$$ViewInjector<T extends HotImpHolder> implements ButterKnife.Injector<T> {
    /**
     * The quoted field name passed with each id is the text used in the failure message when a
     * required view is missing or has the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_parent, "field 'mLayoutParent'");
        target.mLayoutParent = finder.castView(view, R.id.layout_parent, "field 'mLayoutParent'");
        // mViewImpBg is declared as a plain View, so the found view is stored directly without
        // castView.
        view = finder.findRequiredView(source, R.id.view_imp_bg, "field 'mViewImpBg'");
        target.mViewImpBg = view;
        view = finder.findRequiredView(source, R.id.text_imp, "field 'mTextImp'");
        target.mTextImp = finder.castView(view, R.id.text_imp, "field 'mTextImp'");
        view = finder.findRequiredView(source, R.id.text_comment_count, "field 'mTextCommentCount'");
        target.mTextCommentCount = finder.castView(view, R.id.text_comment_count, "field 'mTextCommentCount'");
        view = finder.findRequiredView(source, R.id.text_like_count, "field 'mTextLikeCount'");
        target.mTextLikeCount = finder.castView(view, R.id.text_like_count, "field 'mTextLikeCount'");
        view = finder.findRequiredView(source, R.id.image_imp, "field 'mImageImp'");
        target.mImageImp = finder.castView(view, R.id.image_imp, "field 'mImageImp'");
        view = finder.findRequiredView(source, R.id.view_blurring, "field 'mViewBluring'");
        target.mViewBluring = view;
        view = finder.findRequiredView(source, R.id.text_overlay, "field 'mTextOverlay'");
        target.mTextOverlay = finder.castView(view, R.id.text_overlay, "field 'mTextOverlay'");
    }

    /**
     * Nulls exactly the fields set in inject, so adding a bound field means adding it to both
     * methods.
     */
    @Override public void reset(T target) {
        target.mLayoutParent = null;
        target.mViewImpBg = null;
        target.mTextImp = null;
        target.mTextCommentCount = null;
        target.mTextLikeCount = null;
        target.mImageImp = null;
        target.mViewBluring = null;
        target.mTextOverlay = null;
    }
}
