/*
 * Shows the report flow's dialogs: a confirmation that runs a callback on the positive button, and
 * a single-choice list of report reasons that maps the chosen row to a ReportType.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.ReportType;

public class ReportDialogHelper {

    public static void showConfirmDialog(Context context, final PositiveCallBack callBack) {
        AlertDialogHelper.showConfirmDialog(context, R.string.block_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositive();
            }
        });
    }

    /**
     * Row 0 is preselected; the dialog is already shown when it is returned, so callers can
     * dismiss it.
     */
    public static MaterialDialog showSelectDialog(Context context, final SelectionCallBack callBack) {
        return new MaterialDialog.Builder(context)
                .title(R.string.top_bar_menu_report)
                .items(R.array.report_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // List rows count from 0 while report types are looked up from 1, so the
                        // first row maps to getReportType(1).
                        int index = which + 1;
                        ReportType reportType = ReportType.getReportType(index);
                        callBack.onSelection(reportType);
                        // Returning true accepts the choice as the dialog's selection.
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    public interface SelectionCallBack {

         void onSelection(ReportType reportType);
    }

    public interface PositiveCallBack {

         void onPositive();
    }
}
