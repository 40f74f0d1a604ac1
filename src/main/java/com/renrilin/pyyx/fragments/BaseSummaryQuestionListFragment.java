/*
 * Turns the base list into paged question cards loaded in both directions: a top pull reloads the
 * first page and a bottom pull loads the next. Once loadComplete reports no next page, only the
 * top pull remains, until a refreshed list restores both directions. Right after view creation the
 * spinner is shown through a posted call. Each card either shows the answer (author distance and
 * sex/age, text, and the first attachment or a random palette colour as background) or lets the
 * subclass fill an empty-answer layout. Tapping an answer opens one of two detail screens,
 * depending on whether the current user wrote it; subclasses supply title binding, the empty
 * layout and the page loading.
 */
package com.renrilin.pyyx.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.activities.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.QuestionAnswerDetailSlideActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;
import java.util.Random;

public abstract class BaseSummaryQuestionListFragment extends BaseQuestionListFragment {

    /**
     * Request codes for answer screens started for a result; the detail code is used by
     * startAnswerDetailActivity, the other is for callers of startAnswerQuestionActivityForResult.
     */
    protected static final int REQUEST_CODE_ANSWER_QUESTION = 1;
    protected static final int REQUEST_CODE_ANSWER_DETAIL = 2;

    /**
     * Cards are drawn with no item decoration.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
        //do nothing
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, so the refresh layout is already found when the posted call
        // executes.
        postShowRefreshing();
    }

    @Override
    protected void initRefreshDirection(SwipyRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
    }

    @Override
    protected void refreshData(SwipyRefreshLayoutDirection direction) {
        // Any other direction, such as BOTH, triggers no load.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            loadNextPageData();
        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
            //下拉刷新
            loadFirstPageData();
        }
    }

    protected abstract void bindNoDataItemLayout(
            SoulQuestion soulQuestion, ViewGroup layoutNoDataItem);

    protected abstract void bindItemQuestionName(TextView textViewQuestionName,
            SoulQuestion soulQuestion);

    @Override
    public void toEndPage() {
        super.toEndPage();
        // Leaves only the top pull, so the bottom pull cannot request pages past the last one.
        setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isRefresh) {
        super.bindQuestionList(soulQuestionList, isRefresh);
        // A refreshed first page may have more pages behind it, so the bottom pull is enabled
        // again.
        if (isRefresh) {
            setRefreshDirection(SwipyRefreshLayoutDirection.BOTH);
        }
    }

    @Override
    protected android.support.v7.widget.RecyclerView.ViewHolder createItemViewHolder(
            ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_summary_question_list, parent, false);
        return new QuestionReadingModeItemHolder(view);
    }

    /**
     * The current user's own answer opens for a result under REQUEST_CODE_ANSWER_DETAIL; other
     * answers start from the given context, so no result comes back.
     */
    protected void startAnswerDetailActivity(Context context, long answerId, boolean myAnswer) {
        if (myAnswer) {
            startActivityForResult(MyQuestionAnswerDetailActivity.createIntent(context, answerId),
                    REQUEST_CODE_ANSWER_DETAIL);
        } else {
            context.startActivity(QuestionAnswerDetailSlideActivity.createIntent(context, answerId));
        }
    }

    protected void startAnswerQuestionActivityForResult(long questionId,
            String questionTitle, int requestCode) {
        startActivityForResult(
                QuestionAnswerActivity.createPublishIntent(getContext(), questionId, questionTitle),
                requestCode);
    }

    /**
     * Binds one question card; the colour palette is read from resources each time a holder is
     * created.
     */
    private class QuestionReadingModeItemHolder extends RecyclerViewHolder<SoulQuestion> {

        private final int[] mColorArray = BaseSummaryQuestionListFragment.this.mContext.getResources()
                .getIntArray(R.array.nearby_text_bg_color_palette);

        /**
         * 0 means no colour chosen yet; once picked it is reused each time the holder is bound
         * again, e.g. a holder that drew palette entry 2 keeps that entry for later answers
         * without attachments.
         */
        private int mRandomColor;

        private LinearLayout mLayoutNoAnswer;

        private RelativeLayout mLayoutAnswerContent;

        private RelativeLayout mLayoutNoEmptyAnswerContent;

        private LinearLayout mPersonLayout;

        private TextView mTextViewDistance;

