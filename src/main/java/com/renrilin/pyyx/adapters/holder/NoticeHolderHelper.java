/*
 * Sets up a notice banner in one call: it fills text_info from a string resource and makes the
 * close icon hide the banner and then notify the callback. The view must contain both text_info
 * and icon_close.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;

public class NoticeHolderHelper {
    public static void init(View view, @StringRes int stringRes, NoticeCallback callback) {
        TextView textViewInfo = (TextView) view.findViewById(R.id.text_info);
        View viewClose = view.findViewById(R.id.icon_close);
        textViewInfo.setText(stringRes);
        viewClose.setOnClickListener(v -> {
            view.setVisibility(View.GONE);
            callback.close();
        });
    }

    public interface NoticeCallback {
        void close();
    }
}
