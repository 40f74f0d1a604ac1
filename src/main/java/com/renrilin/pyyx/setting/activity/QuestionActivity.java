/*
 * Shows a FAQ list in an expandable list view. A presenter backed by the settings module loads the
 * entries and hands them back through bindQuestionList. A footer row under the list opens the
 * feedback screen. Page start and end are reported to statistics on resume and pause, and the
 * presenter is released in onDestroy.
 */
package com.renrilin.pyyx.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.setting.R;
import com.renrilin.pyyx.setting.adapter.QuestionAdapter;
import com.renrilin.pyyx.setting.model.QuestionData;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.setting.presenter.QuestionPresenter;
import com.renrilin.pyyx.setting.view_interface.IQuestionView;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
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
        mQuestionPresenter = new QuestionPresenter(new SettingModule(),this);
        mQuestionPresenter.loadQuestionList();

        // Inflated with the list as parent but not attached (false), so its layout params fit the
        // list; addFooterView then adds it once.
        View footerView = getLayoutInflater().inflate(R.layout.item_feed_back,questionListView,false);
        footerView.setOnClickListener(v -> {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        });
        questionListView.addFooterView(footerView);
    }

    @Override
    public void bindQuestionList(List<QuestionData> questionDataList) {
        QuestionAdapter questionAdapter = new QuestionAdapter(this,questionDataList, questionListView);
        questionListView.setAdapter(questionAdapter);
        questionListView.setDivider(ContextCompat.getDrawable(this, R.drawable.crop__divider));
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }
    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this,"FAQ");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this,"FAQ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter stop its loading work once the activity is gone.
        mQuestionPresenter.onDestroy();
    }
}
