/*
 * Collects feedback text and submits it through a presenter backed by the settings module. The
 * activity serves as the presenter's view: toasts, progress dialog and success handling. Typing in
 * the field invalidates the options menu. That makes the submit item's enabled state follow
 * whether the text is empty. On success the screen closes, and the presenter is released in
 * onDestroy.
 */
package com.renrilin.pyyx.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.setting.R;
import com.renrilin.pyyx.setting.module.SettingModule;
import com.renrilin.pyyx.setting.presenter.FeedBackPresenter;
import com.renrilin.pyyx.setting.view_interface.IFeedBackView;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

public class FeedBackActivity extends ActionBarActivity implements IFeedBackView, TextWatcher {

    private EditText mTextFeedBack;
    private FeedBackPresenter mFeedBackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initPresenter();
    }

    private void initView() {
        mTextFeedBack = (EditText) findViewById(R.id.edit_feed_back);
        // The activity is its own watcher, and only afterTextChanged does any work.
        mTextFeedBack.addTextChangedListener(this);
    }

    private void initPresenter() {
        mFeedBackPresenter = new FeedBackPresenter(new SettingModule(), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is prepared again on each invalidation, so the submit item is enabled only
        // while the field has text.
        MenuItem submitMenuItem = menu.findItem(R.id.action_submit);
        submitMenuItem.setEnabled(canSubmit());
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean canSubmit() {
        return StringUtils.isNotEmpty(mTextFeedBack.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            // Sends the raw field text; canSubmit has already kept the item disabled while the
            // field is empty.
            mFeedBackPresenter.submitFeedBack(mTextFeedBack.getText().toString());
        }
        // The superclass still sees every item, including submit, so it can handle the ones this
        // method does not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubmitFeedBackSuccess() {
        MyToast.showMsg(R.string.submit_success);
        // Closes the screen right after the success toast, so the user goes back to the previous
        // page.
        finish();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is what makes onPrepareOptionsMenu run again and re-check canSubmit after each
        // edit.
        invalidateOptionsMenu();
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work after the activity is torn down.
        mFeedBackPresenter.onDestroy();
    }

}
