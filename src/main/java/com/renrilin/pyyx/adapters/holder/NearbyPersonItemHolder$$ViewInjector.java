/*
 * ButterKnife injector for NearbyPersonItemHolder. inject resolves each view id from the source
 * through the Finder, casts it to the field's declared type and writes it straight into the
 * holder's package-private fields. reset nulls the same eleven fields. Because fields are assigned
 * directly, any field listed here must stay non-private in the holder, and both methods must be
 * updated together when an injected view is added or removed.
 */
package com.renrilin.pyyx.adapters.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.PictureViewGroup;

public class NearbyPersonItemHolder$$ViewInjector<T extends NearbyPersonItemHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when the id is absent and castView fails when the view's type does
     * not match. The quoted field name only feeds the error message, so a layout mismatch shows up
     * at inject time rather than as a later null.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The single local view is reused for every lookup; each value is cast and stored before
        // the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_person_info, "field 'mPersonInfoLayout'");
        target.mPersonInfoLayout = (RelativeLayout) finder.castView(view, R.id.item_person_info, "field 'mPersonInfoLayout'");
        view = (View) finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
        target.mImageAvatar = (RoundedImageView) finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = (TextView) finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = (View) finder.findRequiredView(source, R.id.text_sex_age, "field 'mTextSexAge'");
        target.mTextSexAge = (IconFontTextView) finder.castView(view, R.id.text_sex_age, "field 'mTextSexAge'");
        view = (View) finder.findRequiredView(source, R.id.text_distance, "field 'mTextDistance'");
        target.mTextDistance = (TextView) finder.castView(view, R.id.text_distance, "field 'mTextDistance'");
        view = (View) finder.findRequiredView(source, R.id.text_appear_time, "field 'mTextAppearTime'");
        target.mTextAppearTime = (TextView) finder.castView(view, R.id.text_appear_time, "field 'mTextAppearTime'");
        view = (View) finder.findRequiredView(source, R.id.text_online, "field 'mTextOnline'");
        target.mTextOnline = (TextView) finder.castView(view, R.id.text_online, "field 'mTextOnline'");
        view = (View) finder.findRequiredView(source, R.id.icon_chat, "field 'mIconChat'");
        target.mIconChat = (IconFontTextView) finder.castView(view, R.id.icon_chat, "field 'mIconChat'");
        view = (View) finder.findRequiredView(source, R.id.pictureViewGroup, "field 'mPictureViewGroup'");
        target.mPictureViewGroup = (PictureViewGroup) finder.castView(view, R.id.pictureViewGroup, "field 'mPictureViewGroup'");
        view = (View) finder.findRequiredView(source, R.id.image_recommend_label, "field 'mImageRecommendLabel'");
        target.mImageRecommendLabel = (ImageView) finder.castView(view, R.id.image_recommend_label, "field 'mImageRecommendLabel'");
        view = (View) finder.findRequiredView(source, R.id.text_common_num, "field 'mTextCommonNum'");
        target.mTextCommonNum = (TextView) finder.castView(view, R.id.text_common_num, "field 'mTextCommonNum'");
    }

    /**
     * After reset the holder keeps no view references, so any later bind on it would hit null
     * fields until inject runs again.
     */
    @Override public void reset(T target) {
        target.mPersonInfoLayout = null;
        target.mImageAvatar = null;
        target.mTextName = null;
        target.mTextSexAge = null;
        target.mTextDistance = null;
        target.mTextAppearTime = null;
        target.mTextOnline = null;
        target.mIconChat = null;
        target.mPictureViewGroup = null;
        target.mImageRecommendLabel = null;
        target.mTextCommonNum = null;
    }
}
