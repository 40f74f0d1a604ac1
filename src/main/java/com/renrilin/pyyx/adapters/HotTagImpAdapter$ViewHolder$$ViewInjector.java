/*
 * Binds each field of the hot-tag adapter's row holder to its view in an inflated row, and unbinds
 * them again. inject looks up each id with findRequiredView, which fails with the quoted field
 * description if the layout lacks that id, then casts the view to the field's type. reset nulls
 * the same six fields so the holder stops holding the views.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class HotTagImpAdapter$ViewHolder$$ViewInjector<T extends HotTagImpAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_parent, "field 'parentRl'");
        target.parentRl = finder.castView(view, R.id.rl_parent, "field 'parentRl'");
        view = finder.findRequiredView(source, R.id.imp_text_bg, "field 'impTextBg'");
        // impTextBg is declared as a plain View, so no cast is needed here.
        target.impTextBg = view;
        view = finder.findRequiredView(source, R.id.imp_text_tv, "field 'impTextTv'");
        target.impTextTv = finder.castView(view, R.id.imp_text_tv, "field 'impTextTv'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'commentCountTv'");
        target.commentCountTv = finder.castView(view, R.id.tv_comment_count, "field 'commentCountTv'");
        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'likeCountTv'");
        target.likeCountTv = finder.castView(view, R.id.tv_like_count, "field 'likeCountTv'");
        view = finder.findRequiredView(source, R.id.imp_image_iv, "field 'impImageIv'");
        target.impImageIv = finder.castView(view, R.id.imp_image_iv, "field 'impImageIv'");
    }

    /**
     * This must clear exactly the fields that inject sets; a field added to one method but not the
     * other stays bound after reset.
     */
    @Override 
    public void reset(T target) {
        target.parentRl = null;
        target.impTextBg = null;
        target.impTextTv = null;
        target.commentCountTv = null;
        target.likeCountTv = null;
        target.impImageIv = null;
    }
}
