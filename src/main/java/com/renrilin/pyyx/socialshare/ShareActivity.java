/*
 * Share sheet shown as a dialog-like activity. It builds a grid of platforms from a group code and
 * lets the user pick one. For QQ and QZone it first asks for storage write permission. It then
 * either copies the share link or builds a share through the SDK from that platform's ShareInfo.
 * The panel slides and the backdrop fades on both entry and exit. finish is overridden so that the
 * activity closes only after the exit transition ends. Success is passed to the ShareCallback
 * registered with ShareDispatcher, which is cleared on every finish.
 */
package com.renrilin.pyyx.socialshare;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.BaseActivity;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.api.model.ShareInfo;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import java.util.List;

/**
 * 分享Dialog
 */
@Deprecated
public class ShareActivity extends BaseActivity implements UMShareListener {
    private static final String SHARE_DATA = "shareData";
    private static final String PLATFORM_GROUP = "platformGroup";


    /**
     * Read from the intent as a Serializable; it holds a separate ShareInfo for each platform.
     */
    private Share mShare;
    private ViewGroup mRootView;
    private LinearLayout mLayoutDialog;

    /**
     * Set by share() for the chosen platform and read in onResult; it is never reset between
     * picks.
     */
    private ShareInfo mShareInfo;
    /**
     * Kept so onResult can report which platform was shared to.
     */
    private Platform mSelectedPlatform;

    /**
     * The group code picks the grid contents through Platform.getPlatformsByGroup. shareData must
     * be Serializable to go into the extra.
     */
    public static Intent createShareIntent(Context context, int platformGroup, Share shareData) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(PLATFORM_GROUP, platformGroup);
        intent.putExtra(SHARE_DATA, shareData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_share);

        mShare = (Share) getIntent().getSerializableExtra(SHARE_DATA);

        mLayoutDialog = (LinearLayout) findViewById(R.id.layout_dialog);

