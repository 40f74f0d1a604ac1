package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.widget.LoadingProgressDialog;

public class BaseAddressActivity extends BaseActivity {

    private LoadingProgressDialog loadingProgressDialog;

    public LoadingProgressDialog getLoadingProgressDialog() {
        return loadingProgressDialog;
    }

    protected BaseAddressActivity getSelf() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onDestroy uses it without a null check.
        loadingProgressDialog = new LoadingProgressDialog(getSelf());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window.
        if (loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
        // Hands the destroyed instance to the ref watcher so it can check that the instance gets
        // collected.
        ApplicationHelper.getRefWatcher().watch(this);

    }

    public void topBarAction(View v) {
    }

    /**
     * By default back only closes the page; AddressActivity overrides this.
     */
    public void topBarBack(View v) {
        finish();
    }

    private TextView topBarTitle;

    public void setTopBarTitle(int textId) {
        // Looked up once and cached. The content view holding top_bar_title must already be set.
        if (topBarTitle == null) {
            topBarTitle = (TextView) findViewById(R.id.top_bar_title);
        }
        topBarTitle.setText(textId);
    }

    public String getString(TextView textView) {
        return textView.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
