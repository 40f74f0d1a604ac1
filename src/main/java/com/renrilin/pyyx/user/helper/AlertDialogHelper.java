/*
 * Static helpers that build and show AppCompat AlertDialogs: single-choice, plain list,
 * multi-choice and confirm dialogs, plus setters for button color and enabled state. The choice
 * dialogs report each picked index together with its label from the items array, so indexes always
 * refer to positions in that array. The button color setters work only on a dialog that is already
 * showing.
 */
package com.renrilin.pyyx.user.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.user.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogHelper {

    /**
     * Applies the color to the positive, negative and neutral buttons in turn. Each setter throws
     * if the dialog is not showing, and skips any button the dialog lacks.
     */
    public static void setAlertDialogButtonTextColor(AlertDialog dialog, int textColor) {
        setAlertDialogPositiveButtonTextColor(dialog, textColor);
        setAlertDialogNegativeButtonTextColor(dialog, textColor);
        setAlertDialogNeutralButtonTextColor(dialog, textColor);
    }

    public static void setAlertDialogPositiveButtonTextColor(AlertDialog dialog, int textColor) {
        // AlertDialog creates its buttons only when shown, so before show() the color could not be
        // applied. The exception makes that call order explicit.
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_POSITIVE, textColor);
    }

    public static void setAlertDialogNegativeButtonTextColor(AlertDialog dialog, int textColor) {
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_NEGATIVE, textColor);
    }

    public static void setAlertDialogNeutralButtonTextColor(AlertDialog dialog, int textColor) {
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_NEUTRAL, textColor);
    }

    /**
     * This setter has no showing check, so a button that does not exist yet is silently left
     * alone.
     */
    public static void setAlertDialogButtonEnable(AlertDialog dialog, int whichButton, boolean enabled) {
        Button button = dialog.getButton(whichButton);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    private static void setDialogButtonTextColor(AlertDialog dialog, int whichButton, int textColor) {
        Button button = dialog.getButton(whichButton);
        if (button != null) {
            button.setTextColor(textColor);
        }
    }

    public interface SingleChoiceItemCallback {
        void onClickItem(int which, String text);
    }

    /**
     * defaultIndex marks the preselected item, and -1 preselects none. A tap dismisses the dialog
     * first, then reports which and items[which]. The negative button only dismisses.
     */
    public static AlertDialog showSingleChoiceItemDialog(Context context, String dialogTitle, final String[] items, int defaultIndex, SingleChoiceItemCallback singleChoiceItemCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle);
        builder.setSingleChoiceItems(items, defaultIndex, (dialog, which) -> {
            dialog.dismiss();
            if (singleChoiceItemCallback != null) {
                singleChoiceItemCallback.onClickItem(which, items[which]);
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showTextItemDialog(Context context, final String[] items, SingleChoiceItemCallback singleChoiceItemCallback) {
        return showTextItemDialog(context, items, null, singleChoiceItemCallback);
    }

    public static AlertDialog showTextItemDialog(Context context, final String[] items, String dialogTitle, SingleChoiceItemCallback singleChoiceItemCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle);
        // A setItems list dismisses itself on tap, so unlike the single-choice version no explicit
        // dismiss is needed. A null title, as the shorter overload passes, shows no title.
        builder.setItems(items, (dialog, which) -> {
            if (singleChoiceItemCallback != null) {
                singleChoiceItemCallback.onClickItem(which, items[which]);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public interface MultiChoiceItemCallback {
        void onClickItem(List<Integer> which, List<String> text);
    }

    public static void showMultiChoiceItemDialog(Context context, String dialogTitle, final String[] items, boolean[] defaultSelectedArray,
                                                 String positiveBtnText, String negativeBtnText, MultiChoiceItemCallback multiChoiceItemCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle);
        // There is no per-click listener: the ListView tracks checked state, and the positive
        // button reads all of it at once.
        builder.setMultiChoiceItems(items, defaultSelectedArray, null);

        // These lists are created once per dialog and filled inside the positive handler.
        List<Integer> whichList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        builder.setPositiveButton(positiveBtnText, (dialog, which) -> {
            if (multiChoiceItemCallback != null) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                ListView listView = alertDialog.getListView();
                // The array can hold positions that were checked and then unchecked, stored as
                // false, which is why valueAt is tested. For example, with items [A,B,C], A
                // toggled on and off, and B and C checked, the entries {0:false,1:true,2:true}
                // give which [1,2] and text [B,C].
                SparseBooleanArray booleanArray = listView.getCheckedItemPositions();
                for (int i = 0; i < booleanArray.size(); i++) {
                    if (booleanArray.valueAt(i)) {
                        int position = booleanArray.keyAt(i);
                        String text = items[position];
                        whichList.add(position);
                        textList.add(text);
                    }
                }
                listView.getCheckedItemIds();
                multiChoiceItemCallback.onClickItem(whichList, textList);
            }
        });
        builder.setNegativeButton(negativeBtnText, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    public static void showConfirmDialog(Context context, @StringRes int message, DialogInterface.OnClickListener positiveOnClick) {
        showConfirmDialog(context, context.getString(message), positiveOnClick, null);
    }

    /**
     * Uses its own TextView instead of setMessage to control text size, color and padding: 16sp
     * text, 24dp on the sides, 28dp at the top and 10dp at the bottom. A null negativeOnClick, as
     * the int overload passes, makes cancel just close the dialog.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener positiveOnClick, DialogInterface.OnClickListener negativeOnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        int dialogHorizontalPadding = DisplayHelper.dp2px(24);
        int dialogTopPadding = DisplayHelper.dp2px(28);
        int dialogBottomPadding = DisplayHelper.dp2px(10);
        TextView tvConfirm = new TextView(context);
        tvConfirm.setText(message);
        tvConfirm.setTextSize(16);
        tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.title_1));
        tvConfirm.setPadding(dialogHorizontalPadding, dialogTopPadding, dialogHorizontalPadding, dialogBottomPadding);
        builder.setView(tvConfirm);
        builder.setPositiveButton(context.getString(R.string.confirm), positiveOnClick);
        builder.setNegativeButton(context.getString(R.string.cancel), negativeOnClick);
        builder.create().show();
    }
}
