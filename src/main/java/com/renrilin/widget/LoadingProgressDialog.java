/*
 * Shows one app-wide loading dialog at a time through a static instance: show() creates or reuses
 * it, and dismissDialog() hides it and drops the reference so the next show() starts with a new
 * dialog.
 */
package com.renrilin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renrilin.widget.loadingview.R;

public class LoadingProgressDialog extends Dialog {

    /**
     * Reused by show() while it is showing; otherwise show() builds a new one for the given
     * Context.
     */
    private static LoadingProgressDialog mLoadingProgressDialog;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.no_frame_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_progress_dialog);
        // Taps outside the dialog leave it open.
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context){
        // A dialog that is no longer showing, for example one dismissed directly, is replaced so
        // the new one is built on the caller's current Context.
        if(mLoadingProgressDialog == null || !mLoadingProgressDialog.isShowing()){
            mLoadingProgressDialog = new LoadingProgressDialog(context);
        }
        if(!mLoadingProgressDialog.isShowing()) {
            mLoadingProgressDialog.show();
        }
    }

    public static void dismissDialog(){
        if(mLoadingProgressDialog != null){
            if(mLoadingProgressDialog.isShowing()) {
                mLoadingProgressDialog.dismiss();
            }
            mLoadingProgressDialog = null;
        }
    }
}
