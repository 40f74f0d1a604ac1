/*
 * Shows a sharing dialog fragment whose platform list depends on a dialog id, and carries out the
 * share the user taps. A share dialog already attached under the same tag is removed in the same
 * transaction before the new one is added, so dialogs from this helper do not stack. A copy-link
 * choice puts the share URL on the clipboard and shows a toast; every other platform is handed to
 * ShareSDKManager with the listener the fragment supplies. The Share overload converts its
 * argument to a PyShareCategory by a JSON round trip and reuses the first overload.
 */
package com.renrilin.pyyx.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.brivivan.data.model.Share;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.share.ShareBtnClickedListener;
import com.renrilin.pyyx.share.ShareDialogFragment;
import com.renrilin.pyyx.share.SharePlatform;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.List;

public class ShareDialogHelper {
    private static final String SHARE_DIALOG_FRAGMENT_TAG = "SHARE_DIALOG_FRAGMENT_TAG";

    public static void showShareDialog(final FragmentActivity activity, int dialogId, final PyShare.PyShareCategory shareCategory) {
        //初始化fragment用于点击分享展示
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment preFragment = fragmentManager.findFragmentByTag(SHARE_DIALOG_FRAGMENT_TAG);
        if (preFragment != null) {
            fragmentTransaction.remove(preFragment);
        }
        // Adding to the back stack lets the Back key undo this transaction, removing the dialog.
        fragmentTransaction.addToBackStack(null);
        List<SharePlatform> sharePlatformList = SharePlatform.getPlatformListByType(dialogId);
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(sharePlatformList);
        shareDialogFragment.setShareBtnClickedListener(new ShareBtnClickedListener() {
            @Override
            public void handle(SharePlatform sharePlatform, PlatformActionListener listener) {

                if (sharePlatform.isCopyLink()) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("SHAREURL", shareCategory.getShareUrl()));
                    Toast.makeText(activity, "已将链接复制到粘贴板上。", Toast.LENGTH_SHORT).show();
                } else {
                    ShareSDKManager.getInstance().share(sharePlatform, shareCategory, activity, listener);
                }
            }
        });
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the cost of losing the transaction if that state is restored.
        fragmentTransaction.add(shareDialogFragment,SHARE_DIALOG_FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static void showShareDialog(final FragmentActivity activity, int dialogId, final Share request_Share) {
        PyShare.PyShareCategory pyshare = JSONUtils.parseJSONObject(JSONUtils.toJson(request_Share), PyShare.PyShareCategory.class);
        ShareDialogHelper.showShareDialog(activity, dialogId, pyshare);
    }

}
