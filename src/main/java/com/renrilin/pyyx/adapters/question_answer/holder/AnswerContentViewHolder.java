/*
 * Fills a list row with one SoulAnswer: the answer's text, images, audio clip and tags, then the
 * owner's avatar, name, sex-and-age line and distance, along with like and dislike buttons. onBind
 * calls bindAnswerInfo and then bindPerson, and each section is shown or hidden depending on
 * whether the answer carries that data, so a recycled row keeps no stale section. Clicks on the
 * two buttons and on the owner area go to an AnswerContentCallback set from outside. Each click
 * reads the callback field at click time, so it may be set before or after binding.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.AnswerTag;
import com.renrilin.pyyx.api.model.Attachment;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.SoulAnswer;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.AnswerTagLayout;
import com.renrilin.pyyx.views.CircleBorderButton;
import com.renrilin.pyyx.views.picture.PicturePreviewer;
import com.renrilin.pyyx.widgets.AnswerAudioPlayer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnswerContentViewHolder extends RecyclerViewHolder<SoulAnswer> {
    /**
     * Optional receiver of row clicks; while null, every click handler in this holder does
     * nothing.
     */
    private AnswerContentCallback mAnswerContentCallback;

    @BindView(R.id.image_owner_avatar)
    CircleImageView mImageUserAvatar;

    @BindView(R.id.text_user_name)
    TextView mTextUserName;

    @BindView(R.id.layout_answer_owner)
    RelativeLayout mLayoutAnswerOwner;

    @BindView(R.id.text_view_distance)
    TextView mTextLocation;

    @BindView(R.id.button_dislike)
    CircleBorderButton mButtonDislike;

    @BindView(R.id.button_like)
    CircleBorderButton mButtonLike;

    @BindView(R.id.text_view_gender_age)
    TextView mTextViewAgeAndGender;

    @BindView(R.id.text_answer_content)
    TextView mTextAnswerContent;

    @BindView(R.id.question_images)
    PicturePreviewer mPicturePreviewer;

    @BindView(R.id.answer_tag_wrapper)
    AnswerTagLayout mAnswerTagLayout;


    @BindView(R.id.audio_player)
    AnswerAudioPlayer mAudioPlayer;

    public AnswerContentViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, onClickListener);
        // Fills the @BindView fields from itemView; onBind relies on all of them being non-null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(final SoulAnswer answer) {
        // Answer content is bound first; bindPerson then reads the owner, which must be non-null
        // because its getters are called without a check.
        bindAnswerInfo(answer);
        bindPerson(answer);
    }

    private void bindPerson(SoulAnswer soulAnswer) {
        final Person person = soulAnswer.getOwner();

        final boolean isMine = soulAnswer.isMine();
        // Any one of the three flags hides both buttons together; they are never shown one without
        // the other.
        if (isMine || soulAnswer.isYes() || soulAnswer.isSlide()) {
            //自己发布的看不到cai
            //点赞的看不到dislike
            //滑过的看不到
            mButtonDislike.setVisibility(View.GONE);
            mButtonLike.setVisibility(View.GONE);
        } else {
            mButtonDislike.setVisibility(View.VISIBLE);
            mButtonLike.setVisibility(View.VISIBLE);

            // Listeners are set only in the shown branch; a hidden button keeps a listener from an
            // earlier bind, but a GONE view receives no clicks.
            mButtonDislike.setOnClickListener(v -> {
                if (mAnswerContentCallback != null) {
                    mAnswerContentCallback.onButtonDislikeClick(soulAnswer);
                }
            });
            mButtonLike.setOnClickListener(v -> {
                if (mAnswerContentCallback != null) {
                    mAnswerContentCallback.onButtonLikeClick(soulAnswer);
                }
            });
        }

        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextViewAgeAndGender);
        ImageLoadHelper.bindImageView(mImageUserAvatar, PicResizeUtils.getAvatar(person.getAvatar()), R.drawable.default_user_avatar);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTextUserName.getLayoutParams();
        // This reads the visibility set just above, so it must follow the button block: 104 dp of
        // right margin keeps the name clear of the buttons, and 0 lets the name use the full width
        // when they are hidden.
        if (mButtonLike.getVisibility() == View.VISIBLE) {
            layoutParams.rightMargin = DisplayHelper.dp2px(104);
        } else {
            layoutParams.rightMargin = 0;
        }

        // Setting the params again requests a new layout so the changed margin takes effect.
        mTextUserName.setLayoutParams(layoutParams);
        mTextUserName.setText(person.getName());

        // Captures this bind's owner; rebinding replaces the listener, so a recycled row reports
        // the new owner.
        mLayoutAnswerOwner.setOnClickListener(view -> {
            if (mAnswerContentCallback != null) {
                mAnswerContentCallback.onPersonLayoutClickListener(person);
            }
        });

        // Distance is shown only for other users' answers and hidden for the viewer's own.
        if (isMine) {
            mTextLocation.setVisibility(View.GONE);
        } else {
            mTextLocation.setVisibility(View.VISIBLE);
            mTextLocation.setText(person.getDistance());
        }
    }

    private void bindAnswerInfo(SoulAnswer answer) {
        // Without content the text view is hidden rather than left as an empty line.
        if (StringUtils.isNotEmpty(answer.getContent())) {
            mTextAnswerContent.setVisibility(View.VISIBLE);
            mTextAnswerContent.setText(decorateContent(answer));
        } else {
            mTextAnswerContent.setVisibility(View.GONE);
        }

        List<Attachment> imageAttachments = answer.getImageAttachments();
        if (CollectionUtils.isNotEmpty(imageAttachments)) {
            mPicturePreviewer.setVisibility(View.VISIBLE);
            mPicturePreviewer.previewImageAttachment(imageAttachments, true, DisplayHelper.dp2px(400));
        } else {
            mPicturePreviewer.setVisibility(View.GONE);
        }

        Attachment audioAttachment = answer.getAudioAttachment();
        // The player is set up with the clip's URL and duration only when an audio attachment
        // exists.
        if (audioAttachment != null) {
            mAudioPlayer.setVisibility(View.VISIBLE);
            mAudioPlayer.setUp(audioAttachment.getUrl(), audioAttachment.getDuration());
        } else {
            mAudioPlayer.setVisibility(View.GONE);
        }

        ArrayList<AnswerTag> answerTags = answer.getAnswerTags();
        if (CollectionUtils.isNotEmpty(answerTags)) {
            mAnswerTagLayout.setVisibility(View.VISIBLE);
            // The tag area's height is capped at 400 dp before the tags are bound.
            mAnswerTagLayout.setMaxHeight(DisplayHelper.dp2px(400));
            mAnswerTagLayout.bindTag(answerTags);
        } else {
            mAnswerTagLayout.setVisibility(View.GONE);
        }
    }

    private CharSequence decorateContent(SoulAnswer answer) {
        String answerContent = answer.getContent();
        // With no shared words the plain String is returned unchanged and no spans are built.
        if (CollectionUtils.isEmpty(answer.getSameWords())) {
            return answerContent;
        }

        SpannableString content = new SpannableString(answerContent);
        for (String word : answer.getSameWords()) {
            int start = answerContent.indexOf(word);
            if (start == -1) {
                continue;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
            // edge; overlapping words each add their own span.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mTextAnswerContent.getContext(), R.color.g1)), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Safe to call before or after onBind, since the click handlers read the field only when a
     * click happens.
     */
    public void setAnswerContentCallback(AnswerContentCallback answerContentCallback) {
        this.mAnswerContentCallback = answerContentCallback;
    }

    /**
     * Receives the answer or its owner for the three clickable areas of the row.
     */
    public interface AnswerContentCallback {
        void onButtonDislikeClick(SoulAnswer answer);

        void onButtonLikeClick(SoulAnswer answer);

        void onPersonLayoutClickListener(Person person);
    }
}
