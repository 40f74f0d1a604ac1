/*
 * Shows a frameless progress dialog: build applies the no_frame_dialog style, and onCreate sets
 * the progress layout and stops outside touches from closing it.
 */
package com.renrilin.pyyx.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renrilin.pyyx.R;

/**
 * Material-design 风格 Progress
 */

public class MaterialProgressDialog extends Dialog {

    public MaterialProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MaterialProgressDialog build(Context context) {
        return new MaterialProgressDialog(context, R.style.no_frame_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_material_progress);
        // The back key can still cancel it, because the dialog stays cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
