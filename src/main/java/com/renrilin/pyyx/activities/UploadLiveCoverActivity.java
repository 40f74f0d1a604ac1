/*
 * Full-screen translucent screen where the user uploads a first cover picture for 1v1 live video
 * or changes the existing one. An intent flag picks the mode: first-open mode shows only an upload
 * prompt, and change mode fetches the current cover through UploadLiveCoverPresenter. Either tap
 * opens a confirmation dialog whose positive button opens a context menu to pick or take a photo.
 * PhotoManager returns the cropped image, which is previewed from a local file and passed to the
 * presenter for upload. The presenter answers through the UploadLiveCoverView methods, and a
 * successful upload stores the new cover on the current user's Person. exit() closes the screen
 * with a fade-out on back, on the close icon and on a PersonHomeEvent.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.helper.DrawableHelper;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.module.live_video.LiveVideoModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.CloseVideoEvent;
import com.renrilin.pyyx.event.PersonHomeEvent;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.photo.PhotoManager;
import com.renrilin.pyyx.presenter.live_video.UploadLiveCoverPresenter;
import com.renrilin.pyyx.presenter.live_video.UploadLiveCoverView;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UploadLiveCoverActivity extends BaseActivity implements View.OnClickListener, UploadLiveCoverView, DialogInterface.OnClickListener {

    /**
     * Used here as the intent extra key for the first-open flag.
     */
    public static final String TAG = "IS_FIRST_OPEN_1V1";
    /**
     * Dialog content insets in dp, turned into pixels in initDialog.
     */
    private static final float VERTICAL_PADDING = 8;
    private static final float HORIZONTAL_PADDING = 20;
    private IconFontTextView mIconFork;
    private boolean mIsFirstOpen1V1;
    private View mViewContainer;
    private ImageView mImageView;
    private Button mButtonEditPersonInfo;
    private PhotoManager mPhotoManager;
    private UploadLiveCoverPresenter mUploadLiveCoverPresenter;
    private Handler mHandler = new Handler();
    /**
     * Dims the container 200 ms after onCreate instead of at once; exit resets it to transparent
     * and onDestroy removes any pending post.
     */
    private Runnable mSetBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            mViewContainer.setBackgroundColor(ActivityCompat.getColor(getApplication(),
                    R.color.black_9));
        }
    };
    private TextView mTextUpload;
    private TextView mTextChange;
    private AlertDialog mAlertDialog;

    public static Intent createIntent(Context context, boolean isFirstOpen1V1) {
        Intent intent = new Intent(context, UploadLiveCoverActivity.class);
        intent.putExtra(TAG, isFirstOpen1V1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_cover);
        mViewContainer = findViewById(R.id.layout_container);
        // Both system bars are made translucent so the layout draws behind them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // A missing extra defaults to false, which selects change-cover mode.
        mIsFirstOpen1V1 = getIntent().getBooleanExtra(TAG, false);
        // The presenter must exist before initView, which calls bindLiveCover on it in change
        // mode.
        mUploadLiveCoverPresenter = new UploadLiveCoverPresenter(new LiveVideoModule(), this);
        initView();
        mHandler.postDelayed(mSetBackgroundRunnable, 200);
        initListener();
        initPhotoManger();
        overridePendingTransition(R.anim.fade_in_from_top, 0);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mIconFork = (IconFontTextView) findViewById(R.id.icon_fork);
        mImageView = (ImageView) findViewById(R.id.image_cover);
        mButtonEditPersonInfo = (Button) findViewById(R.id.button_edit_person_info);
        mTextUpload = (TextView) findViewById(R.id.text_upload_cover);
        mTextChange = (TextView) findViewById(R.id.text_change_cover);
        // First-open mode hides the preview, the change option and the profile button, leaving the
        // title and the upload prompt; change mode hides the upload prompt instead.
        if (mIsFirstOpen1V1) {
            TextView textView = (TextView) findViewById(R.id.text_title);
            textView.setText(R.string.upload_cover);
            bindUploadCoverIconFont(mTextUpload);
            mTextChange.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
            mButtonEditPersonInfo.setVisibility(View.GONE);
        } else {
            bindChangeCoverIconFont(mTextChange);
            mTextUpload.setVisibility(View.GONE);
            // The presenter answers through bindCover.
            mUploadLiveCoverPresenter.bindLiveCover();
        }
        initDialog();
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_be_used_to_match, null);
        int padding = DisplayUtils.dip2px(this, HORIZONTAL_PADDING);
        int verticalPadding = DisplayUtils.dip2px(this, VERTICAL_PADDING);
        // Arguments are left, top, right, bottom, so the content gets 20 dp on the left and top,
        // none on the right and 8 dp at the bottom.
        builder.setView(view, padding, padding, 0, verticalPadding);
        // Both buttons call back into onClick(DialogInterface, int) on this activity.
        builder.setPositiveButton(getString(R.string.upload_cover), this);
        builder.setNegativeButton(getString(R.string.cancel), this);
        mAlertDialog = builder.create();
    }

    private void initListener() {
        mIconFork.setOnClickListener(this);
        // The context menu is registered on mTextChange but long-click is turned off, so the menu
        // only opens through showContextMenu from the dialog's positive button, in either mode.
        registerForContextMenu(mTextChange);
        mTextChange.setLongClickable(false);
        mTextUpload.setOnClickListener(this);
        mTextChange.setOnClickListener(this);
        mButtonEditPersonInfo.setOnClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
    }

    private void initPhotoManger() {
        mPhotoManager = PhotoManager.newInstance(this, true);
        mPhotoManager.setImageHandleListener(new PhotoManager.ImageHandleListener() {
            @Override
            public void onResultOk(int requestCode, Uri cropPhotoUri) {
                handleCropPhoto(cropPhotoUri);
                // A CloseVideoEvent with false is posted once a cropped photo returns, and one
                // with true when the camera is launched.
                EventBus.getDefault().post(new CloseVideoEvent(false));
            }
        });
    }

    private void handleCropPhoto(Uri cropPhotoUri) {
        // The image view shows the local file right away, without waiting for the upload result.
        File targetFile = mPhotoManager.getCompressTargetFile(cropPhotoUri);
        ImageLoadHelper.bindImageView(mImageView, targetFile);
        mUploadLiveCoverPresenter.uploadLiveCover(targetFile);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_pick_photo:
                mPhotoManager.pickImage();
                break;
            case R.id.action_take_photo:
                mPhotoManager.takePicture();
                EventBus.getDefault().post(new CloseVideoEvent(true));
                break;
            default:
                break;
        }
        // Returning false leaves the item unconsumed; the pick or camera request has already been
        // started.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so PhotoManager can deliver the cropped image to
        // onResultOk.
        mPhotoManager.onActivityResult(requestCode, resultCode, data);
    }

    private void bindUploadCoverIconFont(TextView textView) {
        // Upload mode shows a 40 dp green icon above the text.
        Drawable drawable = DrawableHelper.createIconFontCheckStateListDrawable(this,
                R.string.icon_add_pic, R.color.green_1, R.color.green_1, R.dimen.dp_40);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    private void bindChangeCoverIconFont(TextView textView) {
        // Change mode shows a 24 dp white icon to the left of the text.
        Drawable drawable = DrawableHelper.createIconFontCheckStateListDrawable(this,
                R.string.icon_add_pic, R.color.white_1, R.color.white_1, R.dimen.dp_24);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_fork:
                exit();
                break;
            case R.id.button_edit_person_info:
                ProfileEditActivity.open(this);
                break;
            case R.id.text_upload_cover:
            // Upload and change both go through the same confirmation dialog.
            case R.id.text_change_cover:
                showDialog();
                break;
        }
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    @Override
    public void bindCover(String url) {
        // An empty URL leaves the image view as it is.
        if (!StringUtils.isEmpty(url)) {
            ImageLoadHelper.bindImageView(mImageView, url, 0);
        }
    }

    @Override
    public void onUploadSuccess(String coverUrl) {
        // The returned URL is written into the current user's Person and saved back; only
        // first-open mode closes the screen, with a success toast shown after finish is requested.
        Person person = UserPreferences.getCurrentUser().getPerson();
        person.setLiveCover(coverUrl);
        UserPreferences.updateCurrentPerson(person);
        if (mIsFirstOpen1V1) {
            exit();
            MyToast.showMsg(R.string.upload_cover_success, MyToast.MyToastLevel.SUCCESS);
        }
    }

    public void onEventMainThread(PersonHomeEvent event) {
        exit();
    }

    private void exit() {
        // The dim is cleared before finish so it is not carried into the fade-out, and
        // overridePendingTransition comes right after finish so the exit animation applies.
        mViewContainer.setBackgroundColor(ActivityCompat.getColor(this, R.color.transparent));
        finish();
        overridePendingTransition(0, R.anim.fade_out_to_bottom);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the negative one just lets the dialog close.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            mTextChange.showContextMenu();
        }
    }

    private void showDialog() {
        // The 312 dp width and the button colours are applied after show(), once the dialog window
        // and its buttons exist.
        mAlertDialog.show();
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.width = DisplayUtils.dip2px(this, 312);
        mAlertDialog.getWindow().setAttributes(layoutParams);
        AlertDialogHelper.setAlertDialogPositiveButtonTextColor(mAlertDialog,
                ContextCompat.getColor(mAlertDialog.getContext(), R.color.green_1));
        AlertDialogHelper.setAlertDialogNegativeButtonTextColor(mAlertDialog,
                ContextCompat.getColor(mAlertDialog.getContext(), R.color.green_1));
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit so it gets the same background reset and fade-out.
        exit();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, stops the presenter and drops any pending background
        // post.
        EventBus.getDefault().unregister(this);
        mUploadLiveCoverPresenter.onDestroy();
        mHandler.removeCallbacks(mSetBackgroundRunnable);
        super.onDestroy();
    }
}
