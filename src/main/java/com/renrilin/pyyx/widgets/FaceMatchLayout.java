/*
 * Shows a match score between the current user and a friend as an animated progress bar. An icon
 * slides along the bar and a text label shows the percentage. init inflates the layout, sets a
 * progress range of 10000 and loads the current user's avatar. bind sets the hint, stores the
 * percent and loads the friend's avatar. The bar does not move until transtionMatch animates from
 * zero to the stored value.
 */
package com.renrilin.pyyx.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;

public class FaceMatchLayout extends RelativeLayout {
    private ProgressBar mProgressBar;
    private ImageView mImageIcon;
    private TextView mTextMatchPercent;
    private TextView mTextHint;
    private ImageView mImageMyAvatar;
    private ImageView mImageFriendAvatar;
    /**
     * Stored by bind and read only when the animation starts.
     */
    private int mMatchPercent;

    public FaceMatchLayout(Context context) {
        this(context, null, 0);
    }

    public FaceMatchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceMatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_face_match, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A range of 10000 means each percent equals 100 steps, which gives a smoother animation
        // than 100 steps would.
        mProgressBar.setMax(10000);
        mImageIcon = (ImageView) findViewById(R.id.image_icon);
        mTextMatchPercent = (TextView) findViewById(R.id.text_match_percent);
        mTextHint = (TextView) findViewById(R.id.text_hint);
        mImageMyAvatar = (ImageView) findViewById(R.id.image_my_avatar);
        // The current user's avatar is loaded once, at construction.
        String myAvatar = PicResizeUtils.getAvatar(UserPreferences.currentPerson().getAvatar());
        ImageLoadHelper.bindImageView(mImageMyAvatar, myAvatar);
        mImageFriendAvatar = (ImageView) findViewById(R.id.image_friend_avatar);
    }

    public void bind(String hint, int matchPercent, String friendAvatar) {
        mTextHint.setText(hint);
        mMatchPercent = matchPercent;
        ImageLoadHelper.bindImageView(mImageFriendAvatar, PicResizeUtils.getAvatar(friendAvatar));
    }

    /**
     * 启动匹配动画
     */
    public void transtionMatch() {
        ValueAnimator animator;
        // Values above 100 are clamped; e.g. 85 animates 0 to 8500 over 500 ms. A negative percent
        // gives a negative end value.
        animator = ValueAnimator.ofInt(0, Math.min(mMatchPercent, 100) * 100);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            setProgress(value);
        });
        animator.setDuration(500);
        animator.start();
    }

    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // The icon is offset by the same fraction of the bar width; e.g. progress 4250 on a 600 px
        // bar gives 255 px.
        float translationX = (float) progress / mProgressBar.getMax() * mProgressBar.getWidth();
        mImageIcon.setTranslationX(translationX);
        // Integer division turns steps back into whole percent; e.g. 8500 becomes "85%".
        mTextMatchPercent.setText(progress / 100 + "%");
    }
}
