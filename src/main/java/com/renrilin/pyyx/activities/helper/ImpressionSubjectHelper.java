/*
 * Renders one book or movie subject card inside a given view: cover, title, description, a rating
 * bar and a numeric score. bind either hides the card or fills it and makes it open the detail
 * screen. The cover ImageView's tag also serves as a small store for an image path, set by
 * storeImagePath and read back by getStoredImagePath.
 */
package com.renrilin.pyyx.activities.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BookOrMovieDetailActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;

public class ImpressionSubjectHelper {

    @InjectView(R.id.layout_subject)
    FrameLayout mLayoutSubject;
    @InjectView(R.id.image_subject)
    ImageView mImageSubjectCover;
    @InjectView(R.id.text_subject_name)
    TextView mTextSubjectName;
    @InjectView(R.id.text_subject_desc)
    TextView mTextSubjectDesc;
    @InjectView(R.id.text_subject_score)
    TextView mTextSubjectScore;
    @InjectView(R.id.rating)
    RatingBar mRatingBar;
    Context mContext;

    /**
     * The views are looked up under the passed view, which must contain all six ids. Its context
     * is kept for later use.
     */
    public ImpressionSubjectHelper(View view) {
        ButterKnife.inject(this, view);
        mContext = view.getContext();
    }

    /**
     * A null subject hides the whole card. Otherwise the rating bar gets half the rate, so a rate
     * of 8 shows as 4 stars, while the score text shows the rate unchanged. Each call installs a
     * new click listener capturing this subject, replacing the previous one.
     */
    public void bind(final ImpressionSubject subject) {
        if (subject == null) {
            mLayoutSubject.setVisibility(View.GONE);
        } else {
            mLayoutSubject.setVisibility(View.VISIBLE);
            mTextSubjectName.setText(subject.getTitle());
            mTextSubjectDesc.setText(subject.getDesc());
            mRatingBar.setRating(subject.getRate() / 2f);
            mTextSubjectScore.setText(String.valueOf(subject.getRate()));
            ImageLoadHelper.bindImageView(mImageSubjectCover, subject.getCover(), 0);
            mLayoutSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BookOrMovieDetailActivity.createIntent(v.getContext(), subject);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Empty paths are ignored, so a path stored earlier stays in place.
     */
    public void storeImagePath(String path) {
        if (!StringUtils.isEmpty(path)) {
            mImageSubjectCover.setTag(path);
        }
    }

    /**
     * Returns "" when no path has been stored, never null.
     */
    public String getStoredImagePath() {
        String imagePath = (String) mImageSubjectCover.getTag();
        return imagePath == null ? "" : imagePath;
    }
}
