/*
 * Opens the share dialog from a Fragment or an Activity and performs the chosen share. Share
 * models are converted to PyShareCategory by a JSON round trip. Any existing share dialog is
 * removed in a transaction, and doShare adds a new ShareDialogFragment to that same transaction
 * and commits it. On a platform pick, copy-link puts the share URL on the clipboard; every other
 * platform goes to ShareSDKManager with the supplied callback.
 */
package com.renrilin.pyyx.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.brivivan.data.model.Share;
import com.renrilin.pyyx.models.PyShare.PyShareCategory;
import com.renrilin.pyyx.share.ShareBtnClickedListener;
import com.renrilin.pyyx.share.ShareDialogFragment;
import com.renrilin.pyyx.share.SharePlatform;
import com.renrilin.pyyx.share.ShareSDKManager;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.List;

public class ShareHelper {

    private static final String SHARE_DIALOG_FRAGMENT_TAG = "SHARE_DIALOG_FRAGMENT_TAG";

    public static void showShareDialog(Fragment fragment, FragmentManager fragmentManager, int type, PyShareCategory data) {
        // The share type defaults to 4 here; the Activity overload passes 0, which leaves each
        // platform's own share type unchanged.
        showShareDialog(fragment, fragmentManager, type, data, 4);
    }

    public static void showShareDialog(Fragment fragment, FragmentManager fragmentManager, int type, Share data) {
        // If parsing the JSON yields null, the five-argument overload returns without showing
        // anything.
        PyShareCategory shareData = JSONUtils.parseJSONObject(JSONUtils.toJson(data), PyShareCategory.class);
        showShareDialog(fragment, fragmentManager, type, shareData, 4);
    }

    public static void showShareDialog(Fragment fragment, FragmentManager fragmentManager, int type, PyShareCategory data, int shareType) {
        if (data == null) return;

        // A detached fragment can return null from getContext, so nothing is shown then.
        if (fragment.isAdded()) {
            Context context = fragment.getContext();

            FragmentTransaction fragmentTransaction = handleFragment(fragmentManager);
            doShare(context, type, data, shareType, fragmentTransaction);
        }
    }

    @NonNull
    private static FragmentTransaction handleFragment(FragmentManager fragmentManager) {
        // Removing an old dialog with this tag and adding the new one happen in one transaction,
        // so only one share dialog holds the tag.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(SHARE_DIALOG_FRAGMENT_TAG);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        // Back pops this transaction, which removes the new dialog and re-adds any one removed
        // here.
        fragmentTransaction.addToBackStack(null);
        return fragmentTransaction;
    }

    public static void showShareDialog(FragmentActivity activity, int type, Share data) {
        String shareJson = JSONUtils.toJson(data);
        PyShareCategory shareData = JSONUtils.parseJSONObject(shareJson, PyShareCategory.class);
        if (shareData == null) return;
        FragmentTransaction fragmentTransaction = handleFragment(activity.getSupportFragmentManager());
        doShare(activity, type, shareData, 0, fragmentTransaction);
    }

    private static void doShare(final Context context, int type, final PyShareCategory data, final int shareType, FragmentTransaction fragmentTransaction) {
        List<SharePlatform> platforms = SharePlatform.getPlatformListByType(type);
        ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(platforms);

        shareDialog.setShareBtnClickedListener(new ShareBtnClickedListener() {
            @Override
            public void handle(SharePlatform sharePlatform, PlatformActionListener callback) {
                // Only a positive shareType overwrites the platform's value before sharing.
                if (shareType > 0) {
                    sharePlatform.shareType = shareType;
                }

                if (sharePlatform.isCopyLink()) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("SHAREURL", data.getShareUrl());
                    cm.setPrimaryClip(clip);
                    Toast.makeText(context, "已将链接复制到粘贴板上。", Toast.LENGTH_SHORT).show();
                } else {
                    ShareSDKManager.getInstance().share(sharePlatform, data, context, callback);
                }
            }
        });
        // commitAllowingStateLoss lets the commit run even after the host saved its state, though
        // the dialog may then not be restored.
        fragmentTransaction.add(shareDialog, SHARE_DIALOG_FRAGMENT_TAG).commitAllowingStateLoss();
    }
}
