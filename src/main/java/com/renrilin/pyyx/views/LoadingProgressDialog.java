package com.renrilin.pyyx.views;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.renrilin.pyyx.R;

public class LoadingProgressDialog extends Dialog {

    /**
     * One shared instance. It keeps the Context of the caller that created it until dismissDialog
     * clears it or a show from another Context replaces it.
     */
    private static LoadingProgressDialog mLoadingProgressDialog;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.no_frame_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_progress_dialog);
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context) {
        // A later call from another Context replaces the dialog built on the first one.
        if (mLoadingProgressDialog != null
                && ((ContextWrapper) mLoadingProgressDialog.getContext()).getBaseContext() != context) {
            // A window closed with its activity has no parent, and dismissing it would throw.
            if (mLoadingProgressDialog.isShowing()
                    && mLoadingProgressDialog.getWindow().getDecorView().getParent() != null) {
                mLoadingProgressDialog.dismiss();
            }
            mLoadingProgressDialog = null;
        }
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new LoadingProgressDialog(context);
        }
        if (!mLoadingProgressDialog.isShowing()) {
            mLoadingProgressDialog.show();
        }
    }

    public static void dismissDialog() {
        if (mLoadingProgressDialog != null) {
            if (mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
            // Cleared so that the next show builds a new dialog with the caller's Context.
            mLoadingProgressDialog = null;
        }
    }

}
