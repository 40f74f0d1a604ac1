/*
 * Binds the six @InjectView fields of ImpressionSubjectHelper, from the subject frame to the
 * rating bar, to views found by id under source. Each field gets one required lookup followed by a
 * typed cast, and a missing or mistyped view makes the finder throw an error naming the field.
 * reset sets all six back to null.
 */
package com.renrilin.pyyx.activities.helper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrilin.pyyx.R;

public class ImpressionSubjectHelper$$ViewInjector<T extends ImpressionSubjectHelper> implements ButterKnife.Injector<T> {
    /**
     * The order of lookups does not matter; each pair only touches its own field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_subject, "field 'mLayoutSubject'");
        target.mLayoutSubject = finder.castView(view, R.id.layout_subject, "field 'mLayoutSubject'");
        view = finder.findRequiredView(source, R.id.image_subject, "field 'mImageSubjectCover'");
        target.mImageSubjectCover = finder.castView(view, R.id.image_subject, "field 'mImageSubjectCover'");
        view = finder.findRequiredView(source, R.id.text_subject_name, "field 'mTextSubjectName'");
        target.mTextSubjectName = finder.castView(view, R.id.text_subject_name, "field 'mTextSubjectName'");
        view = finder.findRequiredView(source, R.id.text_subject_desc, "field 'mTextSubjectDesc'");
        target.mTextSubjectDesc = finder.castView(view, R.id.text_subject_desc, "field 'mTextSubjectDesc'");
        view = finder.findRequiredView(source, R.id.text_subject_score, "field 'mTextSubjectScore'");
        target.mTextSubjectScore = finder.castView(view, R.id.text_subject_score, "field 'mTextSubjectScore'");
        view = finder.findRequiredView(source, R.id.rating, "field 'mRatingBar'");
        target.mRatingBar = finder.castView(view, R.id.rating, "field 'mRatingBar'");
    }

    /**
     * Undoes inject field for field, dropping the helper's references to the views.
     */
    @Override public void reset(T target) {
        target.mLayoutSubject = null;
        target.mImageSubjectCover = null;
        target.mTextSubjectName = null;
        target.mTextSubjectDesc = null;
        target.mTextSubjectScore = null;
        target.mRatingBar = null;
    }
}
