/*
 * Shows the common-questions screen as an expandable list. onCreate finds the list view, creates a
 * QuestionPresenter with a QuestionModule and this activity as its view, and asks it to load. The
 * presenter answers through bindQuestionList, which attaches a fresh QuestionAdapter, or through
 * showToast. The page is reported as "FAQ" to statistics between onResume and onPause, and the
 * presenter is told when the activity is destroyed.
 */
package com.renrilin.pyyx.activities;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.brivivan.data.model.QuestionData;
import com.brivivan.module.question.QuestionModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.QuestionAdapter;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.question.IQuestionView;
import com.renrilin.pyyx.presenter.question.QuestionPresenter;
import com.renrilin.pyyx.views.MyToast;

import java.util.List;

/**
 * Description: 常见问题 <br>
 */
public class QuestionActivity extends ActionBarActivity implements IQuestionView {

    private ExpandableListView questionListView;
    private QuestionPresenter mQuestionPresenter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeAsUp();

        // Looked up before the load starts, because bindQuestionList uses this field.
        questionListView = (ExpandableListView) findViewById(R.id.question_list);
        mQuestionPresenter = new QuestionPresenter(new QuestionModule(), this);
        mQuestionPresenter.loadQuestionList();
    }

    @Override
    public void bindQuestionList(List<QuestionData> dataList) {
        // Each call builds a new adapter, which replaces the whole list rather than merging into
        // it. The list view is passed in as well as the data.
        QuestionAdapter questionAdapter = new QuestionAdapter(this, dataList, questionListView);
        questionListView.setAdapter(questionAdapter);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with pageEnd in onPause under the same "FAQ" name, so the time spent on screen is
        // measured between them.
        StatisticsHelper.pageStart(this, "FAQ");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "FAQ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the activity is gone, since the presenter
        // holds this activity as its view.
        mQuestionPresenter.onDestroy();
    }
}
