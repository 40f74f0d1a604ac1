/*
 * Builds an AlertDialog around an inflated layout whose EditText holds the question text, and
 * hands that text to a registered listener when the positive button is pressed. A TextWatcher
 * checks the field after each edit and enables the positive button, with a matching text colour,
 * only while the text is non-empty. showDialog shows the dialog, starts it with the positive
 * button disabled and toggles the soft keyboard half a second later. The dismiss listener
 * collapses the keyboard again whichever way the dialog closes.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.Utils;

public class AddSoulQuestionDialogHelper implements DialogInterface.OnClickListener {
    private static final float HORIZONTAL_PADDING = 24.0f;
    private static final float VERTICAL_PADDING = 16.0f;

    public interface AddNewSoulQuestionDialogListener {
        void onFinishEditSoulQuestion(String content);
    }

    private AlertDialog mAlertDialog;
    private AddNewSoulQuestionDialogListener mAddNewSoulQuestionDialogListener;
    private EditText mEditTextSoulQuestion;

    /**
     * Runs on every dismiss, including the automatic one after a button click, so the keyboard
     * opened by showDialog does not stay open.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Utils.collapseSoftInput(mEditTextSoulQuestion);
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-checks the whole field, so deleting the last character disables the
            // button again.
            setButtonStatus(AlertDialog.BUTTON_POSITIVE, validData());
        }
    };

    public AddSoulQuestionDialogHelper(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.add_soul_question);

        int horizontalPadding = DisplayUtils.dip2px(context, HORIZONTAL_PADDING);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_new_soul_question_dialog, null);
        builder.setView(view, horizontalPadding, DisplayUtils.dip2px(context, VERTICAL_PADDING), horizontalPadding, DisplayUtils.dip2px(context, VERTICAL_PADDING));

        builder.setPositiveButton(context.getString(R.string.finish), this);
        builder.setNegativeButton(context.getString(R.string.cancel), this);
        initView(view);

        mAlertDialog = builder.create();
        mAlertDialog.setOnDismissListener(mOnDismissListener);
    }

    private void initView(View view) {
        mEditTextSoulQuestion = (EditText) view.findViewById(R.id.edit_event_charge_item_title);
        mEditTextSoulQuestion.addTextChangedListener(mTextWatcher);
    }

    /**
     * key selects which button is enabled, but the colour call always targets the positive button:
     * green_1 when enabled, black_2 when disabled.
     */
    private void setButtonStatus(int key, boolean value) {
        AlertDialogHelper.setAlertDialogButtonEnable(mAlertDialog, key, value);
        AlertDialogHelper.setAlertDialogPositiveButtonTextColor(mAlertDialog,
                ContextCompat.getColor(
                        mAlertDialog.getContext(),
                        value ? R.color.green_1 : R.color.black_2));
    }

    private boolean validData() {
        return !StringUtils.isEmpty(mEditTextSoulQuestion.getText().toString());
    }

    public void showDialog() {
        mAlertDialog.show();
        Handler handler = new Handler();
        // Delayed by 500 ms so the dialog is on screen first; the Handler binds to the calling
        // thread's looper, so this needs a looper thread such as the UI thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                toggleSoftKeyboard();
            }
        }, 500);
        // Button state is set after show() because an AlertDialog creates its buttons only when it
        // is shown.
        setButtonStatus(AlertDialog.BUTTON_POSITIVE, false);
        AlertDialogHelper.setAlertDialogNegativeButtonTextColor(mAlertDialog,
                ContextCompat.getColor(
                        mAlertDialog.getContext(),
                        R.color.green_1));
    }

    private void toggleSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mAlertDialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so this
        // relies on the keyboard being closed when the dialog opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setAddNewSoulQuestionDialogListener(AddNewSoulQuestionDialogListener addNewSoulQuestionDialogListener) {
        mAddNewSoulQuestionDialogListener = addNewSoulQuestionDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both buttons route here; negative clicks, and clicks with no listener set, do nothing
        // beyond the dialog's own dismissal, and the text is read at click time.
        if (AlertDialog.BUTTON_POSITIVE == which && null != mAddNewSoulQuestionDialogListener) {
            mAddNewSoulQuestionDialogListener.onFinishEditSoulQuestion(mEditTextSoulQuestion.getText().toString());
        }
    }
}
