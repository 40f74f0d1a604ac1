/*
 * Shows a modal notice that the account is invalid, in a MaterialDialog with a single acknowledge
 * button. The appeal email is shown in green between a prefix text and a suffix text.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;

public class GlobalWarningDialogHelper {

    /**
     * 显示否决账号Dialog
     */
    public static void showAccountInvalidDialog(Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(context.getString(R.string.account_invalid_hint_prefix));

        SpannableString emailSpan = new SpannableString(context.getString(R.string.shen_su_email));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to the suffix appended right
        // after the span.
        emailSpan.setSpan(new ForegroundColorSpan(Color.GREEN), 0, emailSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(emailSpan);

        ssb.append(context.getString(R.string.account_invalid_hint_suffix));

        new MaterialDialog.Builder(context)
                .content(ssb)
                .positiveText(R.string.know)
                .negativeColorRes(R.color.green)
                .show();
    }

}
