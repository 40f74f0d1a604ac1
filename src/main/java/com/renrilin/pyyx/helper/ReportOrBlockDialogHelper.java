/*
 * Shows report-related dialogs. A confirmation dialog forwards its positive click to
 * PositiveCallBack. A single-choice report list, preselected at the first item, turns the chosen
 * index into a ReportType for SelectionCallBack.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;

public class ReportOrBlockDialogHelper {

  public static void showConfirmDialog(Context context, int resId,
                                       final PositiveCallBack callBack) {
    AlertDialogHelper.showConfirmDialog(context, resId, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Only the positive click reaches the callback; cancelling or dismissing the dialog
        // reports nothing.
        callBack.onPositive();
      }
    });
  }

  public static MaterialDialog showSelectDialog(Context context, final SelectionCallBack callBack) {
    return new MaterialDialog.Builder(context)
        .title(R.string.top_bar_menu_report)
        .items(R.array.report_item)
        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
          @Override
          public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                     CharSequence text) {
            // List indices start at 0 while report types are looked up from 1, so the first item
            // maps to getReportType(1).
            ReportType reportType = ReportType.getReportType(which + 1);
            callBack.onSelection(reportType);
            // Returning true lets the chosen item stand as the selection.
            return true;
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
