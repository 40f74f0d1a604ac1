/*
 * A call overlay with decline and accept buttons for answering, a hang-up button for calling, a
 * person card and a loading row. onLayout parks the card above the view's top and both button rows
 * below its bottom. showContent slides the card down, fades the background in and slides the
 * active row up. hideContent reverses these and then notifies ContentHideListener. isContentShown
 * flips only when the card's slide finishes, and button clicks are forwarded to ButtonCallback.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;

public class VideoAnswerView extends FrameLayout implements View.OnClickListener {
    /**
     * 250 ms, used both as the delay before showContent starts and as the length of each
     * animation.
     */
    private static final long ANIMATION_DURATION = 250l;

    /**
     * Set true by the card's slide-in end callback and false by its slide-out end callback, not
     * when the animations start.
     */
    private boolean isContentShown;

    public enum ButtonType {
        CALL, ANSWER
    }

    @InjectView(R.id.background)
    View mBackground;
    @InjectView(R.id.layout_person)
    LinearLayout mLayoutPerson;
    @InjectView(R.id.image_avatar)
    RoundedImageView mImagePersonAvatar;
    @InjectView(R.id.text_name)
    TextView mTextPersonName;
    @InjectView(R.id.text_sex_age)
    IconFontTextView mTextSexAndAge;
    @InjectView(R.id.text_distance)
    TextView mTextDistance;
    @InjectView(R.id.text_description)
    TextView mTextDesc;
    @InjectView(R.id.layout_answer_button)
    RelativeLayout mLayoutAnswerButton;
    @InjectView(R.id.button_decline)
    IconFontTextView mButtonDecline;
    @InjectView(R.id.button_accept)
    IconFontTextView mButtonAnswer;
    @InjectView(R.id.layout_call_button)
    RelativeLayout mLayoutCallButton;
    @InjectView(R.id.button_hangup)
    IconFontTextView mButtonHangup;
    @InjectView(R.id.layout_loading)
    View mLayoutLoading;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.text_loading)
    TextView mTextViewLoading;

    private ButtonCallback mButtonCallback;
    /**
     * CALL unless the styled attributes choose otherwise.
     */
    private ButtonType mButtonType = ButtonType.CALL;
    /**
     * Extra distance the card slides beyond its own height, read from the second styleable
     * attribute.
     */
    private int mPersonLayoutOffsetTop;
    private Interpolator mInterpolator;
    private ContentHideListener mContentHideListener;

    public interface ButtonCallback {
        void onDeclineButtonClicked();

        void onAcceptButtonClicked();

        void onHangupButtonClicked();
    }

    public VideoAnswerView(Context context) {
        this(context, null);
    }

    public VideoAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates into this view and attaches, then binds the fields; every bound view is needed
        // by the steps below.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_video_answer, this, true);
        ButterKnife.inject(this, view);

        mInterpolator = new FastOutSlowInInterpolator();
        if (attrs != null) {
            // The stored button-type integer indexes ButtonType.values(), so 0 is CALL and 1 is
            // ANSWER, and any other value throws. A missing attribute defaults to 0, which is
            // CALL.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoAnswerView);
            // index 0: button type, index 1: person layout top offset
            mButtonType = ButtonType.values()[ta.getInt(0, 0)];
            mPersonLayoutOffsetTop = ta.getDimensionPixelOffset(1, 0);
            ta.recycle();
        }
        updateByButtonType();
        mButtonDecline.setOnClickListener(this);
        mButtonAnswer.setOnClickListener(this);
        mButtonHangup.setOnClickListener(this);

        // Starts hidden with a transparent background, an invisible card and no loading row, until
        // showContent or bindPerson changes them.
        mBackground.setAlpha(0f);
        mLayoutPerson.setVisibility(View.INVISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    /**
     * CALL shows the hang-up row, hides the description and puts a 10dp gap above the name. ANSWER
     * shows the decline/accept row and the description, and sets that gap to 0. The inactive row
     * is INVISIBLE rather than GONE.
     */
    private void updateByButtonType() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTextPersonName.getLayoutParams();
        if (mButtonType == ButtonType.CALL) {
            mLayoutCallButton.setVisibility(View.VISIBLE);
            mLayoutAnswerButton.setVisibility(View.INVISIBLE);
            mTextDesc.setVisibility(View.GONE);
            lp.topMargin = DisplayUtils.dip2px(getContext(), 10f);
        } else {
            mLayoutCallButton.setVisibility(View.INVISIBLE);
            mLayoutAnswerButton.setVisibility(View.VISIBLE);
            mTextDesc.setVisibility(View.VISIBLE);
            lp.topMargin = DisplayUtils.dip2px(getContext(), 0f);
        }
    }

    /**
     * After the normal layout pass, re-places children outside the given bounds: the card's bottom
     * edge at top, and both button rows starting at bottom. Both rows get the height of the active
     * row. The slide animations move them in by translation, which leaves these positions
     * unchanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        int layoutPersonHeight = mLayoutPerson.getMeasuredHeight();
        mLayoutPerson.layout(
                left + paddingLeft,
                top - layoutPersonHeight,
                right - paddingRight,
                top
        );

        int height;
        if (mButtonType == ButtonType.CALL) {
            height = mLayoutCallButton.getMeasuredHeight();
        } else {
            height = mLayoutAnswerButton.getMeasuredHeight();
        }
        mLayoutCallButton.layout(
                left + paddingLeft,
                bottom,
                right - paddingRight,
                bottom + height
        );
        mLayoutAnswerButton.layout(
                left + paddingLeft,
                bottom,
                right - paddingRight,
                bottom + height
        );
    }

    public void setButtonType(ButtonType buttonType) {
        mButtonType = buttonType;
        updateByButtonType();
    }

    /**
     * A null person hides the card. Otherwise the card becomes visible and is filled with avatar,
     * name, sex and age text, and distance; its position still depends on the current translation.
     */
    public void bindPerson(Person person) {
        if (person == null) {
            mLayoutPerson.setVisibility(View.INVISIBLE);
        } else {
            mLayoutPerson.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(
                    mImagePersonAvatar,
                    PicResizeUtils.getAvatar(person.getAvatar()),
                    R.drawable.default_user_avatar);
            mTextPersonName.setText(person.getName());
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextSexAndAge);
            mTextDistance.setText(person.getDistance());
        }
    }

    /**
     * Does nothing once content is shown. The three animations start together after one
     * ANIMATION_DURATION delay. isContentShown stays false until the card's animation ends, so
     * another call in that window posts the animations again.
     */
    public void showContent() {
        if (!isContentShown) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateLayoutPersonIn();
                    animateBackgroundIn();
                    animateLayoutButtonIn();
                }
            }, ANIMATION_DURATION);
        }
    }

    private void animateLayoutPersonIn() {
        // Moves the card down by its height plus the offset. A 200px card with a 40px offset ends
        // at translationY 240.
        final int y = mLayoutPerson.getMeasuredHeight() + mPersonLayoutOffsetTop;
        ViewCompat.animate(mLayoutPerson)
                .translationY(y)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        isContentShown = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    private void animateLayoutPersonOut() {
        // Uses the negative of the slide-in distance as an absolute translation. The 200px/40px
        // example ends at -240, above its laid-out spot rather than back at 0.
        final int y = mLayoutPerson.getMeasuredHeight() + mPersonLayoutOffsetTop;
        ViewCompat.animate(mLayoutPerson)
                .translationY(-y)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The loading text is hidden only when a listener is registered.
                        isContentShown = false;
                        if (mContentHideListener != null) {
                            mTextViewLoading.setVisibility(View.GONE);
                            mContentHideListener.onContentHide();
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    private void animateBackgroundIn() {
        ViewCompat.animate(mBackground)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .start();
    }

    private void animateBackgroundOut() {
        ViewCompat.animate(mBackground)
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .start();
    }

    /**
     * Lifts the active row by its height plus the bottom padding; a 120px row with 16px padding
     * gives translationY -136.
     */
    private void animateLayoutButtonIn() {
        View view;
        int height;
        if (mButtonType == ButtonType.CALL) {
            view = mLayoutCallButton;
            height = mLayoutCallButton.getMeasuredHeight() + getPaddingBottom();
        } else {
            view = mLayoutAnswerButton;
            height = mLayoutAnswerButton.getMeasuredHeight() + getPaddingBottom();
        }
        ViewCompat.animate(view)
                .translationY(-height)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .start();
    }

    /**
     * Prefers the loading layout when it is visible, otherwise picks the row for the current
     * button type.
     */
    private void animateLayoutButtonOut() {
        View view;
        if (mLayoutLoading.getVisibility() == View.VISIBLE) {
            view = mLayoutLoading;
        } else if (mButtonType == ButtonType.CALL) {
            view = mLayoutCallButton;
        } else {
            view = mLayoutAnswerButton;
        }

        animateViewOut(view);
    }

    /**
     * Moves the view down by its measured height plus the bottom padding. The 120px/16px example
     * ends at +136, below its laid-out spot.
     */
    private void animateViewOut(View view) {
        int height = view.getMeasuredHeight() + getPaddingBottom();
        ViewCompat.animate(view)
                .translationY(height)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(mInterpolator)
                .start();
    }

    /**
     * Swaps both button rows for the loading layout; the GONE rows no longer take clicks.
     */
    public void showLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutCallButton.setVisibility(View.GONE);
        mLayoutAnswerButton.setVisibility(View.GONE);
    }

    /**
     * When content isn't shown, the listener fires at once with no animation; otherwise it fires
     * from the card's slide-out end. The loading layout is hidden first, so animateLayoutButtonOut
     * picks a button row by mButtonType.
     */
    public void hideContent() {
        if (!isContentShown()) {
            if (mContentHideListener != null) {
                mContentHideListener.onContentHide();
            }
        } else {
            mLayoutLoading.setVisibility(View.GONE);
            animateLayoutPersonOut();
            animateBackgroundOut();
            animateLayoutButtonOut();
        }
    }

    public boolean isContentShown() {
        return isContentShown;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks are dropped when no callback is set.
        switch (v.getId()) {
            case R.id.button_decline:
                if (mButtonCallback != null) {
                    mButtonCallback.onDeclineButtonClicked();
                }
                break;
            case R.id.button_accept:
                if (mButtonCallback != null) {
                    mButtonCallback.onAcceptButtonClicked();
                }
                break;
            case R.id.button_hangup:
                if (mButtonCallback != null) {
                    mButtonCallback.onHangupButtonClicked();
                }
                break;
            default:
                break;
        }
    }

    public void setContentHideListener(ContentHideListener contentHideListener) {
        mContentHideListener = contentHideListener;
    }

    public void setButtonCallback(ButtonCallback buttonCallback) {
        mButtonCallback = buttonCallback;
    }

    public interface ContentHideListener {
        void onContentHide();
    }
}
