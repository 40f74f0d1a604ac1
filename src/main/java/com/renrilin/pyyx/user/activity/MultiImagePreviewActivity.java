/*
 * Full-screen pager for a list of image URLs that works in one of two modes: download, where the
 * bottom button or a long-press menu saves the current image to the album, or edit, where the
 * bottom button deletes the current image after confirmation. The createPreviewIntent overloads
 * all funnel into one that packs the extras, and onCreate reads them back, clamps the start page
 * and wires the adapter. The adapter shows remote images with a per-page progress bar and local
 * file images decoded at reduced size. Tapping a photo or pressing back returns the current list,
 * shortened by any deletions, as the result.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rd.PageIndicatorView;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.activitys.BaseActivity;
import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.helper.AlbumHelper;
import com.renrilin.pyyx.user.helper.ImageDownloadHelper;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/impression/multiImage")
public class MultiImagePreviewActivity extends BaseActivity {
    /**
     * Also used as the log tag by the adapter's download-progress logging.
     */
    public static final String TAG = MultiImagePreviewActivity.class.getSimpleName();

    public static final int MODE_EDIT = 1;
    public static final int MODE_DOWNLOAD = 2;

    public static final String KEY_PREVIEW_MODE = "PREVIEW_MODE";
    public static final String KEY_PRESET_POSITION = "PRESET_POSITION";
    public static final String KEY_URLS = "URLS";
    public static final String KEY_NEED_SHOW_INDICATOR = "KEY_NEED_SHOW_INDICATOR";
    public static final int REQUEST_CODE_EDIT = 10;

    private PageIndicatorView circlePageIndicator;
    private ViewPager viewPager;
    private ImageButton bottomBtn;
    /**
     * Starts as the intent's list; after a deletion it is replaced by the adapter's new copy, and
     * finishWithData returns it.
     */
    ArrayList<String> urls;
    /**
     * Always overwritten in onCreate, where a missing mode extra means MODE_EDIT rather than this
     * default.
     */
    private int currentMode = MODE_DOWNLOAD;
    ProgressPhotoViewPagerAdapter mAdapter;

    public static Intent createPreviewIntent(Context context, List<String> urls, int presetPosition) {
        return createPreviewIntent(context, urls, presetPosition, true);
    }

    public static Intent createPreviewIntent(Context context, List<String> urls, int presetPosition, boolean needShowIndicator) {
        return createPreviewIntent(context, urls.toArray(new String[urls.size()]), presetPosition, needShowIndicator);
    }

    public static Intent createPreviewIntent(Context context, String[] urls, int presetPosition) {
        return createPreviewIntent(context, urls, presetPosition, true);
    }

    public static Intent createPreviewIntent(Context context, String[] urls, int presetPosition, boolean needShowIndicator) {
        // Copied into an ArrayList because the final overload takes ArrayList, which is the type
        // onCreate reads back with getStringArrayListExtra.
        ArrayList<String> array = new ArrayList<>(Arrays.asList(urls));
        return createPreviewIntent(context, array, presetPosition, needShowIndicator);
    }

    public static Intent createPreviewIntent(Context context, ArrayList<String> urls, int presetPosition, boolean needShowIndicator) {
        Intent intent = new Intent(context, MultiImagePreviewActivity.class);
        // Every factory here requests download mode; edit mode needs an intent that sets MODE_EDIT
        // or omits the extra.
        intent.putExtra(KEY_PREVIEW_MODE, MODE_DOWNLOAD);
        intent.putExtra(KEY_PRESET_POSITION, presetPosition);
        intent.putExtra(KEY_URLS, urls);
        intent.putExtra(KEY_NEED_SHOW_INDICATOR, needShowIndicator);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        initWindowParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_preview);
        circlePageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
        viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
        bottomBtn = (ImageButton) findViewById(R.id.btn_delete);

        bottomBtn.setOnClickListener(v -> onBottomBtnClick());

        setStatusBarTintEnabled(false);
        currentMode = getIntent().getIntExtra(KEY_PREVIEW_MODE, MODE_EDIT);
        int presetPosition = getIntent().getIntExtra(KEY_PRESET_POSITION, 0);
        boolean isNeedShowIndicator = getIntent().getBooleanExtra(KEY_NEED_SHOW_INDICATOR, true);
        circlePageIndicator.setVisibility(isNeedShowIndicator ? View.VISIBLE : View.GONE);
        urls = getIntent().getStringArrayListExtra(KEY_URLS);
        // A missing or empty list closes the screen at once; the return keeps the rest of setup
        // from touching a null list.
        if (CollectionUtils.isEmpty(urls)) {
            MyToast.showMsg("URL不能为空");
            finish();
            return;
        }

        // Clamps the start page into range: with 3 URLs, 5 becomes 2 and -1 becomes 0.
        presetPosition = presetPosition < 0 ? 0 : presetPosition;
        presetPosition = presetPosition >= urls.size() ? urls.size() - 1 : presetPosition;
        int lastImageResId = currentMode == MODE_DOWNLOAD ? R.drawable.btn_download_selector : R.drawable.btn_delete_selector;
        bottomBtn.setImageResource(lastImageResId);
        mAdapter = new ProgressPhotoViewPagerAdapter(urls);
        // Any tap on a photo ends the screen with the current list as the result.
        mAdapter.setOnPhotoItemListener(this::finishWithData);
        // Long-press handling is attached only in download mode; both listeners must be set before
        // setAdapter because the adapter reads them when it builds each page.
        if (currentMode == MODE_DOWNLOAD) {
            mAdapter.setOnLongClickListener(v -> {
                // The pressed view is registered each time so the menu can open;
                // onCreateContextMenu then inflates the save entry for it.
                registerForContextMenu(v);
                v.showContextMenu();
                return true;
            });
        }
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(presetPosition);
        // The indicator is bound after the adapter is set so it sees the page count, then moved to
        // the clamped start page.
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setSelection(presetPosition);
    }

    private void initWindowParams() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Reuses the launching intent and overwrites its URL extra, so the caller gets the original
     * extras plus the possibly shortened list with RESULT_OK.
     */
    private void finishWithData() {
        Intent intent = getIntent();
        intent.putExtra(KEY_URLS, urls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed here so it also reports RESULT_OK with the current list.
        finishWithData();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v instanceof PhotoView) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_image_preview, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_image) {
            int currentPosition = viewPager.getCurrentItem();
            // Saves the page showing now; the bounds check guards against a pager index left stale
            // by a deletion.
            if (currentPosition < urls.size() && currentPosition >= 0) {
                String url = urls.get(currentPosition);
                downloadImageAndSaveAlbum(url);
            }
        }
        return super.onContextItemSelected(item);
    }


    private void onBottomBtnClick() {
        int currentPosition = viewPager.getCurrentItem();
        // Ignores clicks when the pager index is out of range for the current list.
        if (currentPosition >= urls.size() || currentPosition < 0) return;
        String url = urls.get(currentPosition);
        if (currentMode == MODE_DOWNLOAD) {
            downloadImageAndSaveAlbum(url);
        } else {
            showDeleteConfirmDialog(currentPosition);
        }
    }

    private void showDeleteConfirmDialog(final int currentPosition) {
        new MaterialDialog.Builder(this)
                .title(R.string.title_confirm)
                .content(R.string.confirm_delete_image)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(MultiImagePreviewActivity.this, R.color.colorPrimary))
                .positiveColor(ContextCompat.getColor(MultiImagePreviewActivity.this, R.color.colorPrimary))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        boolean isSuccess = false;
                        // removeItem returns false only when the list is already empty.
                        if (mAdapter != null && mAdapter.removeItem(currentPosition)) {
                            isSuccess = true;
                        }
                        if (!isSuccess) {
                            MyToast.showMsg(R.string.toast_no_more_image);
                        } else {
                            // Rebinding refreshes the indicator's dot count after the page count
                            // changed.
                            circlePageIndicator.setViewPager(viewPager);

                            // The adapter removed from a new copy, so the activity must pick up
                            // that copy to stay in step.
                            urls = mAdapter.getUrls();

                            // Deleting the last image closes the screen and returns an empty list.
                            if (urls.size() == 0) {
                                finishWithData();
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * The loading dialog is dismissed by mLoadCallback whether the download succeeds or fails.
     */
    private void downloadImageAndSaveAlbum(String url) {
        LoadingProgressDialog.show(this);
        ImageLoadHelper.downLoadBitmap(this, url, mLoadCallback);
    }

    /**
     * One shared callback serves every save; a failure only dismisses the dialog, with no message
     * shown.
     */
    private ImageLoadHelper.LoadedCallback mLoadCallback = new ImageLoadHelper.LoadedCallback() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            LoadingProgressDialog.dismissDialog();
            AlbumHelper.storeBitmapToAlbum(MultiImagePreviewActivity.this, bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e) {
            LoadingProgressDialog.dismissDialog();
        }
    };

    /**
     * One page per URL; each page's root view is the pager key, and any download started for it is
     * kept so destroyItem can cancel it.
     */
    public static class ProgressPhotoViewPagerAdapter extends PagerAdapter {
        ArrayList<String> mUrls;
        private Map<View, AsyncTask> mAsyncTaskMap = new HashMap<>();
        private View.OnLongClickListener mOnLongClickListener;

        OnPhotoItemListener mOnPhotoItemListener;

        public ProgressPhotoViewPagerAdapter(ArrayList<String> urls) {
            mUrls = urls;
        }

        public void setOnPhotoItemListener(OnPhotoItemListener onPhotoItemListener) {
            mOnPhotoItemListener = onPhotoItemListener;
        }


        public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
            mOnLongClickListener = onLongClickListener;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String url = mUrls.get(position);
            // Inflated with no parent because the view is added to the container by hand below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_preview, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

            if (mOnPhotoItemListener != null) {
                photoView.setOnViewTapListener((view1, x, y) -> mOnPhotoItemListener.onPhotoItemClickListener());
            }
            // Null in edit mode, so long-presses there open no menu.
            photoView.setOnLongClickListener(mOnLongClickListener);
            progressBar.setVisibility(View.VISIBLE);
            // An empty URL leaves the page blank with its progress bar still showing.
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The rewritten URL is only used for display; the list keeps the original,
                    // which is what a save downloads.
                    url = PicResizeUtils.getP6Url(url);
                    AsyncTask asyncTask = new ImageDownloadHelper().bindProgressImageView(photoView, url, (imageUrl, bytesRead, contentLength, done) -> {
                        // Percent of contentLength received: 250000 of 1000000 bytes gives 250000
                        // / 10000 = 25.
                        int progress = (int) ((float) bytesRead / (contentLength / 100f));
                        PyyxLog.d(TAG, "image load url:" + imageUrl + "\nprogress=" + progress + "  bytesRead=" + bytesRead + "  contentLength= " + contentLength + " done=" + done);
                        progressBar.setProgress(progress);
                        if (done) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() != View.VISIBLE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Kept so the transfer can be cancelled if this page is destroyed before it
                    // finishes.
                    mAsyncTaskMap.put(view, asyncTask);
                } else {// local image
                    // Any URL without an http or https scheme is treated as a local file.
                    progressBar.setVisibility(View.GONE);
                    loadLocalImage(photoView, url);
                }
            }
            container.addView(view);
            return view;
        }

        private void loadLocalImage(final PhotoView photoView, String filePath) {
            if (!filePath.startsWith("file://")){
                return;
            }
            filePath = filePath.substring("file://".length(), filePath.length());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image dimensions without decoding pixels, so a sample size
            // can be chosen against the screen size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int samplingSize = ImageDownloadHelper.calculateInSampleSize(options, DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels());
            // Binds at the sampled size: a 4000×3000 file with a sample size of 4 is bound at
            // 1000×750.
            ImageLoadHelper.bindLocalImage(photoView, filePath, options.outWidth / samplingSize, options.outHeight / samplingSize);
        }

        public ArrayList<String> getUrls() {
            return mUrls;
        }

        /**
         * Clamps the index the same way onCreate clamps the start page, and removes from a copy so
         * the list handed in stays unchanged.
         */
        public boolean removeItem(int currentPosition) {
            if (mUrls.size() == 0) {
                return false;
            }
            int position = currentPosition < 0 ? 0 : currentPosition;
            position = position >= mUrls.size() ? mUrls.size() - 1 : position;
            ArrayList<String> urls = new ArrayList<>(mUrls);
            urls.remove(position);
            mUrls = urls;
            // Together with POSITION_NONE this rebuilds every page, so pages after the removed one
            // show their new URLs.
            notifyDataSetChanged();
            return true;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels a still-running download for a page leaving the pager; the true argument
            // also allows interrupting the running thread.
            AsyncTask asyncTask = mAsyncTaskMap.remove(object);
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on each data change, so the pager destroys and re-creates
            // them all instead of keeping stale views.
            return POSITION_NONE;
        }
    }

    /**
     * Fired when a photo page is tapped.
     */
    public interface OnPhotoItemListener {
        void onPhotoItemClickListener();
    }
}
