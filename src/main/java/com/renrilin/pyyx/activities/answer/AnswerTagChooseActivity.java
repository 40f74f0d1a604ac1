/*
 * Lets the user pick answer tags for a question and hands the choice back to the calling screen as
 * an activity result. onCreate reads the launch extras and sets up the tag adapter with a queue
 * layout. It then asks the presenter to load the tags for the question id; the presenter answers
 * through showProgressBar, hideProgressBar, showToast and bindAnswerTag. The done item returns
 * RESULT_OK with the selected tags. Back and home return RESULT_CANCELED, first asking for
 * confirmation when the screen was not opened by the user and publishing is allowed. Both results
 * carry the from-user flag back.
 */
package com.renrilin.pyyx.activities.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.adapter.AnswerTagAdapter;
import com.renrilin.pyyx.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.presenter.soul_answer.AnswerTagChoosePresenter;
import com.renrilin.pyyx.presenter.soul_answer.IAnswerTagChooseView;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.QueueLayoutManager;

import java.util.List;

public class AnswerTagChooseActivity extends ActionBarActivity implements IAnswerTagChooseView {

    /**
     * Only createIntent writes this extra; when it is absent, initData treats publishing as
     * allowed.
     */
    private static final String KEY_CAN_PUBLISH = "keyCanPublish";
    public static final String KEY_FROM_USER = "keyFromUser";
    RecyclerView mRecyclerViewAnswerTag;
    private AnswerTagChoosePresenter mPresenter;
    private boolean mFromUser;
    private boolean mCanPublish;
    private AnswerParameter mParameter;
    private AnswerTagAdapter mAnswerTagAdapter;

    /**
     * The parameter must be non-null, since it writes its own extras; initData reads all of these
     * back through AnswerParameter.fromIntent and the two boolean keys.
     */
    public static Intent createIntent(Context context, AnswerParameter parameter, boolean fromUser, boolean canPublish) {
        Intent intent = new Intent(context, AnswerTagChooseActivity.class);
        parameter.putIntoIntent(intent);
        intent.putExtra(KEY_FROM_USER, fromUser);
        intent.putExtra(KEY_CAN_PUBLISH, canPublish);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_tag_choose);
        mRecyclerViewAnswerTag = (RecyclerView) findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        // initData must run before initView and before the tag request, because both read
        // mParameter (questionName for the title, questionId for the load).
        initData();
        initView();
        // The presenter is created after initView so that its callbacks find mAnswerTagAdapter
        // already in place.
        mPresenter = new AnswerTagChoosePresenter(new SoulAnswerModule(), this);
        mPresenter.loadAnswerTag(mParameter.questionId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem doneItem = menu.add(0, R.id.action_done, 0, R.string.next_step);
        doneItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Intent intent = new Intent();
            // The caller reads the chosen tags under "selectedTags"; the from-user flag is echoed
            // so the caller can tell how the screen was reached.
            intent.putExtra("selectedTags", mAnswerTagAdapter.getSelectedTagsAsArrayList());
            intent.putExtra(KEY_FROM_USER, mFromUser);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onOptionsItemHomeSelected() {
        // The dialog appears only when both conditions hold. For example, fromUser true, or
        // canPublish false, leaves at once with RESULT_CANCELED.
        if (!mFromUser && mCanPublish) {
            showConfirmDialog();
        } else {
            setResultAndFinish();
        }
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra(KEY_FROM_USER, mFromUser);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set here so that every exit path (done, cancel, or the dialog's quit
        // button) plays the same slide animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same cancel-or-confirm decision as the toolbar home button.
        onOptionsItemHomeSelected();
    }

    private void showConfirmDialog() {
        // Only the negative (quit) button has a handler; the positive button just closes the
        // dialog and leaves the user on this screen.
        new MaterialDialog.Builder(this)
                .title(R.string.action_quit)
                .content(R.string.confirm_quit)
                .positiveText(R.string.action_drop_cancel)
                .negativeText(R.string.action_quit)
                .negativeColor(ContextCompat.getColor(this, R.color.colorSubTitle))
                .positiveColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .onNegative((dialog, which) -> setResultAndFinish())
                .build().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private void initData() {
        mParameter = AnswerParameter.fromIntent(getIntent());
        mFromUser = getIntent().getBooleanExtra(KEY_FROM_USER, false);
        mCanPublish = getIntent().getBooleanExtra(KEY_CAN_PUBLISH, true);
    }

    private void initView() {
        setTitle(mParameter.questionName);
        mAnswerTagAdapter = new AnswerTagAdapter();
        mRecyclerViewAnswerTag.setAdapter(mAnswerTagAdapter);
        QueueLayoutManager layoutManager = new QueueLayoutManager();
        mRecyclerViewAnswerTag.setLayoutManager(layoutManager);
    }

    @Override
    public void showProgressBar() {
        mAnswerTagAdapter.showLoading();
    }

    @Override
    public void hideProgressBar() {
        mAnswerTagAdapter.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void bindAnswerTag(List<AnswerTag> answerTags) {
        // Passing the parameter's selected tags lets the adapter show tags chosen earlier as
        // already selected.
        mAnswerTagAdapter.setAnswerTags(answerTags, mParameter.selectedTags);
    }
}
