/*
 * Shows a dialog warning that the account is invalid; the message is built as prefix text, then a
 * keyword string coloured with the primary colour, then suffix text, all taken from string
 * resources.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.user.R;

public class GlobalWarningDialogHelper {

    /**
     * 异常账号提示框
     */
    public static void showAccountInvalidDialog(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.account_invalid_hint_prefix));

        SpannableString keyWordSpan = new SpannableString(context.getString(R.string.shen_su_email));
        // Colours the whole keyword from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge from picking up the colour.
        keyWordSpan.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.color_primary)),
                0, keyWordSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(keyWordSpan);

        builder.append(context.getString(R.string.account_invalid_hint_suffix));

        // Only a positive button is set, labelled from R.string.know, and the dialog is shown at
        // once on the given context.
        new MaterialDialog.Builder(context)
                .content(builder)
                .positiveText(R.string.know)
                .negativeColorRes(R.color.color_primary)
                .show();
    }
}
