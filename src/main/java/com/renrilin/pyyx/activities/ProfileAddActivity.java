/*
 * Collects the last registration details (name, sex, birthday, area and a face-checked avatar)
 * into one Person and submits them through ProfilePresenter. Each input path writes into mPerson
 * or avatarFile and then calls updateButtonStatus, so the complete button's enabled state follows
 * validUserInput after every change. These paths are the name watcher, sex clicks, date picker,
 * area picker result, location callback and avatar recognition callbacks. Avatar images travel
 * from the context menu through PhotoManager to handleCropPhoto, then to the presenter for face
 * recognition, which answers with a success or failure callback. The area comes either from a
 * location fix, once fine-location permission is granted, or from SelectAreaListActivity.
 */
package com.renrilin.pyyx.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.renrilin.pyyx.PyyxLog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.fragments.DatePickerFragment;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.manager.PermissionManager;
import com.renrilin.pyyx.user.manager.PhotoManager;
import com.renrilin.pyyx.module.area.AreaModule;
import com.renrilin.pyyx.user.module.configuration.ConfigModule;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.presenter.area.IGetLocationView;
import com.renrilin.pyyx.presenter.area.LocationPresenter;
import com.renrilin.pyyx.user.profile.IProfileView;
import com.renrilin.pyyx.user.profile.ProfilePresenter;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import de.hdodenhof.circleimageview.CircleImageView;

import com.renrilin.common.request.RequestDateProvider;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import com.renrilin.common.location.LocationListener;
import com.renrilin.common.location.LocationManager;

/**
 * 注册最后一步
 *
 */

