/*
 * Image view with a progress bar overlaid, loaded through Universal Image Loader. Load callbacks
 * show and reset the bar on start, feed it percentages and hide it on cancel, failure or
 * completion. On completion, the image's layout size is recomputed from the bitmap according to
 * the current show style, which also picks the scale type.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.R;

@Deprecated
public class ProgressBarImageView extends FrameLayout {

    /**
     * Show styles choose the scale type and the sizing rule. NONE gets a scale type but no resize.
     */
    public static final int SHOW_STYLE_SELF = 1;
    public static final int SHOW_STYLE_EXPLORE = 2;
    public static final int SHOW_STYLE_DETAIL = 3;
    public static final int SHOW_STYLE_NONE = 4;

    private ProgressBar progressBar;
    private ImageView progressBarImage;

    private int showStyle = SHOW_STYLE_SELF;
    private DisplayImageOptions options;


    public ProgressBarImageView(Context context) {
        super(context);
        setupViews();
    }

    public ProgressBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Views must be found before setScaleType runs, since it applies the default SELF style to the
     * image.
     */
    private void setupViews() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_bar_image, null);
        progressBarImage = (ImageView) content.findViewById(R.id.round_corner_progress_bar_image);
        progressBar = (ProgressBar) content.findViewById(R.id.round_corner_progress_bar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        addView(content);
        initDisplayImageOptions();
        setScaleType();
    }

    /**
     * Default options: memory and disk cache, view reset before each load, RGB_565 bitmaps and a
     * 500 ms fade-in.
     */
    private void initDisplayImageOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();
    }

    /**
     * Also makes this whole view visible again before each load.
     */
    private void clear() {
        this.setVisibility(VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    public void displayImage(String url) {
        displayImage(url, options);
    }

    public void displayImage(String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, progressBarImage, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                clear();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                setImageViewSize(loadedImage);
                progressBar.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Converts bytes to a 0 to 100 percentage to match the bar's max: 512 of 2048
                // gives 25.
                int progress = (int) ((float) current / total * 100);
                progressBar.setProgress(progress);
            }
        });
    }

    public void clearImageView() {
        progressBarImage.setImageDrawable(null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setImageViewSize(bitmap);
            progressBarImage.setImageBitmap(bitmap);
        }
    }

    public void setImageResource(int resId) {
        progressBarImage.setImageResource(resId);
    }

    public void setShowStyle(int style) {
        showStyle = style;
        setScaleType();
    }

    private void setScaleType() {
        switch (showStyle) {
            case SHOW_STYLE_SELF:
                progressBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case SHOW_STYLE_EXPLORE:
                progressBarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case SHOW_STYLE_DETAIL:
                progressBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case SHOW_STYLE_NONE:
                progressBarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
    }

    private void setImageViewSize(Bitmap bmp) {
        if (bmp != null) {
            switch (showStyle) {
                case SHOW_STYLE_SELF:
                    setImageViewSizeBySelf(bmp);
                    break;
                case SHOW_STYLE_EXPLORE:
                    setImageSizeByExplore(bmp);
                    break;
                case SHOW_STYLE_DETAIL:
                    setImageSizeByDetail(bmp);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses RelativeLayout params, so rule is a RelativeLayout verb such as CENTER_HORIZONTAL; null
     * adds no rule.
     */
    public void setImageLayoutParams(int width, int height, Integer rule) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        if (rule != null) {
            lp.addRule(rule);
        }
        progressBarImage.setLayoutParams(lp);
    }

    /**
     * Full screen width with the bitmap's aspect kept: a 500×750 bitmap on a 1080-wide screen gets
     * height 1620.
     */
    private void setImageViewSizeBySelf(Bitmap bitmap) {
        float bitmapScale = (float) bitmap.getHeight() / bitmap.getWidth();
        int width = DisplayHelper.getWidthPixels();
        int height = (int) (width * bitmapScale);
        setImageLayoutParams(width, height, null);
    }

    /**
     * Full screen width, with the height ratio clamped to 0.4 to 0.75. At width 1080, a square
     * bitmap gives 810, a 1000×300 one gives 432 and a 1000×600 one gives 648.
     */
    public void setImageSizeByExplore(Bitmap bitmap) {
        int width = DisplayHelper.getWidthPixels();

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float bitmapScale = (float) bmpHeight / bmpWidth;
        float maxScale = 0.75f;
        float minScale = 0.4f;
        int height = 0;
        if (bitmapScale > maxScale) {
            height = (int) (width * maxScale);
        } else if (bitmapScale >= minScale && bitmapScale <= maxScale) {
            height = (int) (width * bitmapScale);
        } else {
            height = (int) (width * minScale);
        }
        setImageLayoutParams(width, height, null);
    }

    /**
     * Fits the bitmap inside a box as wide as the screen and half its height, then centers it
     * horizontally. On 1080×1920 the box is 1080×960 with a ratio of 1.125: an 800×1200 bitmap
     * gets 640×960, and a 2000×1000 bitmap gets 1080×540.
     */
    public void setImageSizeByDetail(Bitmap bmp) {
        int containerWidth = DisplayHelper.getWidthPixels();
        int containerHeight = DisplayHelper.getHeightPixels() / 2;
        float scale = containerWidth / (float) containerHeight;
        float bmpScale = bmp.getWidth() / (float) bmp.getHeight();
        int height, width;
        if (bmpScale <= scale) {
            height = containerHeight;
            width = (int) (height * bmpScale);
        } else {
            width = containerWidth;
            height = (int) (width / bmpScale);
        }
        setImageLayoutParams(width, height, RelativeLayout.CENTER_HORIZONTAL);
    }

    public ImageView getProgressBarImage() {
        return progressBarImage;
    }
}
