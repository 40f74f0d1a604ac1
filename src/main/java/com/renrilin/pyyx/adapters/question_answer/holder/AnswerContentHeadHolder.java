/*
 * Binds the head row of an answer detail: text, images, audio, tags, the owner's avatar and name,
 * and a share button. Each media section is shown or hidden from the answer's own data on every
 * bind, so a recycled holder never keeps the previous answer's content. Avatar and share taps are
 * passed to AnswerContentCallback when one is set; share taps are refused with a toast when the
 * answer cannot be shared.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import android.view.View;
import android.widget.TextView;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.model.Attachment;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.widgets.AnswerTagLayout;
import com.renrilin.common.widgets.picture.PicturePreviewer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.widgets.AnswerCardAudioPlayer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnswerContentHeadHolder extends RecyclerViewHolder<SoulAnswer> {

    public interface AnswerContentCallback {
        void onPersonLayoutClickListener(Person owner);

        void onClickShareQuestion(SoulAnswer answer);

        void onButtonLikeClick(SoulAnswer answer);

        void onButtonDislikeClick(SoulAnswer answer);
    }

    TextView mTextAnswerContent;
    PicturePreviewer mPicturePreviewer;
    AnswerTagLayout mAnswerTagLayout;
    CircleImageView mImageUserAvatar;
    IconFontTextView mTextUserName;
    AnswerCardAudioPlayer mAudioPlayer;
    IconFontTextView mIconTextShare;

    private AnswerContentCallback mAnswerContentCallback;

    public AnswerContentHeadHolder(View itemView, View.OnClickListener onClickListener) {
        // The click listener goes to the superclass; the adapter passes its default listener here.
        super(itemView, onClickListener);
        mTextAnswerContent = (TextView) itemView.findViewById(R.id.text_answer_content);
        mPicturePreviewer = (PicturePreviewer) itemView.findViewById(R.id.question_images);
        mAnswerTagLayout = (AnswerTagLayout) itemView.findViewById(R.id.answer_tag_layout);
        mImageUserAvatar = (CircleImageView) itemView.findViewById(R.id.image_owner_avatar);
        mTextUserName = (IconFontTextView) itemView.findViewById(R.id.text_user_name);
        mAudioPlayer = (AnswerCardAudioPlayer) itemView.findViewById(R.id.audio_player);
        mIconTextShare = (IconFontTextView) itemView.findViewById(R.id.iconShare);
    }

    @Override
    public void onBind(SoulAnswer answer) {
        bindAnswerInfo(answer);

        bindPerson(answer);

        // 分享
        mIconTextShare.setOnClickListener(v -> {
            // When sharing is disallowed the toast is shown and the callback is never reached.
            if (!answer.isShare()) {
                MyToast.showMsg("该回答暂不支持分享");
                return;
            }

            if (mAnswerContentCallback != null) {
                mAnswerContentCallback.onClickShareQuestion(answer);
            }
        });
    }

    private void bindPerson(SoulAnswer answer) {
        final Person owner = answer.getOwner();
        // 头像、名称
        ImageLoadHelper.bindImageView(mImageUserAvatar,
                PicResizeUtils.getAvatar(owner.getAvatar()),
                R.drawable.default_user_avatar);
        mTextUserName.setText(owner.getName());
        mImageUserAvatar.setOnClickListener(v -> {
            if (mAnswerContentCallback != null) {
                mAnswerContentCallback.onPersonLayoutClickListener(owner);
            }
        });
    }

    private void bindAnswerInfo(SoulAnswer answer) {
        // 回答内容
        if (StringUtils.isNotEmpty(answer.getContent())) {
            // Each section sets its view to VISIBLE or GONE on every bind; skipping the GONE
            // branch would leave the previous answer's content showing on a reused holder.
            mTextAnswerContent.setVisibility(View.VISIBLE);
            mTextAnswerContent.setText(answer.getContent());
        } else {
            mTextAnswerContent.setVisibility(View.GONE);
        }

        // 图片
        List<Attachment> imageAttachments = answer.getImageAttachments();
        if (CollectionUtils.isNotEmpty(imageAttachments)) {
            mPicturePreviewer.setVisibility(View.VISIBLE);
            // Passes true and 400dp converted to pixels to the previewer.
            mPicturePreviewer.previewImageAttachment(imageAttachments, true, DisplayHelper.dp2px(400));
        } else {
            mPicturePreviewer.setVisibility(View.GONE);
        }

        // 语音
        Attachment audioAttachment = answer.getAudioAttachment();
        if (audioAttachment != null) {
            mAudioPlayer.setUp(audioAttachment.getUrl(), audioAttachment.getDuration());
            mAudioPlayer.bindPlayButtonTextSize(R.dimen.textsize_22);
            mAudioPlayer.setOnClickListener(v -> {
                // A single tap toggles playback: it stops when the player reports PLAYING and
                // starts in every other state.
                if (mAudioPlayer.getCurrentState() == AnswerCardAudioPlayer.State.PLAYING) {
                    mAudioPlayer.stopPlay();
                } else {
                    mAudioPlayer.startPlay();
                }
            });
            mAudioPlayer.setVisibility(View.VISIBLE);
        } else {
            // Clearing the listener as well as hiding the player keeps a reused holder from
            // starting the previous answer's audio.
            mAudioPlayer.setOnClickListener(null);
            mAudioPlayer.setVisibility(View.GONE);
        }

        // 标签
        ArrayList<AnswerTag> answerTags = answer.getAnswerTags();
        if (CollectionUtils.isNotEmpty(answerTags)) {
            mAnswerTagLayout.setVisibility(View.VISIBLE);
            // The tag area height is capped at 400dp converted to pixels.
            mAnswerTagLayout.setMaxHeight(DisplayHelper.dp2px(400));
            mAnswerTagLayout.bindTagWithCustomLayout(answerTags, R.layout.item_answer_tag_detail);
        } else {
            mAnswerTagLayout.setVisibility(View.GONE);
        }
    }

    public void setAnswerContentCallback(AnswerContentCallback answerContentCallback) {
        this.mAnswerContentCallback = answerContentCallback;
    }
}
