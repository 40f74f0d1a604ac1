/*
 * Connects the five view fields of the chat list row holder to views in the row layout, finding
 * each view by its id and casting it to the field's type; reset sets all five back to null.
 */
package com.renrilin.pyyx.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.RedPointView;

public class ChatCursorAdapter$ViewHolder$$ViewInjector<T extends ChatCursorAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field so that the error raised when no view with this
        // id exists says which field could not be bound.
        view = finder.findRequiredView(source, R.id.image_friend_avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.image_friend_avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.friend_name, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.friend_name, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.friend_desc, "field 'mSubtitle'");
        target.mSubtitle = finder.castView(view, R.id.friend_desc, "field 'mSubtitle'");
        view = finder.findRequiredView(source, R.id.second_row, "field 'messageDate'");
        target.messageDate = finder.castView(view, R.id.second_row, "field 'messageDate'");
        view = finder.findRequiredView(source, R.id.friend_update_count, "field 'mRedPointView'");
        target.mRedPointView = finder.castView(view, R.id.friend_update_count, "field 'mRedPointView'");
    }

    @Override
    public void reset(T target) {
        // Clearing every field drops the holder's references to the row's views.
        target.mAvatar = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.messageDate = null;
        target.mRedPointView = null;
    }
}
