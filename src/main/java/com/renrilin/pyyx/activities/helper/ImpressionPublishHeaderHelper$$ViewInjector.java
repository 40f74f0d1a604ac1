/*
 * Binds the six @InjectView fields of ImpressionPublishHeaderHelper to views looked up by resource
 * id, and clears them again. inject finds each id in source through the finder, then casts the
 * view to the field's type. ButterKnife's finder throws when a required view is absent or of the
 * wrong type, and the quoted field name appears in that error. reset nulls the same six fields so
 * the target stops holding the views.
 */
package com.renrilin.pyyx.activities.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

public class ImpressionPublishHeaderHelper$$ViewInjector<T extends ImpressionPublishHeaderHelper> implements ButterKnife.Injector<T> {
    /**
     * source is the root the helper was injected from, an Activity in
     * ImpressionPublishHeaderHelper. One View local is reused for every lookup.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'");
        target.mImageOwnerAvatar = finder.castView(view, R.id.image_owner_avatar, "field 'mImageOwnerAvatar'");
        view = finder.findRequiredView(source, R.id.text_owner_name, "field 'mTextOwnerName'");
        target.mTextOwnerName = finder.castView(view, R.id.text_owner_name, "field 'mTextOwnerName'");
        view = finder.findRequiredView(source, R.id.text_tag, "field 'mTextTag'");
        target.mTextTag = finder.castView(view, R.id.text_tag, "field 'mTextTag'");
        view = finder.findRequiredView(source, R.id.image_writer_avatar, "field 'mImageWriterAvatar'");
        target.mImageWriterAvatar = finder.castView(view, R.id.image_writer_avatar, "field 'mImageWriterAvatar'");
        view = finder.findRequiredView(source, R.id.layout_writer, "field 'mLayoutWriter'");
        target.mLayoutWriter = finder.castView(view, R.id.layout_writer, "field 'mLayoutWriter'");
        view = finder.findRequiredView(source, R.id.text_writer_name, "field 'mTextWriterName'");
        target.mTextWriterName = finder.castView(view, R.id.text_writer_name, "field 'mTextWriterName'");
    }

    /**
     * Clears exactly the fields inject assigned.
     */
    @Override public void reset(T target) {
        target.mImageOwnerAvatar = null;
        target.mTextOwnerName = null;
        target.mTextTag = null;
        target.mImageWriterAvatar = null;
        target.mLayoutWriter = null;
        target.mTextWriterName = null;
    }
}
