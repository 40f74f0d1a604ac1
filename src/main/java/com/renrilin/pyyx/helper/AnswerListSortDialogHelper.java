/*
 * Builds a single-choice dialog offering two answer sort orders, with the current order
 * pre-selected. A tap reports the chosen sort type to an optional listener and then closes the
 * dialog. Sort type values and list positions are offset by one, so value 1 maps to position 0.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.brivivan.data.model.AnswerListSortType;
import com.renrilin.pyyx.R;

public class AnswerListSortDialogHelper {

    private ClickAnswerListSortListener mClickAnswerListSortListener;

    private AlertDialog mAlertDialog;

    public AnswerListSortDialogHelper(Context context, AnswerListSortType answerListSortType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.base_alert_dialog_style);

        builder.setTitle(context.getString(R.string.select_sort));
        final String[] dataArray = {context.getString(R.string.hot_answer), context
                .getString(R.string.last_push)};

        // The checked item comes from value minus one. Value 1 selects position 0, the hot-answer
        // entry, and value 2 selects position 1.
        builder.setSingleChoiceItems(dataArray, changeAnswerListSortTypeToItemPosition(answerListSortType),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read when the click happens, so one set after
                        // construction still receives the choice.
                        if (mClickAnswerListSortListener != null) {
                            mClickAnswerListSortListener.onClickSortItem
                                    (changeItemPositionToAnswerListSortType(which));
                        }
                        // The dialog closes after every choice, whether or not a listener is set.
                        dismiss();
                    }
                });

        mAlertDialog = builder.create();
    }

    public void setClickAnswerListSortListener(ClickAnswerListSortListener clickAnswerListSortListener) {
        mClickAnswerListSortListener = clickAnswerListSortListener;
    }

    private int changeAnswerListSortTypeToItemPosition(AnswerListSortType answerListSortType) {
        return answerListSortType.getValue() - 1;
    }

    /**
     * Reverses the offset: position 0 maps to value 1, and position 1 maps to value 2.
     */
    private AnswerListSortType changeItemPositionToAnswerListSortType(int position) {
        return AnswerListSortType.toAnswerListSortType(position + 1);
    }

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public interface ClickAnswerListSortListener {
        void onClickSortItem(AnswerListSortType sortType);
    }

}
