/*
 * Shows one SoulAnswer as a card: bindData puts a background image behind the question text or, if
 * there is none, a random palette tint. It then fills the owner's sex and age, distance,
 * description and resonance line, hiding each optional view whose string is empty. initViews runs
 * from every constructor. It inflates the layout, caches the child views, makes this view their
 * click listener and loads the palette once. Clicks go through onClick to an ItemListener with the
 * last bound answer, so bindData must run before a click carries any data.
 */
package com.renrilin.pyyx.widgets.layer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;

import java.util.Random;

public class SoulCardItemView extends BindView<SoulAnswer> implements View.OnClickListener {
    private View mViewContainer;
    private TextView mTextViewDescription;
    private TextView mTextViewComment;
    private TextView mTextResonanceMe;
    private ImageView mImageBackground;
    private TextView            mTextViewSexAge;
    private TextView            mTextViewAddress;
    private TextView            mTextViewAnonymity;
    private View                mTextViewSplitLine;
    private TextView            mTextViewQuestionContent;
    /**
     * Set by the latest bindData; onClick passes it to the listener, so it is null until the first
     * bind.
     */
    private SoulAnswer mSoulAnswer;
    private ItemListener        mItemListener;
    /**
     * Read once in initViews; bindData indexes it with values 0 to 4, so the palette resource
     * needs at least five entries.
     */
    private int[] mColorArray;

    public SoulCardItemView(Context context) {
        super(context);
        initViews();
    }

    public SoulCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SoulCardItemView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_view_layer_soul, this);
        mViewContainer = findViewById(R.id.layout_container);
        // On devices with on-screen navigation keys, the container height becomes 320dp in pixels
        // minus the height of the key bar.
        if (DisplayHelper.checkDeviceHasVirtualKey(getContext())) {
            ViewGroup.LayoutParams params = mViewContainer.getLayoutParams();
            params.height = DisplayHelper.dp2px(320) - DisplayHelper.getVirtualKeyHeight(getContext());
            mViewContainer.setLayoutParams(params);
        }
        mImageBackground = (ImageView) findViewById(R.id.image_background);
        mTextViewQuestionContent = (TextView) findViewById(R.id.text_question_content);
        mTextViewAnonymity = (TextView) findViewById(R.id.text_anonymity);
        mTextViewSexAge = (TextView) findViewById(R.id.text_sex_age);
        mTextViewAddress = (TextView) findViewById(R.id.text_address);
        mTextViewSplitLine = findViewById(R.id.view_split_line);
        mTextViewDescription = (TextView) findViewById(R.id.text_description);

        mTextViewComment = (TextView) findViewById(R.id.text_view_comment);
        mTextResonanceMe = (TextView) findViewById(R.id.text_resonance_me);
        // The background image, the question text and the container all count as item clicks;
        // onClick treats only the comment view differently.
        mImageBackground.setOnClickListener(this);
        mTextViewQuestionContent.setOnClickListener(this);
        mViewContainer.setOnClickListener(this);
        mTextViewComment.setOnClickListener(this);
        Drawable drawable = IconFontDrawableFactory
                .createIconFontDrawable(getContext(), R.string.icon_reply,
                        R.dimen.textsize_20, R.color.green_1, R.dimen.dp_18);
        mTextViewComment.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mColorArray = getContext().getResources().getIntArray(R.array.nearby_text_bg_color_palette);
    }

    @Override
    public void bindData(SoulAnswer soulAnswer) {
        // Visibility is set on at every bind, whatever state the view was left in.
        setVisibility(VISIBLE);
        mSoulAnswer = soulAnswer;
        // With an image, the question text gets a fixed background shape; without one, the else
        // branch recolors the text view's current background, which must be a GradientDrawable or
        // the cast fails.
        if (!StringUtils.isEmpty(mSoulAnswer.getImage())) {
            ImageLoadHelper.bindImageView(mImageBackground, mSoulAnswer.getImage(), 0);
            mTextViewQuestionContent.setBackgroundResource(R.drawable.shape_soul_item_text_bg);
        } else {
            mImageBackground.setImageDrawable(null);
            // no image: tint the text background with a random palette color
            int color = mColorArray[new Random().nextInt(5)];
            GradientDrawable gradientDrawable = (GradientDrawable) mTextViewQuestionContent.getBackground();
            gradientDrawable.setColor(color);
        }
        mTextViewQuestionContent.setText(mSoulAnswer.getContent());
        // getOwner() is used here and in the three helpers below with no null check, so every
        // bound answer needs an owner.
        SexHelper.bindTextViewSexAndAge(mSoulAnswer.getOwner().getSex(),
                mSoulAnswer.getOwner().getAge(), mTextViewSexAge);
        bindTextViewDistance(mSoulAnswer);
        bindDescription(mSoulAnswer);
        bindResonanceMeTime(mSoulAnswer);
    }

    private void bindTextViewDistance(SoulAnswer soulAnswer) {
        String dist = soulAnswer.getOwner().getDistance();
        if (!StringUtils.isEmpty(dist)) {
            mTextViewAddress.setVisibility(VISIBLE);
            mTextViewAddress.setText(dist);
        } else {
            mTextViewAddress.setVisibility(GONE);
        }
    }

    private void bindDescription(SoulAnswer soulAnswer) {
        String description = soulAnswer.getOwner().getDescription();
        if (StringUtils.isEmpty(description)) {
            mTextViewDescription.setVisibility(GONE);
            mTextViewSplitLine.setVisibility(GONE);
        } else {
            mTextViewDescription.setVisibility(View.VISIBLE);
            mTextViewSplitLine.setVisibility(View.VISIBLE);
            mTextViewSplitLine.setVisibility(View.VISIBLE);
            mTextViewDescription.setText(description);
        }
    }

    private void bindResonanceMeTime(SoulAnswer soulAnswer) {
        if (StringUtils.isEmpty(soulAnswer.getResonanceMeTime())) {
            mTextResonanceMe.setVisibility(GONE);
        } else {
            mTextResonanceMe.setVisibility(VISIBLE);
            // Only whether the resonance time is present matters; the view shows a fixed string
            // resource, not the time value.
            mTextResonanceMe.setText(getContext().getResources().getString(R.string.resonance_me_time));
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks are ignored; the comment view calls onClickComment and every
        // other registered view calls onClickItem.
        if (mItemListener != null) {
            if (v == mTextViewComment) {
                mItemListener.onClickComment(mSoulAnswer);
            } else {
                mItemListener.onClickItem(mSoulAnswer);
            }
        }
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;

    }

    /**
     * Both callbacks receive the answer from the most recent bindData.
     */
    public interface ItemListener {
        void onClickItem(SoulAnswer response);

        void onClickComment(SoulAnswer response);
    }
}
