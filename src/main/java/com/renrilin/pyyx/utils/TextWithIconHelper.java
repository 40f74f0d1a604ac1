/*
 * Produces a Spanned of text followed by an inline icon from a drawable resource, for display in a
 * TextView. The text is cut to at most 28 characters plus "...", and an empty img tag is appended
 * for Html.fromHtml to resolve through ResourceImageGetter.
 */
package com.renrilin.pyyx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;

import com.renrilin.pyyx.helper.ApplicationHelper;

/**
 * 封装1个TextView右边带小图标的工具类
 */
public class TextWithIconHelper {

    private static class ResourceImageGetter implements Html.ImageGetter {

        private int mIconRes;

        public ResourceImageGetter(int iconRes) {
            this.mIconRes = iconRes;
        }

        @Override
        public Drawable getDrawable(String s) {

            Context context = ApplicationHelper.getContext();
            // The img source is ignored. The fixed resource is decoded again on every call through
            // the application context, and its bounds are the bitmap's intrinsic size.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), mIconRes);
            BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
            bd.setBounds(new Rect(0, 0, bd.getIntrinsicWidth(), bd.getIntrinsicHeight()));

            // 设置图片和文本的对齐方式
            bd.setGravity(Gravity.TOP);

            return bd;
        }
    }

    public static Spanned getTextWithIcon(String text, @DrawableRes int iconRes) {
        if (text == null) {
            text = "";
        }

        // A 30-character text keeps its first 28 characters and ends up 31 long with the ellipsis.
        // Text of 28 characters or fewer is left untouched, and null becomes "".
        if (text.length() > 28) { // 足以显示第1行并截断
            text = text.substring(0, 28);
            text += "...";
        }

        String htmlTxt = text + "    <img src=''/>";
        return Html.fromHtml(htmlTxt, new ResourceImageGetter(iconRes), null);
    }
}
