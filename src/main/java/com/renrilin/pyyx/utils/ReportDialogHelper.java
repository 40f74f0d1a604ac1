/*
 * Shows the two dialogs of a report flow. The first is a confirmation whose callback runs from the
 * click listener given to AlertDialogHelper. The second is a single-choice list of report reasons
 * that turns the chosen row into a ReportType for the caller.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.ReportType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.AlertDialogHelper;

public class ReportDialogHelper {
    public static void showConfirmDialog(Context context, final PositiveCallBack callBack){

        AlertDialogHelper.showConfirmDialog(context, R.string.block_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onPositive();
                }
            });
    }

    /**
     * Returns the dialog already shown so the caller can keep or dismiss it; the first row starts
     * selected.
     */
    public static MaterialDialog showSelectDialog(Context context, final SelectionCallBack callBack){
        return new MaterialDialog.Builder(context)
                .title(R.string.top_bar_menu_report)
                .items(R.array.report_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // List rows are zero-based while report types are looked up from 1, so the
                        // third row (i = 2) becomes getReportType(3).
                        ReportType reportType = ReportType.getReportType(i+1);
                        callBack.onSelection(reportType);
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .show();
    }

    public interface PositiveCallBack{
        void onPositive();
    }

    public interface SelectionCallBack{
        void onSelection(ReportType reportType);
    }
}
