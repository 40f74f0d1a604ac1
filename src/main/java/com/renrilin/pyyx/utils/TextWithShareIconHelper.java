/*
 * Builds a styled line of text that ends in the share icon. The input is cut to 28 characters plus
 * "...", followed by spaces and an image tag that the getter fills with the icon_share drawable at
 * its natural size.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ApplicationHelper;

public class TextWithShareIconHelper {
    public static Spanned getTextWithShareIcon(String text) {
        if (text == null)
            text = "";
        // A 30-character text becomes its first 28 characters plus "...", 31 characters in all;
        // text of 28 characters or fewer passes unchanged. The result is parsed as HTML, so any
        // markup characters in the text are interpreted rather than shown.
        if (text.length() > 28) {
            text = text.substring(0, 28);
            text += "...";
        }
        String itemContent = text + "    <img src=''/>"; //占位图片

        return Html.fromHtml(itemContent, new ResourceImageGetter(), null);
    }

    private static class ResourceImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Context context = ApplicationHelper.getContext();
            // The tag's src is ignored: every image is the same top-aligned share icon, decoded
            // again on each call.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapDrawable.setBounds(new Rect(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight()));
            bitmapDrawable.setGravity(Gravity.TOP);
            return bitmapDrawable;
        }
    }
}
