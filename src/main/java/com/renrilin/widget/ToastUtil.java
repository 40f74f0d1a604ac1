/*
 * Rounds dp to pixels: 3 dp at density 1.5 gives 4.5 + 0.5, which truncates to 5.
 */
package com.renrilin.widget;

import android.content.Context;

class ToastUtil {

    static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
