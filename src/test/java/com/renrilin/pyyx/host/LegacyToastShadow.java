/*
 * Replaces Toast.makeText under Robolectric with a version that builds a plain Toast holding a
 * TextView of the given text, with the given duration.
 */
package com.renrilin.pyyx.host;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part: Toast.makeText as a phone does it for an app that targets SDK 28 — the toast comes with
 * its text view (getView() is not null), and a null text shows nothing. Robolectric's own makeText
 * gives no view and rejects a null text. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        TextView view = new TextView(context);
        // TextView.setText treats null as empty text, so a null message gives an empty toast
        // instead of an exception.
        view.setText(text);
        // With a view set, callers can read the shown text back through getView(), as
        // ImagePreviewTest does.
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
