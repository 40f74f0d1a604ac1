/*
 * Fills one answer card from a SoulAnswer and keeps its audio player in step with the user's mute
 * setting. onBind stores the answer and decides whether it has a background image. It then hands
 * off to helpers for audio, text, tags, image, match flag and owner details. Whether an image is
 * present drives the look everywhere: white text, outlined tags and a white play button over an
 * image, the regular card colours otherwise. The holder also listens to the user preferences, so a
 * change to the answer-card mute key reaches this card's player. The like and dislike indicators
 * start hidden and are faded through two public alpha setters.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.common.model.Attachment;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.widgets.AnswerTagLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.question_answer.SoulCardSliderAdapter;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.RecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoulCardViewHolder extends RecyclerViewHolder<SoulAnswer> implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * The answer bound most recently. The card click handler and the preference listener read it
     * when they fire, so they act on the answer the holder shows at that moment.
     */
    private SoulAnswer mSoulAnswer;
    /**
     * Set at the start of each onBind, before any helper runs, because bindAudio, bindTags,
     * bindText and bindPersonInfo all read it to choose colours and styles.
     */
    private boolean isHasImage;

    /**
     * These initialisers run after the superclass constructor returns, so itemView is already set
     * when each view is looked up.
     */
    TextView mTextUserName = (TextView) itemView.findViewById(R.id.text_user_name);

    ImageView mImageBackground = (ImageView) itemView.findViewById(R.id.image_background);

    TextView mTextContent = (TextView) itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);

    TextView mTextViewSexAge = (TextView) itemView.findViewById(R.id.text_sex_age);

    TextView mTextViewAddress = (TextView) itemView.findViewById(R.id.text_address);

    TextView mTextAnswerNum = (TextView) itemView.findViewById(R.id.text_answer_num);

    RelativeLayout mViewContainer = (RelativeLayout) itemView.findViewById(com.renrilin.pyyx.common.R.id.layout_container);

    IconFontTextView mTextLikeMe = (IconFontTextView) itemView.findViewById(R.id.text_like_me);

    IconFontTextView mTextDislikeMe = (IconFontTextView) itemView.findViewById(R.id.text_dislike_me);

    RelativeLayout mLayoutAnswerOwner = (RelativeLayout) itemView.findViewById(R.id.layout_answer_owner);

    CircleImageView mImageOwnerAvatar = (CircleImageView) itemView.findViewById(R.id.image_owner_avatar);

    AnswerTagLayout mLayoutTags = (AnswerTagLayout) itemView.findViewById(R.id.layout_tag);

    TextView mTextFlagBingo = (TextView) itemView.findViewById(R.id.flag_bingo);

    AnswerCardAudioPlayer mAudioPlayer = (AnswerCardAudioPlayer) itemView.findViewById(R.id.audio_player);

    View mViewImageGradient = itemView.findViewById(R.id.layout_image_gradient);

    private SoulCardSliderAdapter.SoulCardListener mSoulCardListener;

    public SoulCardViewHolder(ViewGroup parent, SoulCardSliderAdapter.SoulCardListener listener) {
        super(parent, R.layout.item_question_slide_card);
        // Both indicators start fully transparent. onBind sets them back to 0, so a recycled
        // holder does not keep the previous card's indicator state.
        mTextDislikeMe.setAlpha(0f);
        mTextLikeMe.setAlpha(0f);
        mSoulCardListener = listener;
        // The lambda reads mSoulAnswer at click time rather than capturing an answer here, so it
        // always reports the answer currently bound.
        mViewContainer.setOnClickListener(v -> {
            if (mSoulCardListener != null) {
                mSoulCardListener.onCardClick(mSoulAnswer);
            }
        });

        // The holder hears every change to these preferences; onSharedPreferenceChanged ignores
        // all keys except the mute key.
        UserConfigSetting.getPreferencesInstance(mTextUserName.getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBind(@Nullable SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
        // The image counts as present only when the string is neither null nor empty; the gradient
        // overlay is shown only in that case.
        isHasImage = StringUtils.isNotEmpty(soulAnswer.getImage());
        mViewImageGradient.setVisibility(isHasImage ? View.VISIBLE : View.GONE);
        // bindAnswerContent and bindPersonInfo both depend on isHasImage, which is why it is
        // computed above them.
        bindAnswerContent(soulAnswer);
        bindPersonInfo(soulAnswer);
        setLikeButtonAlpha(0f);
        setDislikeButtonAlpha(0f);
    }

    private void bindAnswerContent(SoulAnswer answer) {
        bindAudio(answer);
        bindText(answer);
        bindTags(answer);
        // This tests the same string that onBind used for isHasImage, so the background and the
        // flag-driven colours agree.
        if (StringUtils.isNotEmpty(answer.getImage())) {
            mImageBackground.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(mImageBackground, PicResizeUtils.getP5Url(answer.getImage()));
        } else {
            mImageBackground.setVisibility(View.GONE);
        }

        // The bingo flag appears only when a resonance time is present. Its background follows the
        // owner's sex: 1 picks the male drawable, and any other value picks the female one.
        boolean hasResonanceTime = StringUtils.isNotEmpty(answer.getResonanceMeTime());
        mTextFlagBingo.setVisibility(hasResonanceTime ? View.VISIBLE : View.GONE);
        if (hasResonanceTime) {
            int res = answer.getOwner().getSex() == 1 ? R.drawable.bg_bingo_male : R.drawable.bg_bingo_female;
            mTextFlagBingo.setBackgroundResource(res);
        }
    }

    /**
     * Shows the player only for answers with audio, colours it for the background, loads the
     * attachment and then decides between muted and playing. Only the holder at adapter position 0
     * calls startPlay during binding, and only when mute is off. Other positions are set up
     * without a play call.
     */
    private void bindAudio(SoulAnswer answer) {
        if (answer.hasAudio()) {
            mAudioPlayer.setVisibility(View.VISIBLE);
            if (isHasImage) {
                mAudioPlayer.setPlayButtonColor(R.color.white_1, R.color.white_1);
            } else {
                mAudioPlayer.setPlayButtonColor(R.color.colorPrimary, R.color.colorSubTitle);
            }
            Attachment audioAttachment = answer.getAudioAttachment();
            // hasAudio can be true while the attachment is null; the player is then shown and
            // coloured but the method returns before setUp and before setting a click handler.
            if (audioAttachment == null) {
                return;
            }
            mAudioPlayer.setUp(audioAttachment.getUrl(), audioAttachment.getDuration());
            if (UserConfigSetting.isAnswerCardMute()) {
                mAudioPlayer.muteView();
            } else if (getAdapterPosition() == 0) {
                mAudioPlayer.startPlay();
            }

            mAudioPlayer.setOnClickListener(v -> {
                // Each click moves the player on by its current state. READY starts playback.
                // PLAYING stops, shows the muted view and saves mute as true. MUTE starts again
                // and saves mute as false. The saved value is what later binds and the preference
                // listener read back.
                switch (mAudioPlayer.getCurrentState()) {
                    case READY:
                        mAudioPlayer.startPlay();
                        break;
                    case PLAYING:
                        mAudioPlayer.stopPlay();
                        mAudioPlayer.muteView();
                        UserConfigSetting.setAnswerCardMute(true);
                        break;
                    case MUTE:
                        mAudioPlayer.startPlay();
                        UserConfigSetting.setAnswerCardMute(false);
                        break;
                }
            });

        } else {
            mAudioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Tags get a single row when text content is also shown and up to six rows when the tags are
     * the only text. For example, content "hi" with five tags gives one row.
     */
    private void bindTags(SoulAnswer answer) {
        if (CollectionUtils.isEmpty(answer.getAnswerTags())) {
            mLayoutTags.setVisibility(View.GONE);
        } else {
            mLayoutTags.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(answer.getContent())) {
                mLayoutTags.setMaxRows(1);
            } else {
                mLayoutTags.setMaxRows(6);
            }

            // Over an image the tags are drawn as outlines, with the same white passed for all
            // three colour arguments. Without an image, bindTag applies the layout's own styling.
            if (isHasImage) {
                int[] styleColors = {ContextCompat.getColor(mLayoutTags.getContext(), R.color.white_1)};
                mLayoutTags.setTagStyle(Paint.Style.STROKE);
                mLayoutTags.setupAdapterForAnswerTag(answer.getAnswerTags(), R.layout.item_answer_tag, styleColors, styleColors, styleColors);
            } else {
                mLayoutTags.bindTag(answer.getAnswerTags());
            }
        }
    }

    private void bindText(SoulAnswer answer) {
        if (StringUtils.isEmpty(answer.getContent())) {
            mTextContent.setVisibility(View.GONE);
        } else {
            mTextContent.setVisibility(View.VISIBLE);
            mTextContent.setText(answer.getContent());
            // White text is used over an image, and the card font colour on a plain background.
            mTextContent.setTextColor(ContextCompat.getColor(mTextContent.getContext(), isHasImage ? R.color.white_1 :
                    R.color.slide_card_font_color));
        }
    }

    /**
     * Limits the content's max lines to the number of lines that fit its measured height.
     */
    @Deprecated
    private void autoTruncate() {
        mTextContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only once both the measured height and the line height are positive. It
                // then removes itself so the limit is computed a single time; returning true lets
                // the frame draw.
                if (mTextContent.getMeasuredHeight() > 0 && mTextContent.getLineHeight() > 0) {
                    mTextContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int contentHeightSpec = mTextContent.getMeasuredHeight()
                            - mTextContent.getPaddingTop()
                            - mTextContent.getPaddingBottom();

                    // Integer division drops a partial line. For example, a 200 px height with 10
                    // px top and bottom padding and a 48 px line height gives 180 / 48 = 3 lines.
                    int maxLines = contentHeightSpec / mTextContent.getLineHeight();
                    mTextContent.setMaxLines(maxLines);
                }
                return true;
            }
        });
    }

    private void bindPersonInfo(SoulAnswer soulAnswer) {
        Person owner = soulAnswer.getOwner();
        mTextUserName.setText(owner.getName());
        mTextAnswerNum.setText(mTextAnswerNum.getContext().getString(R.string.answer_count_format, soulAnswer.getAnswerNum()));
        // The avatar loads through the same image helper as the background, via
        // PicResizeUtils.getAvatar.
        ImageLoadHelper.bindImageView(mImageOwnerAvatar, PicResizeUtils.getAvatar(owner.getAvatar()));

        String distance = owner.getDistance();
        // Distance is hidden when it is empty or when the answer is the viewer's own.
        if (StringUtils.isNotEmpty(distance) && !soulAnswer.isMine()) {
            mTextViewAddress.setVisibility(View.VISIBLE);
            mTextViewAddress.setText(distance);
        } else {
            mTextViewAddress.setVisibility(View.GONE);
        }

        // Captures the owner of the answer bound now; each bind replaces this listener with one
        // for the new owner.
        mLayoutAnswerOwner.setOnClickListener(v -> {
            if (mSoulCardListener != null) {
                mSoulCardListener.onOwnerLayoutClick(owner);
            }
        });

        // Over an image the name, address and count turn white and the hollow sex/age style is
        // used. Otherwise they use the card font colour and the regular style.
        if (isHasImage) {
            int color = ContextCompat.getColor(mTextUserName.getContext(), R.color.white_1);
            mTextUserName.setTextColor(color);
            mTextViewAddress.setTextColor(color);
            mTextAnswerNum.setTextColor(color);
            SexHelper.bindTextViewSexAndAgeHollow(owner.getSex(), owner.getAge(), mTextViewSexAge);
        } else {
            int color = ContextCompat.getColor(mTextUserName.getContext(), R.color.slide_card_font_color);
            mTextUserName.setTextColor(color);
            mTextViewAddress.setTextColor(color);
            mTextAnswerNum.setTextColor(color);
            SexHelper.bindTextViewSexAndAge(owner.getSex(), owner.getAge(), mTextViewSexAge);
        }
    }

    /**
     * Public for callers outside the holder; onBind resets the value to 0 on every bind.
     */
    public void setLikeButtonAlpha(float alpha) {
        mTextLikeMe.setAlpha(alpha);
    }

    public void setDislikeButtonAlpha(float alpha) {
        mTextDislikeMe.setAlpha(alpha);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Acts only on the mute key and only when the bound answer has audio. Mute on shows the
        // muted view, while mute off calls reset instead of starting playback.
        if ("KEY_IS_ANSWER_CARD_MUTE".equals(key)) {
            if (mSoulAnswer.hasAudio()) {
                if (UserConfigSetting.isAnswerCardMute()) {
                    mAudioPlayer.muteView();
                } else {
                    mAudioPlayer.reset();
                }
            }
        }
    }
}
