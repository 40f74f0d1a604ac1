/*
 * Static helpers that build and show AppCompat alert dialogs: single-choice, plain item list,
 * multi-choice and confirm dialogs, plus changes to the buttons of a dialog already on screen.
 * Each builder creates and shows its dialog at once. Choices come back through
 * SingleChoiceItemCallback or MultiChoiceItemCallback with both the index and the label from the
 * caller's array. The button colour setters must be called after show(), because the buttons do
 * not exist before then.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.pyyx.R;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogHelper {

    /**
     * Colours all three buttons in the order positive, negative, neutral. If the dialog is not yet
     * showing, the positive setter throws before anything changes. Buttons the dialog lacks are
     * skipped silently.
     */
    public static void setAlertDialogButtonTextColor(AlertDialog dialog, int color) {
        setAlertDialogPositiveButtonTextColor(dialog, color);
        setAlertDialogNegativeButtonTextColor(dialog, color);
        setAlertDialogNeutralButtonTextColor(dialog, color);
    }

    /**
     * Throws IllegalArgumentException rather than silently doing nothing when called before
     * show(), since getButton would return null at that point.
     */
    public static void setAlertDialogPositiveButtonTextColor(AlertDialog dialog, int color) {
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_POSITIVE, color);
    }

    public static void setAlertDialogNegativeButtonTextColor(AlertDialog dialog, int color) {
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_NEGATIVE, color);
    }

    public static void setAlertDialogNeutralButtonTextColor(AlertDialog dialog, int color) {
        if (!dialog.isShowing()) {
            throw new IllegalArgumentException("require dialog after the show call");
        }
        setDialogButtonTextColor(dialog, DialogInterface.BUTTON_NEUTRAL, color);
    }

    /**
     * Unlike the colour setters, this does not check isShowing(). On a dialog not yet shown, or
     * for a missing button, it simply does nothing.
     */
    public static void setAlertDialogButtonEnable(AlertDialog dialog, int whichButton, boolean enable) {
        Button button = dialog.getButton(whichButton);
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    private static void setDialogButtonTextColor(AlertDialog dialog, int whichButton, int color) {
        Button button = dialog.getButton(whichButton);
        if (button != null) {
            button.setTextColor(color);
        }
    }

    public static AlertDialog showSingleChoiceItemDialog(Context context, String title, final String[] items, int selectIndex, final SingleChoiceItemCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Choosing a row dismisses the dialog before the callback runs, and the callback gets the
        // tapped index and items[which]. selectIndex marks the pre-checked row; -1 leaves no row
        // checked.
        builder.setSingleChoiceItems(items, selectIndex, (dialog, which) -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onClickItem(which, items[which]);
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static AlertDialog showTextItemDialog(Context context, final String[] itemsTitle, SingleChoiceItemCallback callback) {
        return showTextItemDialog(context, itemsTitle, null, callback);
    }

    /**
     * A null title shows no title bar. setItems dismisses the dialog on tap by itself, so no
     * dismiss call is needed here.
     */
    public static AlertDialog showTextItemDialog(Context context, final String[] items, String title, final SingleChoiceItemCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, (dialog, which) -> {
            if (callback != null) {
                callback.onClickItem(which, items[which]);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    public interface SingleChoiceItemCallback {
        void onClickItem(int index, String value);
    }

    public interface MultiChoiceItemCallback {
        void onClickItem(List<Integer> selectItemsIndex, List<String> selectItemValue);
    }

    public static void showMultiChoiceItemDialog(Context context, String title, final String[] dataArray, boolean[] checkedItems, String positiveButtonText,
                                                 String negativeButtonText, final MultiChoiceItemCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // No per-item listener is given, because the list view tracks check state itself and the
        // positive handler reads it later. If checkedItems is not null, it must be the same length
        // as dataArray.
        builder.setMultiChoiceItems(dataArray, checkedItems, null);
        final List<Integer> checkedItemList = new ArrayList<>();
        final List<String> itemValueList = new ArrayList<>();
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    ListView listView = alertDialog.getListView();
                    SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();

                    // The SparseBooleanArray can keep false entries for rows that were checked and
                    // then unchecked, so only true values are reported. Keys come out in ascending
                    // order: with rows 0 and 2 checked, the callback gets indices [0, 2] and their
                    // two labels.
                    for (int i = 0; i < checkedItemPositions.size(); i++) {
                        if (checkedItemPositions.valueAt(i)) {
                            int key = checkedItemPositions.keyAt(i);
                            String itemValue = dataArray[key];
                            checkedItemList.add(key);
                            itemValueList.add(itemValue);
                        }
                    }
                    listView.getCheckedItemIds();
                    callback.onClickItem(checkedItemList, itemValueList);
                }
            }
        });
        builder.setNegativeButton(negativeButtonText, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Resolves the message resource and passes a null negative listener, so Cancel just closes the
     * dialog.
     */
    public static void showConfirmDialog(Context context,
                                         @StringRes int msgResId,
                                         DialogInterface.OnClickListener positiveClickListener) {
        showConfirmDialog(context, context.getString(msgResId), positiveClickListener, null);
    }

    public static void showConfirmDialog(Context context,
                                         String msg,
                                         DialogInterface.OnClickListener positiveClickListener,
                                         DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A custom TextView takes the place of setMessage to control the look: 16sp dark text,
        // padded 24dp at the sides, 28dp on top and 10dp below. The dp values are converted to
        // pixels for the current screen.
        int lr = DisplayHelper.dp2px(24);
        int top = DisplayHelper.dp2px(28);
        int bottom = DisplayHelper.dp2px(10);

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark));
        textView.setPadding(lr, top, lr, bottom);
        builder.setView(textView);
        builder.setPositiveButton(context.getString(R.string.confirm), positiveClickListener);
        builder.setNegativeButton(context.getString(R.string.cancel), negativeClickListener);
        builder.create().show();
    }
}