        private IconFontTextView mIconFontTextViewAgeAndSex;
        private ImageView mImageViewBackground;
        private TextView mTextViewContent;
        private TextView mTextViewQuestionTitle;
        private View mViewMask;

        QuestionReadingModeItemHolder(View itemView) {
            super(itemView);
            mLayoutNoEmptyAnswerContent = (RelativeLayout) itemView.findViewById(
                    R.id.layout_no_empty_answer_content);
            mLayoutAnswerContent = (RelativeLayout) itemView.findViewById(
                    R.id.layout_answer_content);
            mPersonLayout = (LinearLayout) itemView.findViewById(
                    R.id.layout_person_info);

            mTextViewContent = (TextView) itemView.findViewById(
                    R.id.text_view_answer_content);
            mTextViewDistance = (TextView) itemView.findViewById(
                    R.id.text_distance);
            mTextViewQuestionTitle = (TextView) itemView.findViewById(
                    R.id.text_question_title);
            mIconFontTextViewAgeAndSex = (IconFontTextView) itemView.findViewById(
                    R.id.icon_text_gender_age);
            mImageViewBackground = (ImageView) itemView.findViewById(
                    R.id.image_view_background);
            mViewMask = itemView.findViewById(R.id.view_mask);

            mLayoutNoAnswer = (LinearLayout) itemView.findViewById(R.id.layout_empty_data);
        }

        @Override
        public void onBind(final SoulQuestion soulQuestion) {
            // A null question leaves the holder showing whatever it was last bound to.
            if (soulQuestion != null) {
                bindItemQuestionName(mTextViewQuestionTitle, soulQuestion);
                // Without an answer, the subclass fills the empty-item layout and the answer and
                // author views are hidden.
                if (soulQuestion.getSoulAnswer() == null) {
                    bindNoDataItemLayout(soulQuestion, mLayoutNoAnswer);
                    hidePersonLayoutAndAnswerContentLayout();
                } else {
                    showPersonLayoutAndAnswerContentLayout();
                    bindPersonInfo(soulQuestion.getSoulAnswer().getOwner());
                    bindAnswerData(soulQuestion.getSoulAnswer());
                }
            }
        }

        private void hidePersonLayoutAndAnswerContentLayout() {
            mLayoutNoAnswer.setVisibility(View.VISIBLE);
            mLayoutNoEmptyAnswerContent.setVisibility(View.GONE);
            mPersonLayout.setVisibility(View.GONE);
        }

        private void showPersonLayoutAndAnswerContentLayout() {
            mLayoutNoAnswer.setVisibility(View.GONE);
            mLayoutNoEmptyAnswerContent.setVisibility(View.VISIBLE);
            mPersonLayout.setVisibility(View.VISIBLE);
        }

        private void bindAnswerData(final SoulAnswer soulAnswer) {
            List<Attachment> attachmentList = soulAnswer.getAttachments();
            // Only the first attachment is shown, with the mask over it; other attachments are
            // ignored here.
            if (attachmentList.size() > 0) {
                mViewMask.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImageViewBackground,
                        attachmentList.get(0).getUrl());
            } else {
                mViewMask.setVisibility(View.GONE);
                if (mRandomColor == 0) {
                    mRandomColor = mColorArray[new Random().nextInt(mColorArray.length)];
                }
                // The bitmap is cleared so a recycled holder does not show an earlier answer's
                // image over the colour.
                mImageViewBackground.setImageBitmap(null);
                mImageViewBackground.setBackgroundColor(mRandomColor);
            }
            mTextViewContent.setText(soulAnswer.getContent());
            // The listener is set again on each bind, so it holds the answer currently shown and
            // not one from an earlier bind.
            mLayoutAnswerContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAnswerDetailActivity(BaseSummaryQuestionListFragment.this.getContext(),
                            soulAnswer.getId(), isMyAnswer(soulAnswer));
                }
            });
        }

        private boolean isMyAnswer(SoulAnswer soulAnswer) {
            // Compares the answer's person id with the current person id kept in UserPreferences.
            return soulAnswer.getPersonId() == UserPreferences.getCurrentPersonId();
        }

        private void bindPersonInfo(Person person) {
            mTextViewDistance.setText(person.getDistance());
            // Sex and age are drawn together into one icon-font view by SexHelper.
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(),
                    mIconFontTextViewAgeAndSex);
        }
    }

}
