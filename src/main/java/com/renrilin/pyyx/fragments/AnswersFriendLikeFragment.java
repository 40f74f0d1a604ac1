/*
 * Shows soul answers inside the BaseAnswerListFragment frame, supplying its own presenter,
 * empty-state text and row holder. A like vote can come from a row's like icon, and a like or
 * dislike vote from an AnswerLikeEvent on the EventBus. Both go to the presenter's voteSoulAnswer,
 * which reports back through the three view callbacks. Each callback finds the row by answer id in
 * the shared mAdapter: a like success marks it bingo and opens a match dialog, a dislike success
 * removes it, and a failure rebinds it. Bus registration spans onCreate to onDestroy.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import activity.PersonHomePageActivity;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.brivivan.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.dialog.AccostWhenMatchedDialog;
import com.renrilin.pyyx.event.AnswerLikeEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.presenter.soul_answer.AnswersFriendLikePresenter;
import com.renrilin.pyyx.presenter.soul_answer.IAnswersFriendLikeView;
import com.renrilin.pyyx.presenter.soul_answer.MySoulAnswersPresenter;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class AnswersFriendLikeFragment extends BaseAnswerListFragment implements IAnswersFriendLikeView {

    /**
     * Assigned only in createPresenter and typed as the subclass so voteSoulAnswer is reachable;
     * it is null before that call.
     */
    private AnswersFriendLikePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive posted AnswerLikeEvent objects on the
        // main thread; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling into a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel emptyModel = new EmptyViewModel();
        emptyModel.setIconStringRes(R.string.icon_select_expression);
        emptyModel.setEmptyStringRes(R.string.here_is_seduction);
        emptyModel.setEmptyDetailStringRes(R.string.here_show_answers_friend_like);
        return emptyModel;
    }

    @Override
    protected MySoulAnswersPresenter createPresenter() {
        // Passing this fragment as the view routes vote results back to the three callbacks below.
        mPresenter = new AnswersFriendLikePresenter(this, new SoulAnswerModule(), new CommonInterestModule());
        return mPresenter;
    }

    @Override
    protected RecyclerView.ViewHolder createAnswerHolder(ViewGroup parent, AnswerCallback clickListener) {
        // Inflated without attaching, because RecyclerView adds the row itself; the callback is
        // handed on for plain row clicks.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers_friend_like, parent, false);
        return new AnswersFriendLikeHolder(view, clickListener);
    }

    /**
     * 喜欢/不喜欢 回调
     */
    public void onEventMainThread(AnswerLikeEvent answerLikeEvent) {
        // Maps the event's flag to a vote: true gives LIKE, false gives DISLIKE.
        SoulVoteType type = (answerLikeEvent.isLike()) ? SoulVoteType.LIKE : SoulVoteType.DISLIKE;
        mPresenter.voteSoulAnswer(answerLikeEvent.getAnswerId(), type);
    }

    @Override
    public void likeSoulAnswerSuccess(long answerId) { // 我喜欢了对方回复, 对方也喜欢了我的回复
        // The position is used only if validatePosition accepts it, so a result whose row can't be
        // found changes nothing.
        int friendLikeItemPosition = mAdapter.findPosition(mAdapter.getViewTypes(), answerId);
        if (mAdapter.validatePosition(friendLikeItemPosition)) {
            SoulAnswer answerModel = (SoulAnswer) mAdapter.getItem(friendLikeItemPosition);
            // Setting bingo before notifying makes bindImage show the avatar instead of the like
            // icon and hide the progress bar.
            answerModel.setBingo(true);
            mAdapter.notifyItemChanged(friendLikeItemPosition);
            showMatchDialog(answerModel);
        }
    }

    private void showMatchDialog(SoulAnswer answerModel) {
        AccostWhenMatchedDialog dialog = new AccostWhenMatchedDialog(getContext(), getString(R.string.mutual_ratification_answer));
        Person owner = answerModel.getOwner();
        // The dialog takes the newer person model; both read the same JSON names.
        Gson gson = new Gson();
        dialog.showDialog(gson.fromJson(gson.toJson(owner), com.renrilin.pyyx.user.api.model.Person.class));
    }


    @Override
    public void dislikeSoulAnswerSuccess(long answerId) { // 我不喜欢对该条回复
        int friendLikeItemPosition = mAdapter.findPosition(mAdapter.getViewTypes(), answerId);
        if (mAdapter.validatePosition(friendLikeItemPosition)) {
            // After removal the count drops. For example, with 6 items, removing position 2 leaves
            // 5, so the range change rebinds positions 2 to 4, which are the rows that moved up.
            mAdapter.remove(friendLikeItemPosition);
            mAdapter.notifyItemRemoved(friendLikeItemPosition);
            mAdapter.notifyItemRangeChanged(friendLikeItemPosition, mAdapter.getItemCount() - friendLikeItemPosition);
        }
    }

    @Override
    public void voteSoulAnswerFaile(long answerId) {
        int friendLikeItemPosition = mAdapter.findPosition(mAdapter.getViewTypes(), answerId);
        if (mAdapter.validatePosition(friendLikeItemPosition)) {
            // Rebinding from unchanged data brings back the like icon and hides the spinner that
            // onClick showed, since bingo is still false.
            mAdapter.notifyItemChanged(friendLikeItemPosition);
        }
    }

    /**
     * Non-static so it can reach the fragment's mPresenter when the like icon is clicked.
     */
    private class AnswersFriendLikeHolder extends RecyclerViewHolder<SoulAnswer> implements
            View.OnClickListener {

        /**
         * The answer last bound to this recycled row; clicks act on it.
         */
        private SoulAnswer mSoulAnswer;

        private TextView mTextQuestion;
        private TextView mTextAnswer;
        private TextView mTextTime;
        private TextView mTextDistance;
        private CircleImageView mImageAvatar;
        private View mIconLike;
        private View mProgressBar;

        private AnswerCallback mAnswerCallback;

        public AnswersFriendLikeHolder(View view, AnswerCallback clickListener) {
            super(view);
            this.mAnswerCallback = clickListener;
            mIconLike = findViewById(R.id.icon_like);
            mProgressBar = findViewById(R.id.progress_bar);
            mTextQuestion = (TextView) findViewById(R.id.text_question);
            mTextAnswer = (TextView) findViewById(R.id.text_answer);
            mTextTime = (TextView) findViewById(R.id.text_time);
            mTextDistance = (TextView) findViewById(R.id.text_distance);
            mImageAvatar = (CircleImageView) findViewById(R.id.image_avatar);

            // One listener serves the row, the like icon and the avatar, and onClick tells them
            // apart by view identity.
            view.setOnClickListener(this);
            mIconLike.setOnClickListener(this);
            mImageAvatar.setOnClickListener(this);
        }

        @Override
        public void onBind(SoulAnswer o) {
            mSoulAnswer = o;
            bindImage(o);
            bindQuestion(o);
        }

        private void bindQuestion(SoulAnswer o) {
            mTextQuestion.setText(o.getQuestion().getName());
            mTextAnswer.setText(o.getContent());
            mTextTime.setText(o.getLastResonanceTime());
            // The distance line is hidden when the owner's distance is empty, so rows without one
            // leave no gap.
            if (StringUtils.isNotEmpty(o.getOwner().getDistance())) {
                mTextDistance.setVisibility(View.VISIBLE);
                mTextDistance.setText(o.getOwner().getDistance());
            } else {
                mTextDistance.setVisibility(View.GONE);
            }
        }

        private void bindImage(SoulAnswer o) {
            // A bingo row shows the owner's avatar with a border colored by sex; otherwise only
            // the like icon shows. The progress bar is hidden in both cases, so any rebind ends a
            // pending spinner.
            if (o.isBingo()) {
                mImageAvatar.setVisibility(View.VISIBLE);
                mIconLike.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                ImageLoadHelper.bindImageView(mImageAvatar, o.getOwner().getAvatar(), R.drawable.default_user_avatar);
                // Sex code 1 counts as male; any other value gets the female border color.
                boolean isMale = o.getOwner().getSex() == 1;
                mImageAvatar.setBorderColor(ContextCompat.getColor(mContext, isMale ? R.color.bg_male : R.color.bg_female));
            } else {
                mImageAvatar.setVisibility(View.GONE);
                mIconLike.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mIconLike) {
                // The icon is swapped for the progress bar before voting, so the row shows a
                // pending state until a callback rebinds it.
                mIconLike.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mPresenter.voteSoulAnswer(mSoulAnswer.getId(), SoulVoteType.LIKE);
            } else if (v == mImageAvatar) {
                // The avatar is visible only on bingo rows, so this opens the owner's home page
                // only after a match.
                PersonHomePageActivity.Companion.open(mContext, mSoulAnswer.getOwner().getId());
            } else if (null != mAnswerCallback) {
                // Any other click, which is the row itself, goes to the callback when one was
                // given.
                mAnswerCallback.onAnswerClick(mSoulAnswer);
            }
        }
    }
}
