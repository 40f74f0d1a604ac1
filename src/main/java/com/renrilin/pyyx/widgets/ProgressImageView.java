/*
 * Loads a remote image through Universal Image Loader into a full-size ImageView, with a 0–100
 * progress bar drawn over it, using options from DisplayImageOptionsFactory. displayImage resets
 * and shows the bar when progress is enabled, and feeds percentage updates into it. It hides the
 * bar again on completion, failure or cancellation. Sizing goes through an OnSizeChangeListener:
 * the two-argument displayImage asks it once with the attachment's stored dimensions before
 * loading, then again with the decoded bitmap's dimensions. Any pair the listener returns is
 * written into this view's layout params.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivivan.data.model.Attachment;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;

/**
 * 带进度条的ImageView
 */
public class ProgressImageView extends FrameLayout {

    private ImageView mImageView;

    private ProgressBar mProgressBar;

    private DisplayImageOptions options;

    /**
     * When false, displayImage leaves the bar hidden, though progress updates are still written to
     * it.
     */
    private boolean progressEnable = true;

    /**
     * A position value kept for callers; setPos returns this so the call can be chained.
     */
    private int pos = 0;

    public ProgressImageView(Context context) {
        super(context);
        initVariables();
        initViews(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariables();
        initViews(context);
    }


    protected void initVariables() {
        options = DisplayImageOptionsFactory.createImageOptions();
    }

    /**
     * The image view is added before the progress layout is inflated, so the bar is the later
     * child and FrameLayout draws it above the image. The inflated layout must contain
     * R.id.progress_bar or the setup below throws.
     */
    protected void initViews(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        inflate(context, R.layout.layout_progressbar, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressBar.setProgress(0);
        // A maximum of 100 matches the percentage computed in onProgressUpdate.
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(GONE);
        setBackgroundResource(R.color.gray_f2f2f6);
    }

    public void displayImage(String url) {
        if (progressEnable) {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.setProgress(0);
        }
        ImageLoader.getInstance().displayImage(url, mImageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                mProgressBar.setVisibility(GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                mProgressBar.setVisibility(GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                mProgressBar.setVisibility(GONE);
                resetSize(loadedImage);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Turns bytes loaded into a whole percentage: 512 of 2048 gives 0.25 * 100 = 25.
                // The float cast keeps the division from truncating to 0.
                int progress = (int) ((float) current / total * 100);
                mProgressBar.setProgress(progress);
            }
        });
    }

    public void displayImage(String url, Attachment attachments) {
        initSize(attachments);
        displayImage(url);
    }

    /**
     * Last width and height pair returned by the listener, or null when none was returned or
     * initSize cleared it.
     */
    private Pair<Integer, Integer> viewSize;

    /**
     * Does nothing without a listener or when the listener returns null. Otherwise the pair
     * overwrites width and height in the existing layout params, so this view must already have
     * params, for example once added to a parent.
     */
    private void setSize(int picWidth, int picHeight) {
        if (onSizeChangeListener != null) {
            viewSize = onSizeChangeListener.onSizeChange(picWidth, picHeight);
            if (viewSize != null) {
                getLayoutParams().width = viewSize.first;
                getLayoutParams().height = viewSize.second;
            }
        }
    }

    /**
     * Clears the previous size, then asks the listener only when the attachment is present and
     * both its width and height are non-zero. An attachment without dimensions leaves the params
     * as they are until the bitmap arrives.
     */
    private void initSize(Attachment attachments) {
        viewSize = null;
        if (attachments != null && attachments.getWidth() != 0 && attachments.getHeight() != 0) {
            setSize(attachments.getWidth(), attachments.getHeight());
        }
    }

    private void resetSize(Bitmap loadedImage) {
        if (loadedImage != null) {
            setSize(loadedImage.getWidth(), loadedImage.getHeight());
        }
    }

    public int getPos() {
        return pos;
    }

    public ProgressImageView setPos(int pos) {
        this.pos = pos;
        return this;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    /**
     * A null bitmap is ignored and the current image stays.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setProgressEnable(boolean progressEnable) {
        this.progressEnable = progressEnable;
    }


    private OnSizeChangeListener onSizeChangeListener;

    public interface OnSizeChangeListener {
        Pair<Integer, Integer> onSizeChange(int picWidth, int picHeight);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }
}
