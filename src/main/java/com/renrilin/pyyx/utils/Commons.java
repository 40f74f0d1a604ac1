/*
 * Static UI helpers that restart the app at its launcher screen and switch views between visible
 * and gone. The text helpers hide the view whenever their input counts as empty.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.user.activity.LauncherActivity;

public final class Commons {
    private Commons() {
    }

    public static void  restartApp(Context context){
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK lets a non-Activity context start the launcher. CLEAR_TASK drops the current
        // task's activities, so the launcher becomes the task's only root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    public static void showTextOrGone(String txt, TextView textView) {
        if (textView != null) {
            // Null and "" both count as empty. The text is cleared as well as hidden, so if
            // something else later makes the view visible it shows nothing old.
            if (TextUtils.isEmpty(txt)) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(txt);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showTextOrGone(long num, TextView textView) {
        if (textView != null) {
            // Only exactly 0 hides the view; negative numbers still show, e.g. -3 gives "-3" and 5
            // gives "5".
            if (num == 0) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(String.valueOf(num));
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void showOrGone(boolean isShow, View v) {
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

}
