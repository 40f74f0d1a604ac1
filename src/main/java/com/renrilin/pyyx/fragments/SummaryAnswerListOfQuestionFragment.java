/*
 * Shows the answers to one question as a paged list, with a header that lets the user answer the
 * question or open their own answer, a sort dialog and a floating back-to-top button.
 * onViewCreated reads the question and stored sort type, lets the base class build the view, adds
 * the button and its scroll tracking, asks the presenter for the first page and starts a time
 * watcher. The presenter reports back through bindQuestionList and bindMyQuestion. mIsAnswered and
 * mMyAnswerId, set from bindMyQuestion and from activity results, decide the header text and which
 * screen a header tap opens. Picking a sort, adding an answer or deleting one all reload from the
 * first page.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.AnswerListSortType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MyQuestionAnswerDetailActivity;
import com.renrilin.pyyx.config.SummaryAnswerSortTypePreference;
import com.renrilin.pyyx.helper.AnswerListSortDialogHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.TimeCostWatcherHelper;
import com.renrilin.pyyx.presenter.soul_question.AnswerListOfQuestionPresenter;
import com.renrilin.pyyx.presenter.soul_question.IBindSummaryAnswerListView;
import com.renrilin.pyyx.utils.TimeCostWatcher;

import java.util.List;

public class SummaryAnswerListOfQuestionFragment extends BaseSummaryQuestionListFragment implements IBindSummaryAnswerListView {
    public static final String KEY_QUESTION_ID = "key_question_id";
    public static final String KEY_QUESTION_NAME = "key_question_name";

    private long mQuestionId;
    private String mQuestionName;
    private AnswerListOfQuestionPresenter mAnswerListOfQuestionPresenter;
    /**
     * Written only by refreshAnswerData: true when the stored answer id is above 0.
     */
    private boolean mIsAnswered;
    /**
     * Id of the user's own answer, or 0 when there is none; used to open the answer detail screen.
     */
    private long mMyAnswerId;
    private TextView mTextViewAnswer;
    private AnswerListSortType mAnswerListSortType;
    private IconFontTextView mIconFontTextViewBackToTop;

    /**
     * Pixel height of the list view, taken after each bound page; the back-to-top button shows
     * once the accumulated scroll reaches this value.
     */
    private int mRecyclerViewFirstScreenHeight;
    public static final int SIZE_BACK_TO_TOP = DisplayHelper.dp2px(44);
    public static final int MARGIN_BACK_TO_TOP_RIGHT = DisplayHelper.dp2px(8);
    public static final int MARGIN_BACK_TO_TOP_BOTTOM = DisplayHelper.dp2px(18);

    /**
     * Running sum of vertical scroll deltas; reset to 0 on a first page and on a back-to-top tap.
     */
    private int mRecyclerViewScrollY;
    private UpdateAnswerCountListener mUpdateAnswerCountListener;
    private TimeCostWatcher mWatcher;

    /**
     * Stores id and name in the arguments, which initData reads back; a missing id reads as 0.
     */
    public static SummaryAnswerListOfQuestionFragment newInstance(long questionId, String questionName) {
        SummaryAnswerListOfQuestionFragment answerListOfQuestionFragment = new SummaryAnswerListOfQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_QUESTION_ID, questionId);
        bundle.putString(KEY_QUESTION_NAME, questionName);
        answerListOfQuestionFragment.setArguments(bundle);

        return answerListOfQuestionFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter made in initPresenter.
        mAnswerListOfQuestionPresenter.onDestroy();
    }

    public void setUpdateAnswerCountListener(UpdateAnswerCountListener updateAnswerCountListener) {
        mUpdateAnswerCountListener = updateAnswerCountListener;
    }

    public void showListSortDialog() {
        AnswerListSortDialogHelper answerListSortDialogHelper = new AnswerListSortDialogHelper(mContext, mAnswerListSortType);
        answerListSortDialogHelper.setClickAnswerListSortListener(mClickAnswerListSortListener);
        answerListSortDialogHelper.show();
    }

    /**
     * Also called directly after an answer is added or deleted. Each call saves the chosen sort,
     * shows the refresh indicator and reloads from the first page.
     */
    private AnswerListSortDialogHelper.ClickAnswerListSortListener mClickAnswerListSortListener = new AnswerListSortDialogHelper.ClickAnswerListSortListener() {

        @Override
        public void onClickSortItem(AnswerListSortType answerListSortType) {
            mAnswerListSortType = answerListSortType;

            saveSummaryAnswerSortType(answerListSortType);
            showRefreshing();
            loadFirstPageData();
        }
    };

    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isFirstPage) {
        super.bindQuestionList(soulQuestionList, isFirstPage);

        // Only a first page resets the view: empty-state layout, scroll to top, counter reset.
        // Later pages are appended and keep the current scroll offset.
        if (isFirstPage) {
            bindEmptyDataLayout(soulQuestionList, R.string.icon_resonance, R.string.there_are_no_more_answer, R.string.change_a_question);
            scrollRecyclerToTop();
            resetScrollParams();
        }

        // Recomputed on every bind. Before the first bind it is 0, and any scroll then meets the
        // threshold.
        mRecyclerViewFirstScreenHeight = getQuestionListRecyclerView().getBottom() - getQuestionListRecyclerView().getTop();
    }

    @Override
    protected void bindItemQuestionName(TextView textView, SoulQuestion soulQuestion) {
        // Each item hides its question name, because the header already shows it.
        textView.setVisibility(View.GONE);
    }

    /**
     * Left empty, so no no-data content is added per item.
     */
    @Override
    protected void bindNoDataItemLayout(SoulQuestion question, ViewGroup parent) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the base setup, so the question id, name and sort type are set before any
        // later step.
        initData();

        super.onViewCreated(view, savedInstanceState);
        initBackToTopLayout(view);
        initBackToTopLayoutVisible();
        loadFirstPageData();

        initAndStartTimeCostWatcher();
    }

    private void initAndStartTimeCostWatcher() {
        mWatcher = TimeCostWatcherHelper.questionTypeWatcher(mQuestionId);
        mWatcher.start();
    }

    @Override
    protected TimeCostWatcher getTimeCostWatcher() {
        return mWatcher;
    }

    private void initBackToTopLayout(View view) {
        RelativeLayout layoutRoot = (RelativeLayout) view.findViewById(R.id.layout_root);
        // Inflated without attaching, then added with explicit params: a 44dp square pinned
        // bottom-right with 8dp right and 18dp bottom margins, hidden at first.
        mIconFontTextViewBackToTop = (IconFontTextView) LayoutInflater.from(getContext()).inflate(R.layout.layuot_back_to_top, layoutRoot, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SIZE_BACK_TO_TOP, SIZE_BACK_TO_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, MARGIN_BACK_TO_TOP_RIGHT, MARGIN_BACK_TO_TOP_BOTTOM);
        layoutRoot.addView(mIconFontTextViewBackToTop, layoutParams);
        mIconFontTextViewBackToTop.setOnClickListener(mOnClickBackToTopListener);
        mIconFontTextViewBackToTop.setVisibility(View.GONE);
    }

    private void initBackToTopLayoutVisible() {
        getQuestionListRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with a list height of 1200 px, scrolls of 400, 500 and 300 sum to 1200
                // and show the button. Scrolling back by 300 makes the sum 900 and hides it again.
                mRecyclerViewScrollY += dy;
                changeBackToTopLayoutVisible();
            }
        });
    }

    private void changeBackToTopLayoutVisible() {
        // Uses abs so that a net upward offset is measured the same way.
        if (Math.abs(mRecyclerViewScrollY) >= mRecyclerViewFirstScreenHeight) {
            mIconFontTextViewBackToTop.setVisibility(View.VISIBLE);
        } else {
            mIconFontTextViewBackToTop.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Falls back to 0 when no id was passed.
        mQuestionId = getArguments().getLong(KEY_QUESTION_ID, 0);
        mQuestionName = getArguments().getString(KEY_QUESTION_NAME);

        // Converts the saved int back to a sort type, so the last choice survives new instances.
        mAnswerListSortType = AnswerListSortType.toAnswerListSortType(getSummaryAnswerSortType());
    }

    private void saveSummaryAnswerSortType(AnswerListSortType sortType) {
        SummaryAnswerSortTypePreference preference = new SummaryAnswerSortTypePreference();
        preference.saveSummaryAnswerSortType(sortType.getValue());
    }

    private int getSummaryAnswerSortType() {
        SummaryAnswerSortTypePreference preference = new SummaryAnswerSortTypePreference();
        return preference.getSummaryAnswerSortType();
    }

    @Override
    protected void initPresenter() {
        // Reads mQuestionId, so the presenter only gets the real id if initData has already run.
        mAnswerListOfQuestionPresenter = new AnswerListOfQuestionPresenter(mQuestionId, new SoulQuestionModule(), this);
    }

    @Override
    protected void loadFirstPageData() {
        mAnswerListOfQuestionPresenter.loadFirstPageData(mAnswerListSortType);
    }

    @Override
    protected void loadNextPageData() {
        mAnswerListOfQuestionPresenter.loadNextPageData(mAnswerListSortType);
    }

    private void resetScrollParams() {
        // Hides the button along with the reset, since the offset is now 0.
        mRecyclerViewScrollY = 0;
        mIconFontTextViewBackToTop.setVisibility(View.GONE);
    }

    @Override
    protected void initTopLayout(View view) {
        // Bind question (answer) layout
        RelativeLayout answerQuestionLayout = (RelativeLayout) view.findViewById(R.id.layout_answer_question);
        answerQuestionLayout.setVisibility(View.VISIBLE);

        TextView textViewQuestionName = (TextView) answerQuestionLayout.findViewById(R.id.text_view_question_name);
        mTextViewAnswer = (TextView) answerQuestionLayout.findViewById(R.id.text_view_anonymous_answer);

        bindQuestionName(textViewQuestionName);
        bindQuestionAnswerInfo(mTextViewAnswer);
    }

    private void bindQuestionName(TextView textViewQuestionName) {
        textViewQuestionName.setText(mQuestionName);
    }

    private void bindQuestionAnswerInfo(TextView textViewAnswer) {
        // The header shows a one-line "answered" text or the anonymous-answer prompt. A tap goes
        // through startQuestionAnswerActivity, which checks the same state again.
        if (mIsAnswered) {
            textViewAnswer.setText(getString(R.string.answered_one_line));
        } else {
            textViewAnswer.setText(getString(R.string.anonymous_answer));
        }

        textViewAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuestionAnswerActivity(mQuestionId, mQuestionName);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count. Code 1 comes from the answer screen and must carry a
        // "soulAnswer" extra. Code 2 comes from the user's answer detail screen after a delete.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                SoulAnswer soulAnswer = (SoulAnswer) data.getSerializableExtra("soulAnswer");
                refreshViewAfterAddAnswer(soulAnswer.getId());
            } else if (requestCode == 2) {
                refreshViewAfterDeleteAnswer();
            }
        }
    }

    /**
     * Records the new id, relabels the header, tells any listener, then switches to TIME order,
     * saving it and reloading from the first page.
     */
    private void refreshViewAfterAddAnswer(long myAnswerId) {
        refreshAnswerData(myAnswerId);
        bindQuestionAnswerInfo(mTextViewAnswer);
        if (mUpdateAnswerCountListener != null) {
            mUpdateAnswerCountListener.onAddAnswerSuccess();
        }
        mClickAnswerListSortListener.onClickSortItem(AnswerListSortType.TIME);
    }

    /**
     * Clears the answer state with id 0, relabels the header, tells any listener, then reloads
     * with the current sort.
     */
    private void refreshViewAfterDeleteAnswer() {
        refreshAnswerData(0);
        bindQuestionAnswerInfo(mTextViewAnswer);
        if (mUpdateAnswerCountListener != null) {
            mUpdateAnswerCountListener.onDeleteAnswerSuccess();
        }
        mClickAnswerListSortListener.onClickSortItem(mAnswerListSortType);
    }

    private void refreshAnswerData(long soulAnswerId) {
        // Example: id 57 sets answered and keeps 57 for the detail screen; id 0 sets not answered.
        mIsAnswered = soulAnswerId > 0;
        mMyAnswerId = soulAnswerId;
    }

    private void startQuestionAnswerActivity(long questionId, String questionName) {
        if (mIsAnswered) {
            // If answered but the id is 0, a tap opens nothing.
            if (mMyAnswerId != 0) {
                startActivityForResult(MyQuestionAnswerDetailActivity.createIntent(getContext(), mMyAnswerId), 2);
            }
        } else {
            // Opens the answer screen with request code 1, which onActivityResult handles.
            startAnswerQuestionActivityForResult(questionId, questionName, 1);
        }
    }

    private View.OnClickListener mOnClickBackToTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Scrolls to the top and zeroes the offset, which also hides the button.
            scrollRecyclerToTop();
            resetScrollParams();
        }
    };

    @Override
    public void bindMyQuestion(SoulAnswer myAnswer) {
        // A null answer leaves the current answered state and header text unchanged.
        if (myAnswer != null) {
            refreshAnswerData(myAnswer.getId());
            bindQuestionAnswerInfo(mTextViewAnswer);
        }
    }

    /**
     * Implemented by the host so it can update an answer count. It is only called after a
     * successful add or delete, and only if it was set through setUpdateAnswerCountListener.
     */
    public interface UpdateAnswerCountListener {
        void onAddAnswerSuccess();
        void onDeleteAnswerSuccess();
    }
}
