/*
 * Binds the eight @InjectView fields of ImpressionToolbarHelper to views found by id under source.
 * These are the emoji button and its container, the take-photo, pick-photo, pick-movie and
 * pick-book buttons, the anonymous checkbox and the public-info check. Each lookup is required, so
 * a layout lacking one of these ids makes inject throw before any toolbar wiring runs. reset nulls
 * the same eight fields.
 */
package com.renrilin.pyyx.activities.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

public class ImpressionToolbarHelper$$ViewInjector<T extends ImpressionToolbarHelper> implements ButterKnife.Injector<T> {
    /**
     * source is the BaseActivity passed to ButterKnife.inject from the toolbar constructor. Every
     * field is assigned here, even for toolbar sections the caller later hides.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.button_emoji, "field 'mButtonEmoji'");
        target.mButtonEmoji = finder.castView(view, R.id.button_emoji, "field 'mButtonEmoji'");
        view = finder.findRequiredView(source, R.id.emoji_container, "field 'mEmojiContainer'");
        target.mEmojiContainer = finder.castView(view, R.id.emoji_container, "field 'mEmojiContainer'");
        view = finder.findRequiredView(source, R.id.button_take_photo, "field 'mButtonTakePhoto'");
        target.mButtonTakePhoto = finder.castView(view, R.id.button_take_photo, "field 'mButtonTakePhoto'");
        view = finder.findRequiredView(source, R.id.button_pick_photo, "field 'mButtonPickPhoto'");
        target.mButtonPickPhoto = finder.castView(view, R.id.button_pick_photo, "field 'mButtonPickPhoto'");
        view = finder.findRequiredView(source, R.id.button_pick_movie, "field 'mButtonPickMovie'");
        target.mButtonPickMovie = finder.castView(view, R.id.button_pick_movie, "field 'mButtonPickMovie'");
        view = finder.findRequiredView(source, R.id.button_pick_book, "field 'mButtonPickBook'");
        target.mButtonPickBook = finder.castView(view, R.id.button_pick_book, "field 'mButtonPickBook'");
        // The checkbox and the CheckedTextView are cast to their concrete widget types, which the
        // toolbar relies on for setChecked and isChecked.
        view = finder.findRequiredView(source, R.id.checkbox_anonymous, "field 'mCheckBoxAnonymous'");
        target.mCheckBoxAnonymous = finder.castView(view, R.id.checkbox_anonymous, "field 'mCheckBoxAnonymous'");
        view = finder.findRequiredView(source, R.id.check_public_info, "field 'mCheckPublicInfo'");
        target.mCheckPublicInfo = finder.castView(view, R.id.check_public_info, "field 'mCheckPublicInfo'");
    }

    /**
     * Mirrors inject field for field.
     */
    @Override public void reset(T target) {
        target.mButtonEmoji = null;
        target.mEmojiContainer = null;
        target.mButtonTakePhoto = null;
        target.mButtonPickPhoto = null;
        target.mButtonPickMovie = null;
        target.mButtonPickBook = null;
        target.mCheckBoxAnonymous = null;
        target.mCheckPublicInfo = null;
    }
}