        GridView gridView = (GridView) findViewById(R.id.share_dialog_grid);
        ShareAdapter adapter = new ShareAdapter(this);
        // A missing group extra gives 0, which is GROUP_ALL, so every platform is shown.
        List<Platform> platformList = Platform.getPlatformsByGroup(getIntent().getIntExtra(PLATFORM_GROUP, 0));
        adapter.setDataList(platformList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Platform platform = platformList.get(position);
                if (platform == Platform.QQ || platform == Platform.QZONE) {
                    //如果为QQ或者QZone请求写SD卡权限
                    PermissionManager.requestPermission(ShareActivity.this,
                            new PermissionManager.PermissionListenerAdapter() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    super.onPermissionGranted(response);
                                    // The share starts only once permission is granted. If it is
                                    // denied, an alert is shown and the sheet stays open.
                                    share(platform);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    super.onPermissionDenied(response);
                                    PageAlert.showMsg(ShareActivity.this, "请打开文件读写权限");
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                } else {
                    share(platform);
                }
            }
        });

        mRootView = (ViewGroup) findViewById(R.id.root_view);

        // A tap on the backdrop closes the sheet, and the overridden finish animates it out.
        mRootView.setOnClickListener(v -> finish());

        // Posted so the view hierarchy is attached before the delayed transition is armed. The
        // visibility changes made right after beginTransition are then animated in.
        mLayoutDialog.post(() -> {
            beginTransition(null);
            mRootView.setVisibility(View.VISIBLE);
            mLayoutDialog.setVisibility(View.VISIBLE);
        });
    }

    /**
     * beginDelayedTransition animates only changes made inside mRootView after this call. Callers
     * therefore change visibility right after calling it, as the onCreate post and finish do.
     */
    private void beginTransition(Transition.TransitionListener listener) {
        Transition transition = new TransitionSet()
                .addTransition(new Slide().addTarget(mLayoutDialog))
                .addTransition(new Fade().addTarget(mRootView));
        if (listener != null) {
            transition.addListener(listener);
        }
        TransitionManager.beginDelayedTransition(mRootView, transition);
    }

    @Override
    public void finish() {
        beginTransition(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                ShareActivity.super.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        mRootView.setVisibility(View.INVISIBLE);
        mLayoutDialog.setVisibility(View.INVISIBLE);
        // Runs on every close, including the one after a successful dispatch, so a registered
        // ShareCallback is good for a single sheet.
        ShareDispatcher.getInstance().unregisterCallback();
    }

    private void share(Platform platform) {
        mSelectedPlatform = platform;

        // Copying the link needs only the share URL and no SDK call. It copies, shows a toast and
        // closes.
        if (platform == Platform.COPY_LINK) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("SHAREURL", mShare.getShareUrl());
            cm.setPrimaryClip(data);
            MyToast.showMsg("已将链接复制到粘贴板上");
            ShareActivity.this.finish();
            return;
        }

        // The SDK platform is looked up by the Platform enum name, and this activity gets the
        // share callbacks.
        ShareAction shareAction = new ShareAction(this)
                .setPlatform(SHARE_MEDIA.convertToEmun(platform.name()))
                .setCallback(this);
        // The WeChat, QZone and QQ cases send a web card built from their ShareInfo. Weibo and SMS
        // send only the ShareInfo text.
        switch (platform) {
            case WEIXIN_CIRCLE: {
                mShareInfo = mShare.getWechatMoment();
                UMWeb umWeb = createWebMedia(mShareInfo);
                if (umWeb != null) {
                    shareAction.withMedia(umWeb);
                }
            }
            break;
            case WEIXIN: {
                mShareInfo = mShare.getWechatMessage();
                UMWeb umWeb = createWebMedia(mShareInfo);
                if (umWeb != null) {
                    shareAction.withMedia(umWeb);
                }
            }
            break;
            case RENREN:

                break;
            case QZONE: {
                mShareInfo = mShare.getQzone();
                UMWeb umWeb = createWebMedia(mShareInfo);
                if (umWeb != null) {
                    shareAction.withMedia(umWeb);
                }
            }
            break;
            case QQ: {
                mShareInfo = mShare.getQQ();
                UMWeb umWeb = createWebMedia(mShareInfo);
                if (umWeb != null) {
                    shareAction.withMedia(umWeb);
                }
            }
            break;
            case SINA:
                mShareInfo = mShare.getWeibo();
                if (mShareInfo != null) {
                    shareAction.withText(mShareInfo.getText());
                }
                break;
            case SMS:
                mShareInfo = mShare.getSms();
                if (mShareInfo != null) {
                    shareAction.withText(mShareInfo.getText());
                }
                break;
            case COPY_LINK:

                break;
        }

        // If the chosen platform has no share data, an error is logged and the sheet stays open
        // without sharing.
        if (mShareInfo == null) {
            PyyxLog.postExceptionMessage(new IllegalArgumentException(platform.name() + " 提供的分享参数不全"));
            return;
        }

        shareAction.share();
    }

    /**
     * Returns null for null input. For the thumbnail, embedded image data wins over the icon URL;
     * with neither, the card has no thumbnail.
     */
    private UMWeb createWebMedia(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return null;
        }

        UMWeb umWeb = new UMWeb(shareInfo.getUrl());
        umWeb.setTitle(shareInfo.getTitle());
        umWeb.setDescription(shareInfo.getDescription());
        if (shareInfo.getImageData() != null) {
            umWeb.setThumb(new UMImage(this, shareInfo.getImageData()));
        } else if (StringUtils.isNotEmpty(shareInfo.getIconUrl())) {
            umWeb.setThumb(new UMImage(this, shareInfo.getIconUrl()));
        }
        return umWeb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK needs the activity result forwarded to finish its flow and call onResult,
        // onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        // Reports the platform and ShareInfo of the last selection, then shows a success toast and
        // closes.
        ShareDispatcher.getInstance().dispatchCallback(mSelectedPlatform, mShareInfo);

        MyToast.showMsg("分享成功");
        ShareActivity.this.finish();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        // The error is logged, a failure toast is shown, and the sheet closes.
        PyyxLog.postExceptionMessage(throwable);
        MyToast.showMsg("分享失败");
        ShareActivity.this.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        // For QQ and QZone the sheet closes on cancel without a cancel toast; other platforms show
        // one.
        if (media != SHARE_MEDIA.QQ && media != SHARE_MEDIA.QZONE) {
            MyToast.showMsg("取消分享");
        }

        ShareActivity.this.finish();
    }
}
