/*
 * Reuses the name-editing dialog to edit a signature. After the parent's onCreate builds the
 * views, it restyles the input and title and sets the confirm label. A click on cancel reports
 * doCancel, and a click on confirm passes the current text to doConfirm. Every click then
 * dismisses the dialog.
 */
package com.renrilin.pyyx.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renrilin.pyyx.R;

@Deprecated
public class UpdateSignatureDialog extends ModifyNameDialog {

    public UpdateSignatureDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first so nameEt and the title view exist before they are
        // restyled.
        super.onCreate(savedInstanceState);
        resetEditText();
        setupTitle();
        setConfirmText(context.getString(R.string.confirm));
    }

    /**
     * Edit text
     */
    private void resetEditText() {
        nameEt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nameEt.setBackgroundResource(R.drawable.verify_et_bg);
        nameEt.setPadding(0, 20, 0, 30);
        nameEt.setTextSize(18.0f);
        nameEt.setHint(R.string.user_signature_hint_for_me);
    }

    /**
     * Title tv
     */
    private void setupTitle() {
        getTitleTv().setText(context.getString(R.string.title_modify_signature));
        getTitleTv().setTextSize(14.0f);

        getTitleTv().setTextColor(context.getResources().getColor(R.color.text_color_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                onDialogClickListener.doCancel();
                break;
            case R.id.confirm_btn:
                onDialogClickListener.doConfirm(nameEt.getText().toString());
                break;
            default:
                break;
        }
        // dismiss runs for every clicked view, including ids the switch does not handle.
        dismiss();

    }

}
