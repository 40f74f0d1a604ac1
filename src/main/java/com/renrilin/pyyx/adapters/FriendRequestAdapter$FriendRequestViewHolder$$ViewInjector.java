/*
 * Binds the four views of a friend-request row to the fields of its view holder, and can clear
 * them again. inject finds each view by id inside source through the finder, casts it to the
 * field's type and stores it. The quoted text names the field for the finder's error when a
 * required view is absent. reset sets all four fields back to null so the holder drops its view
 * references.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;

public class FriendRequestAdapter$FriendRequestViewHolder$$ViewInjector<T extends FriendRequestAdapter.FriendRequestViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject( final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar'");
        target.mImageAvatar = (RoundedImageView) finder.castView(view, R.id.image_avatar, "field 'mImageAvatar'");
        view = (View) finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextTitle'");
        view = (View) finder.findRequiredView(source, R.id.text_content, "field 'mTextContent'");
        target.mTextContent = (TextView) finder.castView(view, R.id.text_content, "field 'mTextContent'");
        view = (View) finder.findRequiredView(source, R.id.text_from, "field 'mTextFrom'");
        target.mTextFrom = (TextView) finder.castView(view, R.id.text_from, "field 'mTextFrom'");
    }

    @Override
    public void reset( T target) {
        target.mImageAvatar = null;
        target.mTextTitle = null;
        target.mTextContent = null;
        target.mTextFrom = null;
    }
}
