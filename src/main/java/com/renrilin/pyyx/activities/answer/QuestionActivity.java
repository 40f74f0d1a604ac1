/*
 * Shows an expandable list of questions, with a footer row that opens the feedback screen.
 * onCreate creates a QuestionPresenter over a SettingModule, with this activity as its view, and
 * asks it to load the list. The list arrives through the IQuestionView callback bindQuestionList,
 * which builds a fresh QuestionAdapter and installs it. onResume and onPause record page start and
 * end statistics under the same "FAQ" key, and onDestroy hands teardown to the presenter.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.activities.FeedBackActivity;
import com.renrilin.pyyx.adapters.QuestionAdapter;
import com.renrilin.pyyx.api.model.QuestionData;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.question.IQuestionView;
import com.renrilin.pyyx.presenter.question.QuestionPresenter;
import com.renrilin.widget.MyToast;

import java.util.List;

public class QuestionActivity extends ActionBarActivity implements IQuestionView {

    private ExpandableListView questionListView;
    private QuestionPresenter mQuestionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        questionListView = (ExpandableListView) findViewById(R.id.question_list);
        mQuestionPresenter = new QuestionPresenter(new SettingModule(), this);
        mQuestionPresenter.loadQuestionList();

        // Passing the list as parent with attachToRoot false gives the footer the right layout
        // params without adding it twice; addFooterView then does the actual attaching.
        View layoutFooter = getLayoutInflater().inflate(R.layout.item_feed_back, questionListView, false);
        layoutFooter.setOnClickListener(view -> {
            startActivity(new Intent(QuestionActivity.this, FeedBackActivity.class));
        });
        questionListView.addFooterView(layoutFooter);

    }

    @Override
    public void bindQuestionList(List<QuestionData> questionDataList) {
        // Each call replaces the adapter, so a repeated load rebuilds the whole list rather than
        // merging into it.
        QuestionAdapter questionAdapter = new QuestionAdapter(QuestionActivity.this, questionDataList, questionListView);
        questionListView.setAdapter(questionAdapter);
    }

    @Override
    public void showToast(String text) {
        MyToast.showMsg(text);
    }

  @Override
  public void onResume() {
    super.onResume();

    // The page name must match the one in onPause so the statistics pair start and end.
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
        // Lets the presenter release whatever it holds once the activity is gone.
        mQuestionPresenter.onDestroy();
    }
}
