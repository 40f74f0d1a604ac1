/*
 * Copies the trimmed text to the system clipboard as plain text and shows a success toast.
 */
package com.renrilin.pyyx.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.renrilin.pyyx.R;
import com.renrilin.widget.MyToast;

public final class CopyUtil {
    public static void copy(Context context, String copyContent) {
        // Any failure, including a null copyContent, is caught and printed, so no toast appears.
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(null, copyContent.trim());
            cm.setPrimaryClip(mClipData);
            MyToast.showMsg(R.string.copy_text_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
