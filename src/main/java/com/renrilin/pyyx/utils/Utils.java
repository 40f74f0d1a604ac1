/*
 * Static helpers for UI code: click debouncing, showing and hiding the soft keyboard, clipboard
 * copy with a toast, compact count labels and text width measuring. It also clears
 * InputMethodManager's references to views of a given context through reflection. Each debounce
 * method keeps its own static timestamp, which every caller in the process shares.
 */
package com.renrilin.pyyx.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.views.MyToast;

import java.lang.reflect.Field;
import java.util.List;

public final class Utils {

    private static final int MAX_DISPLAY_NUM = 999;

    ////////////////// 防double click ////////////////

    private static long lastClickTime;
    private static long fastClickTime;

    /**
     * A call less than 500 ms after the last accepted one returns true. Only accepted calls move
     * the timestamp, so for clicks at t, t+300 and t+600 the second is rejected and the third is
     * accepted, because it is measured from t. A zero or negative gap counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The same rule with a window chosen by the caller and its own timestamp, independent of
     * isFastDoubleClick.
     */
    public static boolean isFastClick(long diffTime) {
        long time = System.currentTimeMillis();
        long timeD = time - fastClickTime;
        if (0 < timeD && timeD < diffTime) {
            return true;
        }
        fastClickTime = time;
        return false;
    }

    ////////////////// 防double click ////////////////

    ///////////////////// 软键盘 //////////////////////

    public static void showSoftInput(final EditText input) {
        showSoftInput(input, 0L);
    }

    public static void showSoftInput(final EditText input, long delayTime) {
        // new Handler() binds to the calling thread's looper, so the caller must be on a looper
        // thread such as the main thread. The focus and keyboard request runs after delayTime ms,
        // and even a 0 delay runs it after the current message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();

                InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, 0);
            }
        }, delayTime);
    }

    public static void collapseSoftInput(EditText input) {
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    ///////////////////// 软键盘 //////////////////////


    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static void copy(Context context, String content) {
        try {
            // 复制文本
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null content throws in trim and is swallowed by the catch, so nothing is copied
            // and no toast shows.
            cmb.setPrimaryClip(ClipData.newPlainText(null, content.trim()));

            MyToast.showMsg(R.string.copy_text_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatThousand(long count) {
        String s;
        // Integer division: 1500 gives 1 and "1K+", 999 gives 0 and stays "999", and 2,500,000
        // gives 2500, which is capped to "999K+". Negative counts also print as plain numbers.
        long q = count / 1000;
        if (q > 0) {
            // 不超过999K
            if (q > MAX_DISPLAY_NUM) {
                q = MAX_DISPLAY_NUM;
            }
            s = String.format("%dK+", q);
        } else {
            s = String.valueOf(count);
        }
        return s;
    }

    public static String formatHundred(long count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 修复InputMethodManager持有View导致的内存泄漏
     */
    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Each named private field is cleared only if it holds a View created with this same
            // context. A field that does not exist throws out of the loop, and the catch then
            // skips the remaining names.
            String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
            for (String param : arr) {
                releaseInputMethodManagerField(param, imm, context);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void releaseInputMethodManagerField(final String fieldName, final InputMethodManager imm, final Context context)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = imm.getClass().getDeclaredField(fieldName);
        boolean isAccessible = field.isAccessible();
        if (!isAccessible) {
            field.setAccessible(true);
        }
        Object obj = field.get(imm);
        if (obj != null && obj instanceof View) {
            View v = (View) obj;
            if (v.getContext() == context) {
                field.set(imm, null);
            }
        }
        field.setAccessible(isAccessible);
    }

    /**
     * Width in pixels of the text drawn at textSize (px); the colour does not change it.
     */
    public static int getTextWidth(String text, int colorRes, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        // The result is rounded up, so a measured 10.2 px gives 11.
        return (int) Math.ceil(paint.measureText(text));
    }

}
