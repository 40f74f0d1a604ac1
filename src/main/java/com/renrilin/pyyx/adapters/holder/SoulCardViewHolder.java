/*
 * Fills one answer card's views from a SoulAnswer and reports clicks to an optional
 * SoulCardListener. ButterKnife binds the views in the constructor, and then each bindData call
 * lays out the content block according to whether the answer has a background image, binds the
 * audio player, text and tags, and fills in the owner row. The holder registers itself with the
 * user config preferences at construction and must be paired with onDetach to unregister.
 * mSoulAnswer and mPosition are set by bindData and read later by startPlay, the audio setup and
 * the preference callback, so bindData must run before any of them.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.sdk.util.SpanUtils;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.SoulCardSliderAdapter;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public class SoulCardViewHolder implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.text_user_name)
    TextView mTextUserName;

    @BindView(R.id.image_background)
    ImageView mImageBackground;

    @BindView(R.id.text_question_content)
    AppCompatTextView mTextContent;

    @BindView(R.id.text_sex_age)
    TextView mTextViewSexAge;

    @BindView(R.id.text_address)
    TextView mTextViewAddress;

    @BindView(R.id.text_answer_num)
    TextView mTextAnswerNum;

    @BindView(R.id.layout_container)
    RelativeLayout mViewContainer;

    @BindView(R.id.text_like_me)
    IconFontTextView mTextLikeMe;

    @BindView(R.id.text_dislike_me)
    IconFontTextView mTextDislikeMe;

    @BindView(R.id.layout_answer_owner)
    RelativeLayout mLayoutAnswerOwner;

    @BindView(R.id.image_owner_avatar)
    CircleImageView mImageOwnerAvatar;

    @BindView(R.id.layout_tag)
    AnswerTagLayout mLayoutTags;

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    @BindView(R.id.flag_bingo)
    TextView mTextFlagBingo;

    @BindView(R.id.audio_player)
    AnswerCardAudioPlayer mAudioPlayer;

    /**
     * Answer from the latest bindData; startPlay and the mute-preference callback read it, so both
     * rely on bindData having run first.
     */
    private SoulAnswer mSoulAnswer;
    /**
     * Card position from bindData; bindAudio autoplays only when this is 0 and the mute setting is
     * off.
     */
    private int mPosition;

    /**
     * The preferences are looked up through the bound name view's context, so ButterKnife.bind
     * must come first. Both indicators start fully transparent until setLikeButtonAlpha or
     * setDislikeButtonAlpha raise them.
     */
    public SoulCardViewHolder(View convertView) {
        ButterKnife.bind(this, convertView);
        mTextDislikeMe.setAlpha(0f);
        mTextLikeMe.setAlpha(0f);
        SharedPreferences sharedPreferences = UserConfigSetting.getPreferencesInstance(mTextUserName.getContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * mPosition is stored before bindAnswerContent because bindAudio reads it to decide whether to
     * autoplay. Either click callback is skipped when cardListener is null.
     */
    public void bindData(int position, SoulAnswer soulAnswer, SoulCardSliderAdapter.SoulCardListener cardListener){
        mPosition = position;
        mSoulAnswer = soulAnswer;
        bindAnswerContent(soulAnswer);
        bindPersonInfo(soulAnswer, cardListener);
        mViewContainer.setOnClickListener(v -> {
            if (cardListener != null) {
                cardListener.onCardClick(soulAnswer);
            }
        });

    }

    /**
     * A non-empty image URL selects the image layout. With an image, the content block wraps its
     * text over the picture on a half-dark background and has no bottom margin. Without one, it
     * fills the parent with a 24dp bottom margin.
     */
    private void bindAnswerContent(SoulAnswer soulAnswer){
        boolean displayWithImage = StringUtils.isNotEmpty(soulAnswer.getImage());

        bindAudio(displayWithImage, soulAnswer);
        bindText(displayWithImage, soulAnswer);
        bindTags(displayWithImage, soulAnswer);

        RelativeLayout.LayoutParams contentLayoutParams =
                (RelativeLayout.LayoutParams) mLayoutContent.getLayoutParams();

        // The visibility, background and 16dp/20dp padding are reset on every bind, so values left
        // by an earlier answer (a GONE block, a dark background, 56dp bottom padding) don't carry
        // over to this one.
        mLayoutContent.setVisibility(View.VISIBLE);
        mLayoutContent.setBackground(null);
        mLayoutContent.setPadding(DisplayHelper.dp2px(20), DisplayHelper.dp2px(16),
                DisplayHelper.dp2px(20), DisplayHelper.dp2px(16));
        if (displayWithImage) {
            mImageBackground.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(mImageBackground,
                    PicResizeUtils.getP5Url(soulAnswer.getImage()), 0, false);
            contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayoutParams.bottomMargin = 0;
            // With an image but no text and no tags, the whole content block is hidden and only
            // the picture shows.
            if (StringUtils.isEmpty(soulAnswer.getContent()) &&
                    CollectionUtils.isEmpty(soulAnswer.getAnswerTags())) {
                mLayoutContent.setVisibility(View.GONE);
            } else {
                mLayoutContent.setBackgroundColor(
                        ContextCompat.getColor(mLayoutContent.getContext(),
                                R.color.transparent_dark_50));
                // Over an image, audio answers get 56dp bottom padding in place of 16dp, which
                // keeps the text and tags clear of the player below them.
                if(soulAnswer.hasAudio()){
                    mLayoutContent.setPadding(DisplayHelper.dp2px(20), DisplayHelper.dp2px(16),
                            DisplayHelper.dp2px(20), DisplayHelper.dp2px(56));
                }
            }
        } else {
            mImageBackground.setVisibility(View.GONE);
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.bottomMargin = DisplayHelper.dp2px(24);
        }

        // The flag shows only when a resonance time is present. An owner sex of 1 picks the male
        // background and any other value the female one.
        boolean bingo = StringUtils.isNotEmpty(soulAnswer.getResonanceMeTime());
        mTextFlagBingo.setVisibility(bingo ? View.VISIBLE : View.GONE);
        if(bingo){
            int bingoBackground =  soulAnswer.getOwner().getSex()==1 ?
                    R.drawable.bg_bingo_male : R.drawable.bg_bingo_female;
            mTextFlagBingo.setBackgroundResource(bingoBackground);
        }
    }


    /**
     * The player's bottom margin is 16dp over an image and 5dp otherwise. When the mute setting is
     * on, the player only shows its muted view; otherwise it starts by itself only at position 0,
     * and other cards wait for startPlay.
     */
    private void bindAudio(boolean displayWithImage, SoulAnswer soulAnswer){
        if(soulAnswer.hasAudio()){

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAudioPlayer.getLayoutParams();
            if(displayWithImage) {
                layoutParams.bottomMargin = DisplayHelper.dp2px(16);
            }else {
                layoutParams.bottomMargin = DisplayHelper.dp2px(5);
            }
            mAudioPlayer.setVisibility(View.VISIBLE);
            Attachment audioAttachment = soulAnswer.getAudioAttachment();
            mAudioPlayer.setUp(audioAttachment.getUrl(), audioAttachment.getDuration());
            if (UserConfigSetting.isAnswerCardMute()) {
                mAudioPlayer.muteView();
            }else {
                if(mPosition==0) {
                    mAudioPlayer.startPlay();
                }
            }
            // Taps cycle the player and persist the choice. PLAYING stops it and saves mute as
            // true, MUTE starts it and saves mute as false, and READY starts it without touching
            // the setting. States not listed do nothing.
            mAudioPlayer.setOnClickListener(v-> {
                switch (mAudioPlayer.getCurrentState()) {
                    case PLAYING:
                        mAudioPlayer.stopPlay();
                        mAudioPlayer.muteView();
                        UserConfigSetting.setAnswerCardMute(true);
                        break;
                    case READY:
                        mAudioPlayer.startPlay();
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
     * Plays only when the bound answer has audio, and it ignores the mute setting.
     */
    public void startPlay(){
        if(mSoulAnswer.hasAudio()){
            mAudioPlayer.startPlay();
        }
    }

    /**
     * Max rows depend on the layout: over an image it is 1 with text and 2 without, and without an
     * image it is 2 with text and -1 without. Only the image case uses the dark tag item layout.
     */
    private void bindTags(boolean displayWithImage, SoulAnswer soulAnswer){
        if (CollectionUtils.isEmpty(soulAnswer.getAnswerTags())) {
            mLayoutTags.setVisibility(View.GONE);
        } else {
            mLayoutTags.setVisibility(View.VISIBLE);

            if (displayWithImage) {

                if(StringUtils.isNotEmpty(soulAnswer.getContent())) {
                    mLayoutTags.setMaxRows(1);
                }else {
                    mLayoutTags.setMaxRows(2);
                }

                mLayoutTags.bindTagWithCustomLayout(soulAnswer.getAnswerTags(),
                        R.layout.item_answer_tag_dark);
            } else {
                if(StringUtils.isNotEmpty(soulAnswer.getContent())) {
                    mLayoutTags.setMaxRows(2);
                }else {
                    mLayoutTags.setMaxRows(-1);
                }

                mLayoutTags.bindTag(soulAnswer.getAnswerTags());
            }
        }
    }

    private void bindText(boolean displayWithImage, SoulAnswer soulAnswer){
        if(StringUtils.isEmpty(soulAnswer.getContent())) {
            mTextContent.setVisibility(View.GONE);
        }else {
            mTextContent.setVisibility(View.VISIBLE);
            // The text is reset (either to the coloured "[语音]" prefix or to empty) before the HTML
            // content is appended, so text from a previously bound answer never stays in front of
            // it.
            if(soulAnswer.hasAudio()) {
                mTextContent.setText(SpanUtils.color(ContextCompat.getColor(mTextContent.getContext(), R.color.g1), "[语音]"));
            } else {
                mTextContent.setText("");
            }
            mTextContent.append(Html.fromHtml(soulAnswer.getContent()));

            Context context = mTextContent.getContext();
            // Auto-size is turned off before setTextSize(15), because a TextView ignores
            // setTextSize while uniform auto-size is on.
            if (displayWithImage) {
                mTextContent.setTextColor(ContextCompat.getColor(context,
                        R.color.w1));
                mTextContent.setMaxLines(2);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(mTextContent,
                        TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                mTextContent.setTextSize(15);
            } else {
                // Without an image, the text auto-sizes between 15sp and 30sp in 1sp steps, and
                // autoTruncate then trims it to the lines that fit in the measured height.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mTextContent,
                        15, 30, 1, TypedValue.COMPLEX_UNIT_SP);
                mTextContent.setTextColor(ContextCompat.getColor(context,
                        R.color.b1));
                autoTruncate();
            }
        }
    }

    // Once measured, limits the text to the lines that fit completely in its height
    private void autoTruncate(){
        mTextContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Waits until a real measurement and line height exist, which also prevents
                // division by zero. The listener then removes itself, so the truncation runs once
                // per autoTruncate call. Example: a 300px height with 10px top and bottom padding
                // and a 42px line height gives 280 / 42 = 6 lines, because integer division drops
                // the partly visible seventh line.
                if(mTextContent.getMeasuredHeight()>0 && mTextContent.getLineHeight()>0){
                    mTextContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int completelyVisibleLines =
                            (mTextContent.getMeasuredHeight() -
                                    mTextContent.getPaddingTop() - mTextContent.getPaddingBottom()) / mTextContent.getLineHeight();
                    mTextContent.setMaxLines(completelyVisibleLines);
                }
                // Returning true lets the current frame draw, whether or not the limit was applied
                // on this pass.
                return true;
            }
        });
    }

    private void bindPersonInfo(SoulAnswer answer, SoulCardSliderAdapter.SoulCardListener cardListener){
        Person owner = answer.getOwner();
        SexHelper.bindTextViewSexAndAge(owner.getSex(),owner.getAge(), mTextViewSexAge);
        mTextUserName.setText(owner.getName());
        mTextAnswerNum.setText(String.valueOf(answer.getAnswerNum()));
        ImageLoadHelper.bindImageView(mImageOwnerAvatar,
                PicResizeUtils.getAvatar(owner.getAvatar()), 0, false);
        String dist = owner.getDistance();
        // Distance is shown only for other people's answers and only when it is non-empty.
        if (StringUtils.isNotEmpty(dist) && !answer.isMine()) {
            mTextViewAddress.setVisibility(View.VISIBLE);
            mTextViewAddress.setText(dist);
        } else {
            mTextViewAddress.setVisibility(View.GONE);
        }
        // The owner captured here is the one passed to onOwnerLayoutClick, so a later bindData
        // replaces it by setting a new listener.
        mLayoutAnswerOwner.setOnClickListener(v-> {
            if (cardListener != null) {
                cardListener.onOwnerLayoutClick(owner);
            }
        });
    }


    /**
     * Opacity of the like indicator, which the constructor starts at 0.
     */
    public void setLikeButtonAlpha(float alpha){
        mTextLikeMe.setAlpha(alpha);
    }


    public void setDislikeButtonAlpha(float alpha){
        mTextDislikeMe.setAlpha(alpha);
    }

    /**
     * Undoes the constructor's registration with the same preferences instance; without this call
     * the holder keeps receiving preference changes.
     */
    public void onDetach(){
        SharedPreferences sharedPreferences = UserConfigSetting.getPreferencesInstance(mTextUserName.getContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the answer-card mute key matters here, and only for answers with audio. Turning
        // mute on shows the muted view, and turning it off resets the player rather than starting
        // playback.
        if("KEY_IS_ANSWER_CARD_MUTE".equals(key)){
            if(mSoulAnswer.hasAudio()){
                if(UserConfigSetting.isAnswerCardMute()){
                    mAudioPlayer.muteView();
                }else {
                    mAudioPlayer.reset();
                }
            }
        }
    }
}
