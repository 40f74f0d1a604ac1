/*
 * Fills an empty-state layout with an icon and reminder texts given as resource ids. The shorter
 * overloads pass 0 for the optional second text and action, and a 0 id leaves that view untouched.
 */
package com.renrilin.pyyx.helper;

import android.view.View;
import android.widget.TextView;

import com.brivivan.common.view.IconFontTextView;
import com.renrilin.pyyx.R;

public class EmptyDataLayoutHelper {

    /**
     * The argument named text is used as the icon text.
     */
    public static void bindEmptyDataView(final View inflate, final int textRemindOne, final int text) {
        bindEmptyDataView(inflate, textRemindOne, text, 0, 0, null);
    }

    public static void bindEmptyDataView(final View inflate, final int textRemindOne, final int iconText,
                                         final int textRemindTwo) {
        bindEmptyDataView(inflate, textRemindOne, iconText, textRemindTwo, 0, null);
    }

    /**
     * The icon and first-reminder views must exist in inflate. The second text and the action view
     * are looked up only when their ids are greater than zero.
     */
    public static void bindEmptyDataView(final View inflate, final int textRemindOne, final int iconText,
                                         final int textRemindTwo, final int textRemindAction,
                                         final View.OnClickListener listener) {
        IconFontTextView iconView = (IconFontTextView) inflate.findViewById(R.id.icon);
        TextView textRemindOneView = (TextView) inflate.findViewById(R.id.text_view_empty_data_remind_one);
        iconView.setText(iconText);
        textRemindOneView.setText(textRemindOne);
        // With an id of 0 the second reminder view keeps whatever the layout gave it. Its
        // visibility is never changed here.
        if (textRemindTwo > 0) {
            TextView textRemindTwoView = (TextView) inflate.findViewById(R.id.text_view_empty_data_remind_two);
            textRemindTwoView.setText(textRemindTwo);
        }
        // Only here is the action view made visible and given the listener. The shorter overloads
        // pass 0, so they never reach this block with their null listener.
        if (textRemindAction > 0) {
            TextView remindActionView = (TextView) inflate.findViewById(R.id.text_view_remind_action);
            remindActionView.setText(textRemindAction);
            remindActionView.setVisibility(View.VISIBLE);
            remindActionView.setOnClickListener(listener);
        }
    }

}
