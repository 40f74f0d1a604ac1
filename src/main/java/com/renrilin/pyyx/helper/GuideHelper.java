/*
 * Shows one shared guide popup with a text resource, pointed at a screen location. A single static
 * window is created lazily and reused, so any popup already showing is dismissed before it is
 * shown again. If the target's y is in the lower half of the screen, the popup is placed above it
 * at the top-right. Otherwise it drops down under the root view.
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.brivivan.common.view.GuidePopupWindow;
import com.renrilin.pyyx.R;

public class GuideHelper {

    /**
     * Created with the first caller's context and kept for every later call.
     */
    private static GuidePopupWindow mGuidePopupWindow;

    public static void showPopupWindow(View rootView, int stringId, int[] location) {
        showPopupWindow(rootView, stringId, location, false);
    }

    public static void showPopupWindow(View rootView, int stringId, int[] location, boolean outsideTouchEnable) {
        Context context = rootView.getContext();
        if (mGuidePopupWindow == null) {
            mGuidePopupWindow = GuidePopupWindow.createGuideWindow(context);
        }
        if (mGuidePopupWindow.isShowing()) {
            mGuidePopupWindow.dismiss();
        }

        mGuidePopupWindow.updateTriangleGravity(location);
        mGuidePopupWindow.setContentTextRes(stringId);
        mGuidePopupWindow.setOutsideTouchable(outsideTouchEnable);

        int yLocation = location[1];

        // Example: on a 1920-pixel-high screen, a y of 1200 exceeds 960, so the popup's top is
        // placed at 1200 minus the dp_160 height.
        if (yLocation > (DisplayHelper.getHeightPixels() / 2)) {
            int guidePopupWindowHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_160);
            mGuidePopupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 0, yLocation -
                    guidePopupWindowHeight);
        } else {
            mGuidePopupWindow.showAsDropDown(rootView);
        }
    }

    public static void dismissPopupWindow() {
        if (mGuidePopupWindow != null && mGuidePopupWindow.isShowing()) {
            mGuidePopupWindow.dismiss();
        }
    }
}
