/*
 * Keeps at most one helper-managed popup in a static slot and shows guide or friend-request popups
 * near a view. Each show method first calls dismissPopupWindow, which closes the stored popup if
 * it is showing and clears the slot, then creates a new popup and stores it, so a new popup
 * replaces the old one.
 */
package com.renrilin.pyyx.helper;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brivivan.common.view.GuidePopupWindow;
import com.renrilin.pyyx.R;

public class PopupWindowHelper {

    /**
     * Shared by all static methods; null after dismissPopupWindow.
     */
    private static PopupWindow mPopupWindow;

    public static void showPopupWindow(View view, int resid, int[] contentLocation) {
        showPopupWindow(view, resid, contentLocation, false);
    }

    public static void showPopupWindow(View view, int resid, int[] contentLocation, boolean isOutsideTouchable) {
        dismissPopupWindow();

        mPopupWindow = GuidePopupWindow.createGuideWindow(view.getContext());
        ((GuidePopupWindow) mPopupWindow).updateTriangleGravity(contentLocation);
        ((GuidePopupWindow) mPopupWindow).setContentTextRes(resid);
        mPopupWindow.setOutsideTouchable(isOutsideTouchable);

        // contentLocation needs at least two entries; index 1 is the y coordinate.
        int contentLocationY = contentLocation[1];
        // In the lower half of the screen the popup goes above the content, 160dp higher: on a
        // 1920px screen at density 3, y 1200 exceeds 960, so the top lands at 1200 - 480 = 720.
        // Otherwise it drops down below the anchor.
        if (contentLocationY > DisplayHelper.getHeightPixels() / 2) {
            int defaultFriendRequestWindowHeight = DisplayHelper.dp2px(160);
            int y = contentLocationY - defaultFriendRequestWindowHeight;

            mPopupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, y);
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }


    public static void showFriendRequest(View view) {
        dismissPopupWindow();

        View pview = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_live_friend_request, null);
        mPopupWindow = new PopupWindow(pview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shifted 25dp right of the anchor's left edge, directly below it.
        mPopupWindow.showAsDropDown(view, DisplayHelper.dp2px(25), 0);
    }

    public static void showLiveAddFriendGuide(View view, GuidePopupWindow.OnDismissButtonClickListener onDismissButtonClickListener) {
        int stringRes = R.string.live_add_friend_notice;
        int gravity = Gravity.RIGHT | Gravity.TOP;
        showLiveGuide(view, stringRes, gravity, onDismissButtonClickListener);
    }

    public static void showLiveReportGuide(View view, GuidePopupWindow.OnDismissButtonClickListener onDismissButtonClickListener) {
        int stringRes = R.string.live_report_notice;
        int gravity = Gravity.LEFT | Gravity.TOP;
        showLiveGuide(view, stringRes, gravity, onDismissButtonClickListener);
    }

    private static void showLiveGuide(View view, int stringRes, int gravity, GuidePopupWindow.OnDismissButtonClickListener onDismissButtonClickListener) {
        dismissPopupWindow();

        GuidePopupWindow popupWindow = GuidePopupWindow.createGreenGuideWindow(view.getContext());
        popupWindow.setOnDismissButtonClickListener(onDismissButtonClickListener);
        popupWindow.setContentTextRes(stringRes);
        // Shown 28dp left of the anchor; the triangle gravity is applied after showing, and 0
        // keeps the window's default.
        popupWindow.showAsDropDown(view, -DisplayHelper.dp2px(28), 0);
        if (gravity != 0) popupWindow.setTriangleGravity(gravity);

        mPopupWindow = popupWindow;
    }

    public static void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // Cleared even when the popup had already closed, so a later call never dismisses a stale
        // window.
        mPopupWindow = null;
    }
}
