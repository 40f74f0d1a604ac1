/*
 * Lists every soul question of the type picked in the top filter layout, lets the user answer
 * unanswered ones and create new ones through a dialog. A type change stores the id in
 * mSelectTypeId and reloads page one, and paging passes the same id. Answering uses
 * startActivityForResult: the tapped row's position is kept in mClickPosition. On RESULT_OK that
 * row is marked answered, its count goes up, a refresh event is posted and its type is saved for
 * the MAKE_FRIEND mode. Text from the create dialog goes to AddQuestionPresenter, whose view
 * callback is finishCreateSoulQuestion.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.QuestionAnswerActivity;
import com.renrilin.pyyx.activities.QuestionAnswerEditActivity;
import com.renrilin.pyyx.config.QuestionTypePreference;
import com.renrilin.pyyx.helper.AddSoulQuestionDialogHelper;
import com.renrilin.pyyx.helper.FilterQuestionTypeLayoutHelper;
import com.renrilin.pyyx.presenter.soul_question.AddQuestionPresenter;
import com.renrilin.pyyx.presenter.soul_question.BriefQuestionListByTypePresenter;
import com.renrilin.pyyx.presenter.soul_question.IAddQuestionView;
import com.renrilin.pyyx.utils.TimeCostWatcher;
import com.renrilin.pyyx.views.LoadingProgressDialog;

import java.util.List;

public class AllBriefQuestionListFragment extends BaseBriefQuestionListFragment implements IAddQuestionView {
    /**
     * 请求回答问题码
     */
    private static final int REQUEST_CREATE_ANSWER_CODE = 1;
    private AddQuestionPresenter mAddQuestionPresenter;
    private BriefQuestionListByTypePresenter mBriefQuestionListByTypePresenter;
    /**
     * Adapter position of the last tapped unanswered question; it is read back only when the
     * answer activity returns.
     */
    private int mClickPosition;
    /**
     * Starts at 0 until the filter layout reports a type; both first-page and next-page loads pass
     * it.
     */
    private long mSelectTypeId;
    private FilterQuestionTypeLayoutHelper mFilterQuestionTypeLayoutHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBriefQuestionListByTypePresenter.onDestroy();
    }

    @Override
    protected void initPresenter() {
        // Each presenter gets its own SoulQuestionModule, with this fragment as its view.
        mAddQuestionPresenter = new AddQuestionPresenter(new SoulQuestionModule(), this);
        mBriefQuestionListByTypePresenter = new BriefQuestionListByTypePresenter(new SoulQuestionModule(), this);
    }

    @Override
    protected void loadFirstPageData() {
        mBriefQuestionListByTypePresenter.loadFirstPageDataByType(mSelectTypeId);
    }

    @Override
    protected void loadNextPageData() {
        mBriefQuestionListByTypePresenter.loadNextPagePage(mSelectTypeId);
    }

    @Override
    protected void initTopLayout(View rootView) {
        // The listener field is set by its declaration initializer during construction, so it is
        // already non-null when the base class calls this.
        mFilterQuestionTypeLayoutHelper = showFilterLayout(rootView, FilterQuestionTypeLayoutHelper.QuestionViewMode.MAKE_FRIEND, mSelectQuestionTypeChangeListener);
    }

    @Override
    protected TimeCostWatcher getTimeCostWatcher() {
        // Depends on initTopLayout having run, since the helper field is null before that.
        return mFilterQuestionTypeLayoutHelper.getWatcher();
    }

    public void showAddSoulQuestionDialog() {
        // A new helper is built on every call, with the shared create listener attached.
        AddSoulQuestionDialogHelper addSoulQuestionDialogHelper = new AddSoulQuestionDialogHelper(getContext());
        addSoulQuestionDialogHelper.setAddNewSoulQuestionDialogListener(mAddNewSoulQuestionDialogListener);
        addSoulQuestionDialogHelper.showDialog();
    }

    @Override
    public void bindQuestionList(List<SoulQuestion> soulQuestionList, boolean isFirstPage) {
        super.bindQuestionList(soulQuestionList, isFirstPage);
        // Scrolls only for a first page, so rows appended by paging keep the current scroll
        // position.
        if(isFirstPage) {
            scrollRecyclerToTop();
        }
    }

    @Override
    protected void bindAnswerQuestionButton(TextView textViewAnswerQuestion, SoulQuestion soulQuestion, int position) {
        // The state is set first; the listener then captures this row's question and position.
        bindAnswerQuestionButtonStatus(textViewAnswerQuestion, soulQuestion);
        setClickAnswerQuestionButtonListener(textViewAnswerQuestion, soulQuestion, position);
    }


    private void bindAnswerQuestionButtonStatus(TextView textView, SoulQuestion soulQuestion) {
        // Answered rows show the two-line answered label; other rows show the anonymous-answer
        // prompt with different text and background colors.
        if(soulQuestion.isAnswered()) {
            setAnswerQuestionButtonStatus(textView, getString(R.string.answered_two_line), R.color.black_5, R.color.grey_3);
        } else {
            setAnswerQuestionButtonStatus(textView, getString(R.string.anonymous_to_answer), R.color.green_1, R.color.white_1);
        }
    }

    private void setAnswerQuestionButtonStatus(TextView textView, String text, int backgroundColorRes, int textColorRes) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    private void setClickAnswerQuestionButtonListener(TextView textView, final SoulQuestion soulQuestion, final int position) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an answered row's button are ignored, so no second answer screen opens.
                if(!soulQuestion.isAnswered()) {
                    mClickPosition = position;
                    startQuestionAnswerActivity(soulQuestion.getId(), soulQuestion.getName());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code leaves the row unchanged.
        if(requestCode == REQUEST_CREATE_ANSWER_CODE && resultCode == Activity.RESULT_OK) {
            refreshQuestionAnsweredStatusAfterAnswer();
        }
    }

    private void refreshQuestionAnsweredStatusAfterAnswer() {
        // Assumes the adapter still holds the tapped question at mClickPosition.
        SoulQuestion soulQuestion = getAdapter().getItem(mClickPosition);
        soulQuestion.setAnswered(true);
        // Updates the count locally without reloading, for example 3 answers becomes 4.
        soulQuestion.setQuestionAnswerCount(soulQuestion.getQuestionAnswerCount() + 1);
        getAdapter().updateData(mClickPosition, soulQuestion);
        getAdapter().notifyItemChanged(mClickPosition);
        postMakeFriendRefreshSoulQuestion(soulQuestion);
        // Uses the MAKE_FRIEND overload, whereas the base class's bindItemClick calls the
        // one-argument overload.
        QuestionTypePreference.saveSelectedQuestionTypeId(soulQuestion.getTypeId(), FilterQuestionTypeLayoutHelper.QuestionViewMode.MAKE_FRIEND);
    }

    private void startQuestionAnswerActivity(long questionId, String questionName) {
        // The request code lets onActivityResult recognise this result.
        startActivityForResult(QuestionAnswerActivity.createPublishIntent(getActivity(), questionId, questionName), REQUEST_CREATE_ANSWER_CODE);
    }

    @Override
    public void finishCreateSoulQuestion(SoulQuestion soulQuestion) {
        Toast.makeText(getContext(), R.string.finish_create_soul_question_remind, Toast.LENGTH_SHORT).show();
        Intent intent = QuestionAnswerEditActivity.createPublishIntent(getContext(), soulQuestion.getId(), soulQuestion.getName());
        // Marks the intent with is_new_question set to true for the screen being opened.
        intent.putExtra("is_new_question", true);
        startActivity(intent);
    }

    private AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener mAddNewSoulQuestionDialogListener
            = new AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener() {
        @Override
        public void onFinishEditSoulQuestion(String soulQuestionContent) {
            // The presenter was built with this fragment as its view, and finishCreateSoulQuestion
            // is that view's callback for a created question.
            mAddQuestionPresenter.createSoulQuestion(soulQuestionContent);
        }

        @Override
        public void onDialogDismiss() {
            // Hides the keyboard left open by the dialog; a window token is needed, so nothing
            // happens when no view has focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = getActivity().getCurrentFocus();
            if(focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };


    private FilterQuestionTypeLayoutHelper.SelectQuestionTypeChangeListener mSelectQuestionTypeChangeListener
            = new FilterQuestionTypeLayoutHelper.SelectQuestionTypeChangeListener() {
        @Override
        public void onQuestionTypeChange(long selectedTypeId) {
            // Must be stored before loading, because loadFirstPageData reads it. The base
            // bindQuestionList later dismisses the progress dialog shown here.
            mSelectTypeId = selectedTypeId;
            LoadingProgressDialog.show(getContext());
            loadFirstPageData();
        }
    };
}
