/*
 * Shrinks a TextView's text size so its current text fits the view's width. The measurement runs
 * in a posted Runnable so that the view has its laid-out width.
 */
package com.renrilin.pyyx.helper;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewHelper {
    public static void adjustedTextViewSize(final TextView textView,  //TextView
                                     final int    minSize,    //允许的最小尺寸
                                     final int    maxSize) {    //原始尺寸
        //get text length
        textView.post(new Runnable() {    //请求UI线程
            @Override
            public void run() {
                int   screenWidth = textView.getWidth();        //获取TextView的实际宽度
                float textWidth   = textView.getPaint().measureText(textView.getText().toString());     //获取TextView上的字符串的实际长度
                // Text that already fits is left at its current size; it is never reset to
                // maxSize.
                if (textWidth > screenWidth) {                //若字符串长度大于TextView的宽度
                    // Scales maxSize by the width-to-text ratio: a 300-pixel view, 400-pixel text
                    // and maxSize 20 give 15. The text width is measured with the paint's current
                    // size.
                    int size = (int) (((float) maxSize) * screenWidth / textWidth); //计算应该调整的尺寸值
                    // If scaling would drop below minSize, minSize is used instead and overflow is
                    // ellipsized at the end.
                    if (size < minSize) {                        //如果计算出的尺寸小于最小允许的尺寸
                        textView.setTextSize(minSize);                   //设置成最小尺寸
                        textView.setEllipsize(TextUtils.TruncateAt.END);    //文本末尾使用...省略
                    } else {
                        textView.setTextSize(size);                //设置成计算出的尺寸
                    }
                }
            }
        });
    }

}
