/*
 * Static helpers that build and show MaterialDialog dialogs and report the user's answer through
 * small callback interfaces: a yes/no confirmation for blocking and a single-choice list of report
 * reasons.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.ReportType;
import com.renrilin.pyyx.R;

public class BlockManager {


    /**
     * callBack must not be null; it runs only when the positive button is pressed, and cancelling
     * just closes the dialog.
     */
    public static void showDialog(Context context, final PositiveCallBack callBack) {
        new MaterialDialog.Builder(context)
                .content(R.string.block_hint)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        callBack.onPositive();
                    }
                })
                .show();
    }

    public static void showSelectDialog(Context context, final SelectionCallBack callBack) {
        new MaterialDialog.Builder(context)
                .title(R.string.top_bar_menu_report)
                .items(R.array.report_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is zero-based while report types start at one, so the first item
                        // (which 0) maps to getReportType(1), the second to 2, and so on; the
                        // order of report_item must match those codes.
                        ReportType reportType = ReportType.getReportType(which + 1);
                        callBack.onSelection(reportType);
                        return true; // allow selection
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    public interface PositiveCallBack {
        void onPositive();
    }

    public interface SelectionCallBack {
        void onSelection(ReportType reportType);
    }
}