public class ProfileAddActivity extends BaseActivity implements IGetLocationView, IProfileView, TextWatcher, View.OnClickListener {
    @BindView(R.id.user_avatar)
    CircleImageView mImageViewUserAvatar;    //头像
    /**
     * Set only by avatarRecognitionSuccess and cleared by avatarRecognitionFailure; a non-null
     * value is needed both to enable the complete button and to submit, and it is the file sent by
     * finishProfile.
     */
    File avatarFile;
    @BindView(R.id.icon_text_avatar_status)
    IconFontTextView mIconTextAvatarStatus;
    @BindView(R.id.text_avatar_desc)
    TextView mTextViewAvatarDesc;
    @BindView(R.id.text_avatar_text)
    TextView mTextViewAvatarText; //头像是否通过审核
    @BindView(R.id.name)
    EditText mNameText;  //姓名
    @BindView(R.id.sex_male)
    RadioButton mSexMaleButton;  //性别男
    @BindView(R.id.sex_female)
    RadioButton mSexFemaleButton;  //性别女
    @BindView(R.id.choose_sex)
    RadioGroup mChooseSexGroup; //性别选择
    @BindView(R.id.birthday_date)
    TextView mBirthdayDateText;  //出生日期
    @BindView(R.id.user_area_default)
    TextView mUserAreaText;  //所在地
    @BindView(R.id.complete_button)
    Button mCompleteButton;  //完
    protected PhotoManager photoManager;
    private LocationPresenter mLocationPresenter;
    /**
     * Holds whichever area arrived last, from the location lookup or from the area picker;
     * finishProfile sends this field rather than reading the area back from mPerson.
     */
    private LocationData mLocationData;
    private Person mPerson;
    /**
     * Request code for SelectAreaListActivity; onActivityResult hands every other result,
     * including a cancelled area pick, to PhotoManager.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 1;
    private ProfilePresenter mProfilePresenter;
    protected static final String TAG = "ProfileAddActivity";

    /**
     * Releases both presenters and unregisters mLocationListener, so the LocationManager singleton
     * stops calling into this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationPresenter.onDestroy();
        if (mProfilePresenter != null) {
            mProfilePresenter.onDestroy();
        }
        LocationManager.INSTANCE.unregisterLocationListener(mLocationListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProfilePresenter = new ProfilePresenter(new ProfileModule(), new ConfigModule(), this);
        setContentView(R.layout.activity_profile_add);
        // Fills the @BindView fields; it has to run after setContentView and before any of the
        // view calls below.
        ButterKnife.bind(this);
        // mPerson must exist before the name listener or updateButtonStatus reads it.
        mPerson = new Person();
        mNameText.addTextChangedListener(this);
        // Starts with no sex selected, so the user has to tap one of the radio buttons, whose
        // clicks set the sex in onClick.
        mChooseSexGroup.clearCheck();
        photoManager = PhotoManager.newInstance(this);
        // Cropped images from both picking and capturing come back here and go on to face
        // recognition.
        photoManager.setImageHandleListener((type, uri) -> ProfileAddActivity.this.handleCropPhoto(uri));
        mLocationPresenter = new LocationPresenter(new AreaModule(), this);
        // Registering the avatar makes a long press open the same photo menu that onClick opens
        // with showContextMenu.
        registerForContextMenu(mImageViewUserAvatar);
        mImageViewUserAvatar.setOnCreateContextMenuListener(this);
        mImageViewUserAvatar.setOnClickListener(this);
        mBirthdayDateText.setOnClickListener(this);
        mUserAreaText.setOnClickListener(this);
        mSexFemaleButton.setOnClickListener(this);
        mSexMaleButton.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);
        // Sets the initial disabled state of the complete button before any input arrives.
        updateButtonStatus();
        // Location is started only from the grant callback, so without the permission the area has
        // to come from the picker.
        checkLocationPermission();
    }

    /**
     * Asks for fine location; on grant it registers mLocationListener and starts locating, while
     * denial and rationale only log after the adapter's own handling.
     */
    private void checkLocationPermission() {

        PermissionManager.requestPermission(this, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                LocationManager.INSTANCE.registerLocationListener(mLocationListener).startLocation();
                PyyxLog.d("LocationManager", "onPermissionGranted happened.");

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                PyyxLog.d("LocationManager", "onPermissionDenied happened.");
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                super.onPermissionRationaleShouldBeShown(permission, token);
                PyyxLog.d("LocationManager", "onPermissionRationaleShouldBeShown happened.");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    /**
     * Ignores failed fixes and does not use the coordinates; a successful fix only triggers
     * LocationPresenter.getLocation, whose result arrives in bindLocationData.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(boolean success, double latitude, double longitude, double radius) {
            if (!success) {
                return;
            }
            mLocationPresenter.getLocation();
        }
    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both entries hand off to PhotoManager, which deals with the permission and ends up in
        // onActivityResult and then handleCropPhoto.
        switch (item.getItemId()) {
            case R.id.action_pick_photo:
                photoManager.pickImageAndPermission();
                break;
            case R.id.action_take_photo:
                photoManager.takePictureAndPermission();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name matches the pageEnd call in onPause so the two form one timed page view.
        StatisticsHelper.pageStart(this, "Register3-Profile");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "Register3-Profile");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_AREA && resultCode == Activity.RESULT_OK) { //选择所在地
            // The picked area is stored in mPerson even when its name is empty; only the label
            // text and colour wait for a non-empty name.
            mLocationData = (LocationData) data.getSerializableExtra("location_data");
            mPerson.setLocationData(mLocationData);
            if (!StringUtils.isEmpty(mLocationData.getAreaName())) {
                mUserAreaText.setText(mLocationData.getAreaName());
                mUserAreaText.setTextColor(ContextCompat.getColor(this, R.color.h3));
            }
            updateButtonStatus();
        } else {  //更改头像
            photoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the picker at the stored birthday, or at 1 January 1990 when none is set yet, since
     * Calendar month 0 is January.
     */
    private void showDatePicker() {
        Date birthdayAsDate = mPerson.getBirthdayAsDate();
        if (birthdayAsDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(1990, 0, 1);
            birthdayAsDate = new Date(calendar.getTimeInMillis());
        }
        DatePickerFragment.show(getSupportFragmentManager(), birthdayAsDate, (view, year, monthOfYear, dayOfMonth) -> {
            // The reference "now" is the server time from RequestDateProvider, not the device
            // clock.
            long date = RequestDateProvider.INSTANCE.getRequestServerTimeMillis();
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set, so selectedDate keeps the current time of day.
            calendar.set(year, monthOfYear, dayOfMonth);
            long selectedDate = calendar.getTimeInMillis();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A date later than server time is rejected with a toast and nothing is stored; for
            // example, picking tomorrow gives selectedDate about one day above date.
            if (selectedDate <= date) {
                mPerson.setBirthdayAsDate(new Date(selectedDate));
                mBirthdayDateText.setText(mPerson.getBirthday());
                mBirthdayDateText.setTextColor(getResources().getColor(R.color.b1));
                updateButtonStatus();
            } else {
                MyToast.showMsg(R.string.birthday_not_greater_than_current_time);
            }
        });
    }

    /**
     * Compresses the cropped image through PhotoManager; a null result is dropped by
     * recognitionUserAvatarFile, leaving the previous avatar state untouched.
     */
    protected void handleCropPhoto(Uri cropImageUri) {
        recognitionUserAvatarFile(photoManager.getCompressTargetFile(cropImageUri));
    }

    private void recognitionUserAvatarFile(File cropImageFile) {
        if (cropImageFile != null) {
            mProfilePresenter.recognitionUserAvatarFile(cropImageFile);
        }
    }

    @Override
    public void avatarRecognitionSuccess(File cropImageFile) {
        avatarFile = cropImageFile;
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, cropImageFile);
        bindUserAvatarStatus(true);
        mTextViewAvatarDesc.setVisibility(View.GONE);
        mTextViewAvatarText.setText(R.string.already_pass_face_recognition);
        updateButtonStatus();
    }

    @Override
    public void avatarRecognitionFailure(File cropImageFile) {
        avatarFile = null;
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, cropImageFile);
        mTextViewAvatarText.setText(R.string.no_pass_face_recognition);
        bindUserAvatarStatus(false);
        mTextViewAvatarDesc.setVisibility(View.VISIBLE);
        // Builds a two-line help message in which only the bracketed account name is coloured with
        // g1.
        SpannableStringBuilder userAvatarDesc = new SpannableStringBuilder("头像未通过人脸识别审核，请重新上传五官清晰的本人头像");
        userAvatarDesc.append("\n");
        userAvatarDesc.append("如有疑问需要帮助，请联系");
        SpannableString colorString = new SpannableString("「朋友印象」");
        colorString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.g1)), 0, colorString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAvatarDesc.append(colorString);
        userAvatarDesc.append("公众号");
        mTextViewAvatarDesc.setText(userAvatarDesc);
        updateButtonStatus();

    }

    /**
     * true gives a check icon on a green circle, false a close icon on a red circle.
     */
    private void bindUserAvatarStatus(boolean isSuccess) {
        if (isSuccess) {
            mIconTextAvatarStatus.setText(R.string.icon_check);
            mIconTextAvatarStatus.setTextColor(ContextCompat.getColor(this, R.color.b1));
            mIconTextAvatarStatus.setBackgroundResource(R.drawable.bg_circle_green);
        } else {
            mIconTextAvatarStatus.setTextColor(ContextCompat.getColor(this, R.color.w1));
            mIconTextAvatarStatus.setText(R.string.icon_close);
            mIconTextAvatarStatus.setBackgroundResource(R.drawable.bg_circle_red);
        }
    }

    private void updateButtonStatus() {
        mCompleteButton.setEnabled(validUserInput(mPerson));
    }

    /**
     * Needs a name that is non-empty after trimming, a sex other than -1, a birthday, an area name
     * and an accepted avatar; the name is read from the EditText itself rather than from mPerson.
     */
    private boolean validUserInput(Person mPerson) {
        return !TextUtils.isEmpty(mNameText.getText().toString().trim()) && (-1 != mPerson.getSex()
                && !TextUtils.isEmpty(mPerson.getBirthday())
                && !TextUtils.isEmpty(mPerson.getLocationData().getAreaName())
                && (avatarFile != null));
    }

    /**
     * Returns quietly when there is no presenter; otherwise sends the name, sex and birthday from
     * person together with avatarFile and mLocationData.
     */
    public void finishProfile(Person person) { //post
        if (mProfilePresenter == null) {
            return;
        }
        mProfilePresenter.finishProfile(person.getName(), person.getSex(), avatarFile, person.getBirthday(), mLocationData);
    }

    @Override
    public void bindLocationData(LocationData locationData) {
        // A location result without a district name is ignored, keeping any area chosen earlier.
        if (!StringUtils.isEmpty(locationData.getDistrict().getName())) {
            this.mLocationData = locationData;
            this.mPerson.setLocationData(locationData);
            if (!StringUtils.isEmpty(this.mLocationData.getAreaName())) {
                mUserAreaText.setText(this.mLocationData.getAreaName());
                // Located areas use colour b1, while areas picked in SelectAreaListActivity use
                // h3.
                this.mUserAreaText.setTextColor(ContextCompat.getColor(this, R.color.b1));
            }
            updateButtonStatus();
        }
    }

    @Override
    public void showToast(String msg) {
        PageAlert.showMsg(this, msg);
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void onSuccessFinishProfile() {
        // Opens the main screen, then sets result code 99 for the caller before closing this one.
        startActivity(new Intent(this, MainActivity.class));
        setResult(99);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is not written to mPerson, but the button is re-checked on every change.
        if (!StringUtils.isEmpty(s)) {
            mPerson.setName(s.toString());
        }
        updateButtonStatus();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Sex is stored as 0 for female and 1 for male; each choice re-checks the button.
        switch (v.getId()) {
            case R.id.user_avatar://头像
                v.showContextMenu();
                break;
            case R.id.user_area_default: //所在地
                startActivityForResult(SelectAreaListActivity.createSelectActivityIntent(this, mPerson.getLocationData()), REQUEST_CODE_SELECT_AREA);
                break;
            case R.id.birthday_date://出生日期
                showDatePicker();
                break;
            case R.id.complete_button://完
                // Re-checks the form on tap, and checkAvatarValid shows a toast when no accepted
                // avatar exists.
                if (validUserInput(mPerson) && checkAvatarValid()) {
                    finishProfile(mPerson);
                }
                break;
            case R.id.sex_female://女
                mPerson.setSex(0);
                updateButtonStatus();
                break;
            case R.id.sex_male://男
                mPerson.setSex(1);
                updateButtonStatus();
                break;
        }
    }

    /*头像异常处理*/
    private boolean checkAvatarValid() {
        // Returns false with the upload-avatar toast when no image has passed face recognition.
        if (avatarFile == null) {
            MyToast.showMsg(getString(R.string.toast_upload_user_avatar));
            return false;
        }
        return true;
    }
}
