/*
 * Builds a title-less dialog from dialog_modify_name, looks up its views in onCreate and routes
 * both buttons through onClick, which reports to the optional listener and then dismisses the
 * dialog. The views exist only after onCreate, which runs on the first show(), so getTitleTv and
 * setConfirmText depend on that order.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilin.pyyx.R;

/**
 * One-line text dialog with a title, an edit field and cancel/confirm buttons. Cancel and
 * confirm report to onDialogClickListener, confirm with the text as typed, and close the dialog.
 */
public class ModifyNameDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    protected EditText nameEt;
    protected OnDialogClickListener onDialogClickListener;

    private TextView titleTv;
    private Button confirmBtn;

    public ModifyNameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window feature can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modify_name);

        titleTv = (TextView) findViewById(R.id.title_tv);
        nameEt = (EditText) findViewById(R.id.name_et);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    /**
     * Valid once the dialog is created (after show()).
     */
    public TextView getTitleTv() {
        return titleTv;
    }

    public void setConfirmText(String text) {
        // confirmBtn is null until onCreate has run, so calling this earlier throws
        // NullPointerException.
        confirmBtn.setText(text);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons only close the dialog.
        if (onDialogClickListener != null) {
            if (v.getId() == R.id.confirm_btn) {
                // The text is passed as typed, untrimmed, and may be empty.
                onDialogClickListener.doConfirm(nameEt.getText().toString());
            } else if (v.getId() == R.id.cancel_btn) {
                onDialogClickListener.doCancel();
            }
        }
        dismiss();
    }

    public interface OnDialogClickListener {
        void doCancel();

        void doConfirm(String text);
    }
}
