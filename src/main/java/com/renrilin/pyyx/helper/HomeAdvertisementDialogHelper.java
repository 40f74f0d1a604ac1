/*
 * Builds a home-page advertisement popup: a rounded banner image and a close button inside an
 * AlertDialog. A HomePageAdvertisementHelper wired to an OnClickAdvertisementListener decides
 * where a tap leads. The constructor builds everything and starts loading the image but does not
 * show the dialog; callers then use show() and dismiss().
 */
package com.renrilin.pyyx.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.Banner;

public class HomeAdvertisementDialogHelper {

    private static final int IMAGE_RADIUS = 2;
    private AlertDialog mAlertDialog;
    private RoundedImageView mImageView;
    private ImageView mImageViewClose;
    private HomePageAdvertisementHelper mHomePageAdvertisementHelper;
    private OnClickAdvertisementListener mAdvertisementHelperListener;
    private Banner mBanner;
    private Context mContext;
    /**
     * Shared by both views. A tap on the image first routes the banner through the advertisement
     * helper. Every tap, on the image or the close button, then dismisses the dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mImageView) {
                mHomePageAdvertisementHelper.handlerClickBanner(mBanner);
            }
            dismiss();
        }
    };

    public HomeAdvertisementDialogHelper(Context context, Banner banner) {
        mBanner = banner;
        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.advertisement_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advertisement, null);
        builder.setView(view);
        // The listener is attached before initView, so the click path is complete before the image
        // can be tapped. initView must also run before loadImage, which writes into mImageView.
        mHomePageAdvertisementHelper = new HomePageAdvertisementHelper(mContext);
        mAdvertisementHelperListener = new OnClickAdvertisementListener(mContext, mHomePageAdvertisementHelper);
        mHomePageAdvertisementHelper.setAdvertisementHelperListener(mAdvertisementHelperListener);
        initView(view);
        loadImage();
        mAlertDialog = builder.create();
    }

    private void initView(View view) {
        mImageView = (RoundedImageView) view.findViewById(R.id.image_view_advertisement);
        int imageRadiusRes = DisplayHelper.dp2px(IMAGE_RADIUS);
        // The same radius applies to all four corners: 2dp converted to pixels.
        mImageView.setCornerRadius(imageRadiusRes, imageRadiusRes, imageRadiusRes, imageRadiusRes);
        mImageViewClose = (ImageView) view.findViewById(R.id.image_view_close);
        mImageViewClose.setOnClickListener(mOnClickListener);
        mImageView.setOnClickListener(mOnClickListener);
    }

    private void loadImage() {
        ImageLoadHelper.bindImageView(mImageView, mBanner.getImgUrl(), R.drawable.advertisement_place_holder, new ImageLoadHelper.LoadedCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                mImageView.setImageBitmap(bitmap);
                // The close button is set VISIBLE in both the loaded branch and the failed branch,
                // so a failed download still leaves a way to close the dialog.
                mImageViewClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBitmapFailed(Exception e) {
                mImageViewClose.setVisibility(View.VISIBLE);
            }
        });
    }

    public void show() {
        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }
}
