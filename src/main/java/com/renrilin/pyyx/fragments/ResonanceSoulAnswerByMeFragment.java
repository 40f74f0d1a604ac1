/*
 * Lists answers by other people that the current user resonated with, in read-only form. It fills
 * in the base list fragment's hooks: the empty-list texts, the row layout with its holder, and the
 * RESONANCE_BY_ME type that decides what the presenter loads. Each row shows the anonymous person
 * info, the question and the answer from the base helpers, plus the first attached image and a
 * mutual-like marker. There is no vote control, so a tap on a row only opens the answer detail.
 */
package com.renrilin.pyyx.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.ResonanceSoulAnswerType;
import com.brivivan.data.model.SoulAnswer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;

public class ResonanceSoulAnswerByMeFragment extends ResonanceSoulAnswerListFragment {

    @Override
    protected void initEmptyDataTextRemind(TextView textViewEmptyDataRemindOne, TextView textViewEmptyDataRemindTwo) {
        textViewEmptyDataRemindOne.setText(getString(R.string.no_resonance_any_answer));
        textViewEmptyDataRemindTwo.setText(getString(R.string.resonance_answer_show_here));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_resonance_soul_answer_by_me_list, viewGroup, false);
        return new ResonanceSoulAnswerByMeListHolder(view);
    }

    @Override
    protected ResonanceSoulAnswerType getResonanceSoulAnswerType() {
        return ResonanceSoulAnswerType.RESONANCE_BY_ME;
    }

    /**
     * Its fields are annotated and not private because ButterKnife.inject assigns them from
     * outside the class, through the matching injector.
     */
    public class ResonanceSoulAnswerByMeListHolder extends RecyclerViewHolder<SoulAnswer> {

        @InjectView(R.id.image) ImageView mImageView;
        @InjectView(R.id.text_person_name) TextView mTextViewName;
        @InjectView(R.id.icon_text_gender_age) IconFontTextView mIconTextViewGenderAndAge;
        @InjectView(R.id.text_distance) TextView mTextViewDistance;
        @InjectView(R.id.icon_text_like_each_other) IconFontTextView mIconFontTextViewLikeEachOther;
        @InjectView(R.id.text_question) TextView mTextViewQuestion;
        @InjectView(R.id.text_answer_content) TextView mTextViewAnswerContent;

        ResonanceSoulAnswerByMeListHolder(View itemView) {
            super(itemView);
            // All annotated fields must be injected before onBind runs, and the holder constructor
            // is the only place that happens.
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onBind(SoulAnswer soulAnswer) {
            bindPersonInfo(soulAnswer, mTextViewName, mTextViewDistance, mIconTextViewGenderAndAge);
            bindContent(soulAnswer, mTextViewQuestion, mTextViewAnswerContent);
            bindImageInfo(soulAnswer);
            bindLikeInfo(soulAnswer);
            bindClickItem(itemView, soulAnswer);
        }

        private void bindLikeInfo(final SoulAnswer soulAnswer) {
            // Both branches set the visibility, because a reused holder may still show the marker
            // from an earlier answer.
            if (soulAnswer.isBingo()) {
                mIconFontTextViewLikeEachOther.setVisibility(View.VISIBLE);
            } else {
                mIconFontTextViewLikeEachOther.setVisibility(View.GONE);
            }
        }

        private void bindImageInfo(SoulAnswer soulAnswer) {
            // A null list and an empty list both hide the image. When there are several
            // attachments only the first is loaded, so with two URLs the first one is shown.
            if (soulAnswer.getAttachmentUrls() != null && !soulAnswer.getAttachmentUrls().isEmpty()) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImageView, soulAnswer.getAttachmentUrls().get(0));
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }
}
