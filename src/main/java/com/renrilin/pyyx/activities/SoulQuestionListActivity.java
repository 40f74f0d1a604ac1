/*
 * Shows a pull-to-refresh, paged list of soul questions under a fixed "add question" row, with
 * SoulQuestionPresenter loading the data and calling back through the ISoulQuestionView methods
 * below. A pull from the top reloads the first page and a pull from the bottom appends the next
 * page; once toEndPage is called, only top pulls are accepted until a refresh restores both
 * directions. The activity listens on EventBus for answers given elsewhere: it marks the matching
 * row answered and keeps that question in mLastAnswerQuestion. When the user goes back, taps a row
 * or the screen is destroyed, the kept question is posted as a RefreshSoulQuestionEvent and then
 * cleared.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.DividerItemDecoration;
import com.brivivan.common.recyclerview.RecyclerIdAdapter;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.SoulQuestion;
import com.brivivan.module.soul_question.SoulQuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.RefreshQuestionAnswerEvent;
import com.renrilin.pyyx.event.RefreshSoulQuestionEvent;
import com.renrilin.pyyx.helper.AddSoulQuestionDialogHelper;
import com.renrilin.pyyx.presenter.soul_question.ISoulQuestionView;
import com.renrilin.pyyx.presenter.soul_question.SoulQuestionPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SoulQuestionListActivity extends ActionBarActivity implements ISoulQuestionView {

    private SoulQuestionPresenter mSoulQuestionPresenter;
    private SoulQuestionListAdapter mSoulQuestionListAdapter;
    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * Question from the most recent answer event, waiting to be posted; null means nothing is
     * pending, and refreshSoulQuestion resets it to null after each call.
     */
    private SoulQuestion mLastAnswerQuestion;

    /**
     * Passed to every dialog that showAddSoulQuestionDialog creates; the entered text goes
     * straight to the presenter's createSoulQuestion.
     */
    AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener mAddNewSoulQuestionDialogListener
            = new AddSoulQuestionDialogHelper.AddNewSoulQuestionDialogListener() {
        @Override
        public void onFinishEditSoulQuestion(String soulQuestionContent) {
            mSoulQuestionPresenter.createSoulQuestion(soulQuestionContent);
        }

        @Override
        public void onDialogDismiss() {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hides the soft keyboard when the dialog closes; if no view has focus, a null window
            // token is passed instead of calling getWindowToken on null.
            inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ?
                            null : getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };

    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            // Directions other than TOP and BOTTOM are ignored, so such a pull triggers no load.
            if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                mSoulQuestionPresenter.loadFirstData();
            } else if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.BOTTOM){
                mSoulQuestionPresenter.loadNextData();
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, SoulQuestionListActivity.class);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.acitivty_soul_question_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The order matters: initView creates the adapter and finds the refresh layout, and
        // bindView uses both; registering with EventBus last means events are only handled once
        // the adapter exists.
        initActionBar();
        initView();
        bindView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts any question still pending before the presenter is torn down and the bus
        // registration removed; after onBackPressed or a row tap it is already null, so nothing is
        // posted twice.
        refreshSoulQuestion(mLastAnswerQuestion);
        mSoulQuestionPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initActionBar() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.soul_question_list));
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_soul_question_list);
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.layout_swipe_refresh);
        // The adapter is created even when the recycler view is missing, so bindView can still use
        // it; mSwipeRefreshLayout gets no such null check.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView,
                1);
        mSoulQuestionListAdapter = new SoulQuestionListAdapter();
        if (null != recyclerView) {
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(mSoulQuestionListAdapter);
        }
    }

    private void bindView() {
        // The presenter needs this activity as its view, so it can only be built after the
        // activity exists.
        mSoulQuestionPresenter = new SoulQuestionPresenter(new SoulQuestionModule(), this);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        // The add row is inserted before the first load, so it sits above every question row;
        // refreshes later remove only question rows and leave it in place.
        mSoulQuestionListAdapter.addAddSoulQuestionItem();
        mSoulQuestionPresenter.loadFirstData();
        // Showing the spinner is deferred through post, so it runs after onCreate has returned
        // rather than during setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showRefreshing();
            }
        });
    }

    private void showAddSoulQuestionDialog(){
        AddSoulQuestionDialogHelper addSoulQuestionDialogHelper =
                new AddSoulQuestionDialogHelper(this);
        addSoulQuestionDialogHelper.setAddNewSoulQuestionDialogListener(mAddNewSoulQuestionDialogListener);
        addSoulQuestionDialogHelper.showDialog();
    }

    /**
     * Delivered on the main thread by EventBus because of the method name. The row is found by the
     * answer's question id, and the whole question is kept so it can be posted later.
     */
    public void onEventMainThread(RefreshQuestionAnswerEvent refreshSoulQuestionEvent) {
        mSoulQuestionListAdapter.notifySoulQuestionAnswerStatus(refreshSoulQuestionEvent.getSoulAnswer().getQuestionId());
        mLastAnswerQuestion = refreshSoulQuestionEvent.getSoulAnswer().getQuestion();
    }

    private void startQuestionAnswerActivity(long soulQuestionId, String soulQuestionName) {
        startActivity(QuestionAnswerActivity.createPublishIntent(this, soulQuestionId, soulQuestionName));
    }

    @Override
    public void bindSoulQuestionList(List<SoulQuestion> soulQuestionList, boolean isRefresh) {
        // A refresh drops the old question rows and lifts any TOP-only limit that toEndPage set,
        // so bottom paging works again.
        if (isRefresh) {
            mSoulQuestionListAdapter.removeSoulQuestionList();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }

        // New rows are appended after existing ones, and the whole data set is redrawn rather than
        // only the inserted range.
        mSoulQuestionListAdapter.addSoulQuestionList(soulQuestionList);
        mSoulQuestionListAdapter.notifyDataSetChanged();

        if (mSwipeRefreshLayout.isRefreshing()) {
            stopRefreshing();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the pending question is then posted and cleared, so
        // the later onDestroy finds nothing left to send.
        super.onBackPressed();
        refreshSoulQuestion(mLastAnswerQuestion);
    }

    @Override
    public void finishCreateSoulQuestion(SoulQuestion soulQuestion) {
        Toast.makeText(this, R.string.finish_create_soul_question_remind, Toast.LENGTH_SHORT).show();
        Intent intent = QuestionAnswerEditActivity.createPublishIntent(
                SoulQuestionListActivity.this,
                soulQuestion.getId(),
                soulQuestion.getName());
        // Marks the edit screen's intent so it can tell a question created just now from an
        // existing one.
        intent.putExtra("is_new_question", true);
        startActivity(intent);
    }

    @Override
    public void toEndPage() {
        stopRefreshing();
        // Limiting pulls to TOP stops further loadNextData calls once the last page has arrived.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the question's id, name and own-answer length; the field is cleared whether or not
     * anything was posted, so each pending question goes out at most once.
     */
    private void refreshSoulQuestion(SoulQuestion soulQuestion) {
        if (soulQuestion != null) {
            EventBus.getDefault()
                    .post(new RefreshSoulQuestionEvent(
                            soulQuestion.getId(), soulQuestion.getName(), soulQuestion.getMyAnswerLength()));
        }
        mLastAnswerQuestion = null;
    }

    /**
     * Holds two kinds of rows: the add row, whose data is a String, and question rows, whose data
     * is a SoulQuestion.
     */
    private class SoulQuestionListAdapter extends RecyclerIdAdapter {
        private static final int TYPE_ADD_ANSWER = 0;
        private static final int TYPE_SOUL_QUESTION_ITEM = 1;
        /**
         * The two bracket characters that surround the answer count at the end of each row title.
         */
        private static final int LENGTH_OF_BRACKET = 2;

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than the two declared here.
            RecyclerViewHolder holder = null;
            switch (viewType) {
                case TYPE_ADD_ANSWER: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_add_new_soul_question, parent, false);
                    holder = new AddSoulQuestionHolder(view);
                    break;
                }
                case TYPE_SOUL_QUESTION_ITEM: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_soul_question_list, parent, false);
                    holder = new SoulQuestionListItemHolder(view);
                    break;
                }
            }

            return holder;
        }

        public void addAddSoulQuestionItem() {
            addData(getString(R.string.add_soul_question), TYPE_ADD_ANSWER);
        }

        public void addSoulQuestionList(List<SoulQuestion> soulQuestionList) {
            addDataList(soulQuestionList, TYPE_SOUL_QUESTION_ITEM);
        }

        public void removeSoulQuestionList() {
            removeByType(TYPE_SOUL_QUESTION_ITEM);
        }

        /**
         * Looks up the question row whose id matches and updates its object in place: it is marked
         * answered and its answer count rises by one, for example from 3 to 4, before the row is
         * redrawn.
         */
        public void notifySoulQuestionAnswerStatus(final long soulQuestionId) {
            notifyItemDataChanged(new ItemRefreshProvider() {
                @Override
                public boolean isDataIdEquals(Object itemData) {
                    SoulQuestion oldSoulQuestion = (SoulQuestion) itemData;
                    return oldSoulQuestion.getId() == soulQuestionId;
                }

                @Override
                public Object convertNewData(Object itemData) {
                    SoulQuestion oldSoulQuestion = (SoulQuestion) itemData;
                    oldSoulQuestion.setAnswered(true);
                    oldSoulQuestion.setQuestionAnswerCount(oldSoulQuestion.getQuestionAnswerCount() + 1);
                    return itemData;
                }

                @Override
                public int[] getViewType() {
                    // Limits the lookup to question rows, so the add row's String data never
                    // reaches the SoulQuestion casts above.
                    return getViewTypes();
                }

                @Override
                public long getViewId() {
                    return soulQuestionId;
                }
            });
        }

        @Override
        public long getViewId(Object itemData) {
            // Rows whose data is not a SoulQuestion, such as the add row, all get id 0.
            long id = 0;
            if (itemData instanceof SoulQuestion) {
                SoulQuestion soulQuestion = (SoulQuestion) itemData;
                id = soulQuestion.getId();
            }
            return id;
        }

        @Override
        public int[] getViewTypes() {
            return new int[]{TYPE_SOUL_QUESTION_ITEM};
        }

        private class AddSoulQuestionHolder extends RecyclerViewHolder<String> {
            private TextView mTextView;

            public AddSoulQuestionHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.text_view_add_soul_question);
            }

            @Override
            public void onBind(String data) {
                mTextView.setText(data);
                // A tap anywhere on the add row opens a new add-question dialog.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showAddSoulQuestionDialog();
                    }
                });
            }
        }

        private class SoulQuestionListItemHolder extends RecyclerViewHolder<SoulQuestion> {
            private TextView mTextViewSoulQuestionTitle;
            private TextView mTextViewAddAnswer;

            public SoulQuestionListItemHolder(View itemView) {
                super(itemView);
                mTextViewSoulQuestionTitle = (TextView) itemView.findViewById(R.id.text_view_question_title);
                mTextViewAddAnswer = (TextView) itemView.findViewById(R.id.text_view_add_answer);
            }

            @Override
            public void onBind(final SoulQuestion data) {
                formatQuestionInfo(data);
                setClickAnswerListener(data);

                // Answered questions get a muted label; unanswered ones get a green invitation to
                // answer anonymously.
                if (data.isAnswered()) {
                    setAddAnswerStatus(getString(R.string.answered), R.color.black_5, R.color.grey_3);
                } else {
                    setAddAnswerStatus(getString(R.string.anonymous_to_answer), R.color.green_1, R.color.white_1);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row returns it to subscribers and closes the list. The last
                        // answered question is cleared, so onDestroy posts nothing further.
                        refreshSoulQuestion(data);
                        finish();
                    }
                });
            }

            /**
             * Builds the row title from the question name and answer count, then recolors the end
             * of that text.
             */
            private void formatQuestionInfo(SoulQuestion soulQuestion) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                        getString(R.string.soul_question_answer_num, soulQuestion.getName(), soulQuestion.getQuestionAnswerCount()));
                // Number of digits in the count; for a count of 12 this is 2, so the span below
                // covers the last 2 + 2 = 4 characters, the digits plus their brackets.
                int soulQuestionAnswerCount = String.valueOf(soulQuestion.getQuestionAnswerCount()).length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(SoulQuestionListActivity.this, R.color.black_3));
                // Colors the trailing answer count together with its surrounding brackets
                spannableStringBuilder.setSpan(
                        foregroundColorSpan,
                        (spannableStringBuilder.length() - (soulQuestionAnswerCount + LENGTH_OF_BRACKET)),
                        spannableStringBuilder.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                mTextViewSoulQuestionTitle.setText(spannableStringBuilder);
            }

            private void setAddAnswerStatus(String content, int backgroundColor, int textColor) {
                mTextViewAddAnswer.setText(content);
                mTextViewAddAnswer.setTextColor(ContextCompat.getColor(SoulQuestionListActivity.this, textColor));
                mTextViewAddAnswer.setBackgroundColor(ContextCompat.getColor(SoulQuestionListActivity.this, backgroundColor));
            }

            /**
             * The answer label has its own listener, separate from the row click: for an
             * unanswered question it opens the answering screen, and for an answered one a tap
             * does nothing.
             */
            private void setClickAnswerListener(final SoulQuestion soulQuestion) {
                mTextViewAddAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!soulQuestion.isAnswered()) {
                            startQuestionAnswerActivity(soulQuestion.getId(), soulQuestion.getName());
                        }
                    }
                });
            }
        }
    }
}
