/*
 * Lists soul answers inside the BaseAnswerListFragment frame, with its own presenter, empty-state
 * text and row holder. Unlike the friend-like list, it registers for no events and has no vote
 * controls. Each row shows the owner's sex and age, the question and answer, the time and an
 * optional distance. The avatar appears only for bingo answers and opens the owner's home page;
 * other row clicks go to the callback from the base class.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivan.common.drawable.IconFontDrawableFactory;
import activity.PersonHomePageActivity;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.presenter.soul_answer.AnswersILikePresenter;
import com.renrilin.pyyx.presenter.soul_answer.MySoulAnswersPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnswersILikeFragment extends BaseAnswerListFragment {


    @Override
    protected MySoulAnswersPresenter createPresenter() {
        // The fragment is passed as the view; no field keeps the presenter, since nothing here
        // calls it.
        return new AnswersILikePresenter(this, new SoulAnswerModule());
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel emptyModel = new EmptyViewModel();
        emptyModel.setIconStringRes(R.string.icon_praise);
        emptyModel.setEmptyStringRes(R.string.want_to_praise);
        emptyModel.setEmptyDetailStringRes(R.string.here_show_answers_i_like);
        return emptyModel;
    }

    @Override
    protected RecyclerView.ViewHolder createAnswerHolder(ViewGroup parent, AnswerCallback clickListener) {
        // Inflated unattached because RecyclerView adds the row; the callback goes to the holder
        // for row clicks.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers_i_like, parent, false);
        return new AnswersILikeHolder(view, clickListener);
    }


    /**
     * Static, since it needs nothing from the fragment; it takes its own context from the row view
     * instead.
     */
    private static class AnswersILikeHolder extends RecyclerViewHolder<SoulAnswer> implements
            View.OnClickListener {

        private SoulAnswer mSoulAnswer;

        private TextView mTextSexAge;
        private TextView mTextQuestion;
        private TextView mTextAnswer;
        private TextView mTextTime;
        private TextView mTextDistance;
        private CircleImageView mImageAvatar;

        private AnswerCallback mAnswerCallback;
        /**
         * Taken from the row view and used for the sex icon, the avatar border color and opening
         * the home page.
         */
        private Context mContext;

        public AnswersILikeHolder(View view, AnswerCallback callback) {
            super(view);
            mAnswerCallback = callback;
            mContext = view.getContext();
            mTextSexAge = (TextView) findViewById(R.id.text_sex_age);
            mTextQuestion = (TextView) findViewById(R.id.text_question);
            mTextAnswer = (TextView) findViewById(R.id.text_answer);
            mTextTime = (TextView) findViewById(R.id.text_time);
            mTextDistance = (TextView) findViewById(R.id.text_distance);
            mImageAvatar = (CircleImageView) findViewById(R.id.image_avatar);

            // One listener covers the row and the avatar, and onClick separates them by view
            // identity.
            view.setOnClickListener(this);
            mImageAvatar.setOnClickListener(this);
        }

        @Override
        public void onBind(SoulAnswer o) {
            // Stored so onClick acts on the answer currently bound to this recycled row.
            mSoulAnswer = o;

            bindPersonInfo(o);
            bindQuestion(o);

        }

        private void bindQuestion(SoulAnswer o) {
            mTextQuestion.setText(o.getQuestion().getName());
            mTextAnswer.setText(o.getContent());
            mTextTime.setText(o.getLastResonanceTime());

            if (StringUtils.isNotEmpty(o.getOwner().getDistance())) {
                mTextDistance.setVisibility(View.VISIBLE);
                mTextDistance.setText(o.getOwner().getDistance());
            } else {
                mTextDistance.setVisibility(View.GONE);
            }
        }

        private void bindPersonInfo(SoulAnswer o) {
            // Sex code 1 counts as male and anything else as female; the flag drives the selected
            // state, the icon glyph and the avatar border color.
            boolean isMale = o.getOwner().getSex() == 1;
            mTextSexAge.setSelected(isMale);

            // The icon is built from an icon-font string resource at the textsize_10 dimension in
            // white and placed left of the age text.
            Drawable drawable = IconFontDrawableFactory.createIconFontDrawable(mContext, isMale ? R.string
                    .icon_male : R.string.icon_female, R.dimen.textsize_10, R.color.white_1, R.dimen
                    .textsize_10);
            mTextSexAge.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Age is written only when positive; otherwise the text is cleared.
            if (o.getOwner().getAge() > 0) {
                mTextSexAge.setText(String.valueOf(o.getOwner().getAge()));
            } else {
                mTextSexAge.setText("");
            }
            // Only bingo answers show the avatar, so the home-page link exists only for them.
            if (o.isBingo()) {
                mImageAvatar.setVisibility(View.VISIBLE);
                mImageAvatar.setBorderColor(ContextCompat.getColor(mContext, isMale ? R.color
                        .bg_male : R.color.bg_female));
                ImageLoadHelper.bindImageView(mImageAvatar, o.getOwner().getAvatar(), R.drawable.default_user_avatar);
            } else {
                mImageAvatar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            if (v == mImageAvatar) {
                // Uses the answer's person id and is reachable only while the avatar is visible.
                PersonHomePageActivity.Companion.open(mContext, mSoulAnswer.getPersonId());
            } else if (null != mAnswerCallback) {
                // Other clicks go to the base-class callback when it isn't null.
                mAnswerCallback.onAnswerClick(mSoulAnswer);
            }
        }
    }
}
