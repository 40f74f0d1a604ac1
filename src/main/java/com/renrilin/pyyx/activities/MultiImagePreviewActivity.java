package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rd.PageIndicatorView;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.AlbumHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import helper.ImageDownloadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class MultiImagePreviewActivity extends BaseActivity {

    public static final String TAG = MultiImagePreviewActivity.class.getSimpleName();

    /**
     * The mode sets the bottom button icon and decides whether a long press opens the save menu.
     */
    public static final int MODE_EDIT = 1;
    public static final int MODE_DOWNLOAD = 2;

    public static final String KEY_PREVIEW_MODE = "PREVIEW_MODE";

    public static final String KEY_URLS = "URLS";
    public static final String KEY_PRESET_POSITION = "PRESET_POSITION";
    public static final String KEY_NEED_SHOW_INDICATOR = "KEY_NEED_SHOW_INDICATOR";

    public static final int REQUEST_CODE_EDIT = 10;

    /**
     * onCreate overwrites this from the intent and falls back to MODE_EDIT when the mode extra is
     * absent.
     */
    private int currentMode = MODE_DOWNLOAD;

    @BindView(R.id.page_indicator)
    PageIndicatorView circlePageIndicator;

    @BindView(R.id.photo_view_pager)
    ViewPager viewPager;

    @BindView(R.id.btn_delete)
    ImageButton bottomBtn;

    ProgressPhotoViewPagerAdapter mAdapter;

    /**
     * The URL list being shown; after each delete it is replaced with the adapter's new array, and
     * finishWithData sends it back.
     */
    String[] urls;

    public static Intent createPreviewIntent(Context context,
                                             List<String> urls, int presetPosition) {
        return createPreviewIntent(context, urls, presetPosition, true);
    }

    public static Intent createPreviewIntent(Context context,
                                             List<String> urls, int presetPosition, boolean needShowIndicator) {
        // Converts the list to an array so every overload ends in the String[] version, which
        // matches the getStringArrayExtra read in onCreate.
        return createPreviewIntent(context,
                urls.toArray(new String[urls.size()]), presetPosition, needShowIndicator);
    }

    public static Intent createPreviewIntent(Context context,
                                             String[] urls, int presetPosition) {
        return createPreviewIntent(context, urls, presetPosition, true);
    }

    /**
     * Always stores MODE_DOWNLOAD, so intents built here never open edit mode; edit mode needs an
     * intent whose mode extra is absent or has another value.
     */
    public static Intent createPreviewIntent(Context context,
                                             String[] urls, int presetPosition, boolean needShowIndicator) {
        Intent intent = new Intent(context, MultiImagePreviewActivity.class);
        intent.putExtra(KEY_PREVIEW_MODE, MODE_DOWNLOAD);
        intent.putExtra(KEY_PRESET_POSITION, presetPosition);
        intent.putExtra(KEY_URLS, urls);
        intent.putExtra(KEY_NEED_SHOW_INDICATOR, needShowIndicator);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView because Android throws if requestWindowFeature is called
        // after content is set; here it comes even before super.onCreate.
        initWindowParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_preview);
        ButterKnife.bind(this);

        setStatusBarTintEnabled(false);

        currentMode = getIntent().getIntExtra(KEY_PREVIEW_MODE, MODE_EDIT);
        int currentPosition = getIntent().getIntExtra(KEY_PRESET_POSITION, 0);
        boolean needShowIndicator = getIntent().getBooleanExtra(KEY_NEED_SHOW_INDICATOR, true);
        circlePageIndicator.setVisibility(needShowIndicator ? View.VISIBLE : View.GONE);

        urls = getIntent().getStringArrayExtra(KEY_URLS);
        // With no URLs there is nothing to page through, so the activity shows a toast and closes
        // before any setup that indexes urls.
        if (urls == null || urls.length == 0) {
            MyToast.showMsg("URL不能为空");
            finish();
            return;
        }

        // Clamps the requested start page into range: for example, a preset position of 5 with 3
        // URLs becomes 2, and -1 becomes 0.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition >= urls.length) {
            currentPosition = urls.length - 1;
        }

        @DrawableRes int bottomBtnRes;
        if (currentMode == MODE_DOWNLOAD) {
            bottomBtnRes = R.drawable.btn_download_selector;
        } else {
            bottomBtnRes = R.drawable.btn_delete_selector;
        }
        bottomBtn.setImageResource(bottomBtnRes);

        mAdapter = new ProgressPhotoViewPagerAdapter(urls);
        // A tap on any photo closes the preview and returns the URL array.
        mAdapter.setOnPhotoItemListener(() -> finishWithData());
        if (currentMode == MODE_DOWNLOAD) {
            // Only download mode opens a context menu on long press; registering the pressed view
            // first lets showContextMenu reach onCreateContextMenu below.
            mAdapter.setOnLongClickListener(v -> {
                registerForContextMenu(v);
                v.showContextMenu();
                return true;
            });
        }
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPosition);
        // Attached after the pager has its adapter so the indicator can read the page count, then
        // moved to the start page.
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setSelection(currentPosition);
    }

    private void initWindowParams() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void finishWithData() {
        // Reuses the launching intent as the result data and overwrites its URL extra with the
        // current array, which may have shrunk.
        Intent data = getIntent();
        data.putExtra(KEY_URLS, urls);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithData();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only photo pages get the save menu; any other registered view gets an empty menu.
        if (v instanceof PhotoView) {
            getMenuInflater().inflate(R.menu.menu_image_preview, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_image) {
            int currentIndex = viewPager.getCurrentItem();
            // Checks the index before reading urls, since the array can shrink after a delete.
            if (currentIndex < urls.length && currentIndex >= 0) {
                String currentUrl = urls[currentIndex];
                downloadImageAndSaveAlbum(currentUrl);
            }
        }
        return super.onContextItemSelected(item);
    }

    @OnClick(R.id.btn_delete)
    public void onBottomBtnClick() {
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex < urls.length && currentIndex >= 0) {
            String currentUrl = urls[currentIndex];
            if (currentMode == MODE_DOWNLOAD) {
                downloadImageAndSaveAlbum(currentUrl);
            } else {
                showDeleteConfirmDialog(currentIndex);
            }
        }
    }

    /**
     * Asks before deleting the page at currentPosition; on confirm, the adapter rebuilds its array
     * without that URL.
     */
    private void showDeleteConfirmDialog(int currentPosition) {
        new MaterialDialog.Builder(MultiImagePreviewActivity.this)
                .title(R.string.title_confirm)
                .content(R.string.confirm_delete_image)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // removeItem fails only when the list is already empty, and that case
                        // shows the no-more-images toast.
                        boolean success = mAdapter != null ? mAdapter.removeItem(currentPosition) : false;

                        if (!success) {
                            MyToast.showMsg(R.string.toast_no_more_image);
                        } else {
                            // Re-attaching the pager refreshes the indicator's dot count after the
                            // array shrank.
                            circlePageIndicator.setViewPager(viewPager);
                            urls = mAdapter.getUrls();
                            // Deleting the last image closes the preview and returns an empty
                            // array.
                            if (urls.length == 0) {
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
                }).show();
    }

    /**
     * Shows the loading dialog, which both callbacks of mLoadCallback dismiss, whether the bitmap
     * arrives or fails.
     */
    private void downloadImageAndSaveAlbum(String url) {
        LoadingProgressDialog.show(MultiImagePreviewActivity.this);
        ImageLoadHelper.downLoadBitmap(MultiImagePreviewActivity.this,
                url, mLoadCallback);
    }

    private ImageLoadHelper.LoadedCallback mLoadCallback = new ImageLoadHelper.LoadedCallback() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            LoadingProgressDialog.dismissDialog();
            // The image is saved only on success; a failure just closes the dialog.
            AlbumHelper.storeBitmapToAlbum(MultiImagePreviewActivity.this, bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e) {
            LoadingProgressDialog.dismissDialog();
        }
    };

    /**
     * Lets the adapter report taps without holding a reference to the activity.
     */
    public interface OnPhotoItemListener {
        void onPhotoItemClickListener();
    }

    /**
     * 带进度的图片的viewpager适配器
     */
    public static class ProgressPhotoViewPagerAdapter extends PagerAdapter {

        OnPhotoItemListener mOnPhotoItemListener;
        String[] mUrls;

        private View.OnLongClickListener mOnLongClickListener;

        public ProgressPhotoViewPagerAdapter(String[] urls) {
            mUrls = urls;
        }

        public void setOnPhotoItemListener(OnPhotoItemListener listener) {
            mOnPhotoItemListener = listener;
        }

        public void setOnLongClickListener(View.OnLongClickListener listener) {
            mOnLongClickListener = listener;
        }

        // 保存当前view对应的AsyncTask,在当前view销毁时,取消AsyncTask
        private Map<View, AsyncTask> mAsyncTaskMap = new HashMap<>();

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Builds one page: it inflates the item layout, wires tap and long press, then loads the
         * URL by scheme. Network URLs load with a progress callback, and their task is stored
         * under the page view. Other URLs hide the bar and go to loadLocalImage. An empty URL
         * leaves the bar visible and loads nothing.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String url = mUrls[position];

            View view = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.item_image_preview, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

            if (mOnPhotoItemListener != null) {
                photoView.setOnViewTapListener((v, x, y) -> mOnPhotoItemListener.onPhotoItemClickListener());
            }

            photoView.setOnLongClickListener(mOnLongClickListener);

            progressBar.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    // The URL is rewritten by PicResizeUtils before downloading, and the rewritten
                    // URL is the one passed to the progress callback.
                    url = PicResizeUtils.getP6Url(url);
                    AsyncTask asyncTask = new ImageDownloadHelper()
                            .bindProgressImageView(photoView, url, (s, bytesRead, contentLength, done) -> {
                                // Percent loaded: for example, 512 of 2048 bytes gives 512 / 20.48
                                // = 25.
                                int progress = (int) (bytesRead / (contentLength / 100f));
                                PyyxLog.d(TAG, "image load url:" + s + "\nprogress=" + progress + "  bytesRead=" + bytesRead + "  contentLength= " + contentLength + " done=" + done);
                                progressBar.setProgress(progress);
                                // The bar hides once loading is done and shows again if progress
                                // is reported while not done.
                                if (done) {
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    if (progressBar.getVisibility() != View.VISIBLE) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                    //noinspection unchecked
                    mAsyncTaskMap.put(view, asyncTask);
                } else {
                    progressBar.setVisibility(View.GONE);
                    loadLocalImage(photoView, url);
                }
            }

            // The same view is added to the container and returned as the page key, which is why
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        private void loadLocalImage(PhotoView photoView, String url) {
            if (!url.startsWith("file://")) {
                return;
            }

            // Strips the scheme so BitmapFactory gets a plain file path.
            url = url.substring("file://".length(), url.length());

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(url, opts);

            int imageWidth = opts.outWidth;
            int imageHeight = opts.outHeight;

            int screenWidth = DisplayHelper.getWidthPixels();
            int screenHeight = DisplayHelper.getHeightPixels();
            // Divides the original size by the sample factor; for example, 4000x3000 with a factor
            // of 4 gives 1000x750, which is passed on as the target size.
            int inSampleSize = ImageDownloadHelper.calculateInSampleSize(opts, screenWidth, screenHeight);
            imageWidth = imageWidth / inSampleSize;
            imageHeight = imageHeight / inSampleSize;

            ImageLoadHelper.bindLocalImage(photoView, url, imageWidth, imageHeight);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // If a download task is still stored for this page, it is cancelled before the view is
            // removed.
            AsyncTask asyncTask = mAsyncTaskMap.remove(object);
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so the pages line up with the new array after a delete.
            return POSITION_NONE;
        }

        public void setUrls(String[] urls) {
            mUrls = urls;
            notifyDataSetChanged();
        }

        public String[] getUrls() {
            return mUrls;
        }

        /**
         * Builds a new array without one URL and installs it through setUrls. Out-of-range
         * positions are clamped; for example, 7 in a 3-item list removes the last item. It returns
         * false only when the list is already empty.
         */
        public boolean removeItem(int position) {
            if (mUrls.length == 0) return false;

            if (position < 0) {
                position = 0;
            }

            if (position >= mUrls.length) {
                position = mUrls.length - 1;
            }

            List<String> itemList = new ArrayList<>(Arrays.asList(mUrls));
            itemList.remove(position);

            String[] newArray = new String[itemList.size()];

            setUrls(itemList.toArray(newArray));
            return true;
        }
    }
}
