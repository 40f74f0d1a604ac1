/*
 * Shows answers by the current user that others resonated with, and lets the user like them or
 * drop them. The base list fragment does the loading and paging; this class adds its own row
 * layout, empty-list texts, list type and a second presenter used only for voting. A vote starts
 * from a tap on a row's like icon or from an AnswerLikeEvent on the event bus. The presenter then
 * calls back likeSoulAnswerSuccess or likeSoulAnswerFailure with the row position. A like marks
 * the answer as bingo, redraws its row and opens a match dialog, a dislike removes the row, and a
 * failure only redraws the row.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.ResonanceSoulAnswerType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.dialog.MatchDialog;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.presenter.common_interest.IResonanceMySoulQuestionView;
import com.renrilin.pyyx.presenter.common_interest.ResonanceMySoulQuestionPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ResonanceMySoulAnswerFragment extends ResonanceSoulAnswerListFragment implements
        IResonanceMySoulQuestionView {

    /**
     * Voting presenter, created in onViewCreated and released in onDestroyView, so it follows the
     * view's lifetime, not the fragment's.
     */
    private ResonanceMySoulQuestionPresenter mResonanceMySoulQuestionPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so the fragment gets
        // AnswerLikeEvent for its whole life, including while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter takes this fragment as its view, and its results come back through
        // likeSoulAnswerSuccess, likeSoulAnswerFailure and showToast below.
        mResonanceMySoulQuestionPresenter = new ResonanceMySoulQuestionPresenter(new CommonInterestModule(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mResonanceMySoulQuestionPresenter.onDestroy();
    }

    @Override
    protected void initEmptyDataTextRemind(TextView textViewEmptyDataRemindOne, TextView textViewEmptyDataRemindTwo) {
        textViewEmptyDataRemindOne.setText(getString(R.string.no_one_resonance_my_answer));
        textViewEmptyDataRemindTwo.setText(getString(R.string.answer_soul_question_maybe_resonance));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_resonance_my_soul_answer_list, viewGroup, false);
        // Inflated with attachToRoot false because the RecyclerView attaches each row itself.
        return new ResonanceMySoulAnswerAdapter(view);
    }

    @Override
    protected ResonanceSoulAnswerType getResonanceSoulAnswerType() {
        return ResonanceSoulAnswerType.RESONANCE_MY_ANSWER;
    }

    // 收到喜欢/不喜欢事件后，对列表中对应的回答投票
    public void onEventMainThread(AnswerLikeEvent event) {
        // The event carries only an answer id, so its row is found by id, and an answer not in
        // this list gives -1 and is ignored.
        int position = findItemPositionById(event.getAnswerId());
        if (isValidPosition(position)) {
            // isLike true maps to LIKE and false to DISLIKE, and the found row position is sent
            // along so the callback knows which row to update.
            SoulVoteType soulVoteType = event.isLike() ? SoulVoteType.LIKE : SoulVoteType.DISLIKE;
            mResonanceMySoulQuestionPresenter
                    .voteSoulAnswer(event.getAnswerId(), findItemPositionById(event.getAnswerId()), soulVoteType);
        }
    }

    private boolean isValidPosition(int position) {
        // Rejects the -1 "not found" result and any position past the end of the current list.
        return position >= 0 && position < getBaseAdapter().getItemCount();
    }

    /**
     * Linear search for the first answer with this id. For example, with ids [7, 12, 30], id 12
     * gives 1 and id 99 gives -1.
     */
    private int findItemPositionById(long answerId) {
        int position = -1;
        List<SoulAnswer> soulAnswerList = getBaseAdapter().getItemDataList();
        for (SoulAnswer soulAnswer : soulAnswerList) {
            if (soulAnswer.getId() == answerId) {
                position = soulAnswerList.indexOf(soulAnswer);
                break;
            }
        }
        return position;
    }

    @Override
    public void likeSoulAnswerSuccess(int position, SoulVoteType soulVoteType) {
        // The position is checked again at callback time because rows can be added or removed
        // while the request is in progress.
        if (getBaseAdapter() != null && isValidPosition(position)) {
            // Only LIKE and DISLIKE change the list, and any other vote type leaves it as it is.
            switch (soulVoteType) {
                case LIKE:
                    refreshLikeSoulAnswer(position);
                    break;

                case DISLIKE:
                    removeDislikeSoulAnswer(position);
                    break;
            }
        }
    }

    @Override
    public void likeSoulAnswerFailure(int position) {
        // Rebinding the row through onBind shows the like icon again, enables it and hides the
        // progress bar that the tap turned on.
        getBaseAdapter().notifyItemChanged(position);
    }

    private void refreshLikeSoulAnswer(int position) {
        // The base adapter returns items untyped, hence the cast. After bingo is set and stored,
        // the rebind makes bindLikeInfo show the mutual-like icon in place of the like control.
        SoulAnswer soulAnswer = (SoulAnswer) getBaseAdapter().getItem(position);
        soulAnswer.setBingo(true);
        getBaseAdapter().updateData(position, soulAnswer);
        getBaseAdapter().notifyItemChanged(position);

        showMatchDialog(soulAnswer);
    }

    private void removeDislikeSoulAnswer(int position) {
        // The data is removed before notifyItemRemoved so the adapter's item count already matches
        // when the removal is animated.
        getBaseAdapter().remove(position);
        getBaseAdapter().notifyItemRemoved(position);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    private void showMatchDialog(SoulAnswer soulAnswer) {
        MatchDialog matchDialog = new MatchDialog(mContext, getString(R.string.mutual_ratification_anwser));
        // The dialog is shown with the answerer's person id and the owner's avatar.
        matchDialog.show(soulAnswer.getPersonId(), soulAnswer.getOwner().getAvatar());
    }

    @Override
    protected void startSoulAnswerDetailActivity(long soulAnswerId, boolean isMyAnswer) {
        super.startSoulAnswerDetailActivity(soulAnswerId, isMyAnswer);
    }

    /**
     * Row holder. Besides the shared person and content binding, it shows the like control, a
     * progress bar and the last resonance time.
     */
    public class ResonanceMySoulAnswerAdapter extends RecyclerViewHolder<SoulAnswer> {
        private TextView mTextViewName;
        private IconFontTextView mIconTextViewGenderAndAge;
        private TextView mTextViewDistance;
        private TextView mTextViewQuestion;
        private TextView mTextViewAnswerContent;

        private IconFontTextView mIconFontTextViewLikeEachOther;
        private IconFontTextView mViewLike;
        private TextView mTextViewTime;
        private ProgressBar mProgressBar;

        ResonanceMySoulAnswerAdapter(View itemView) {
            super(itemView);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_person_name);
            mIconTextViewGenderAndAge = (IconFontTextView) itemView.findViewById(R.id.icon_text_gender_age);
            mTextViewDistance = (TextView) itemView.findViewById(R.id.text_distance);
            mTextViewQuestion = (TextView) itemView.findViewById(R.id.text_question);
            mTextViewAnswerContent = (TextView) itemView.findViewById(R.id.text_answer_content);
            mIconFontTextViewLikeEachOther = (IconFontTextView) itemView.findViewById(R.id.icon_text_like_each_other);
            mViewLike = (IconFontTextView) itemView.findViewById(R.id.view_like);
            mTextViewTime = (TextView) itemView.findViewById(R.id.text_view_time);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }

        @Override
        public void onBind(final SoulAnswer soulAnswer) {
            bindPersonInfo(soulAnswer, mTextViewName, mTextViewDistance, mIconTextViewGenderAndAge);
            bindContent(soulAnswer, mTextViewQuestion, mTextViewAnswerContent);
            bindLikeInfo(soulAnswer);
            bindClickItem(itemView, soulAnswer);

            mTextViewTime.setText(soulAnswer.getLastResonanceTime());
        }

        private void bindLikeInfo(final SoulAnswer soulAnswer) {
            // Both branches set every view they touch, since holders are reused. The else branch
            // re-enables the like control because a recycled holder may still be disabled from an
            // earlier tap.
            if (soulAnswer.isBingo()) {
                mIconFontTextViewLikeEachOther.setVisibility(View.VISIBLE);
                mViewLike.setVisibility(View.GONE);
            } else {
                mIconFontTextViewLikeEachOther.setVisibility(View.GONE);
                mViewLike.setVisibility(View.VISIBLE);
                mViewLike.setEnabled(true);
                mViewLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabling and hiding the control before the request blocks repeated
                        // taps, and the progress bar stays visible until the callback rebinds the
                        // row.
                        mViewLike.setEnabled(false);
                        mViewLike.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        //走喜欢的回调 修改soulAnswer 更新item
                        mResonanceMySoulQuestionPresenter
                                .voteSoulAnswer(soulAnswer.getId(), getAdapterPosition(), SoulVoteType.LIKE);
                    }
                });
            }
            // Runs on every bind, so the rebind after a vote result always ends the loading state.
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
