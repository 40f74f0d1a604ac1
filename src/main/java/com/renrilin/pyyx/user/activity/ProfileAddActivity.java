/*
 * Collects a new user's profile (name, sex, birthday, area and a face-checked avatar) and submits
 * it through ProfilePresenter once every field is filled. Each input path writes into the shared
 * mPerson, avatarFile or mLocationData and then calls updateButtonStatus, so the complete button
 * is enabled only while validUserInput holds. The avatar goes from the context menu through
 * PhotoManager to handleCropPhoto and then to the presenter's recognition, whose success or
 * failure callback sets or clears avatarFile. The area comes either from SelectAreaListActivity
 * via onActivityResult or from a device location fix after permission is granted, which
 * LocationPresenter turns into a bindLocationData call.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.common.location.LocationListener;
import com.renrilin.common.location.LocationManager;
import com.renrilin.common.permission.PermissionManager;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.common.router.MainRouterKt;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.fragments.DatePickerFragment;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.manager.PhotoManager;
import com.renrilin.pyyx.user.module.area.AreaModule;
import com.renrilin.pyyx.user.module.configuration.ConfigModule;
import com.renrilin.pyyx.user.module.profile.ProfileModule;
import com.renrilin.pyyx.user.presenter.area.IGetLocationView;
import com.renrilin.pyyx.user.presenter.area.LocationPresenter;
import com.renrilin.pyyx.user.profile.IProfileView;
import com.renrilin.pyyx.user.profile.ProfilePresenter;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.PageAlert;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the view for both ProfilePresenter and LocationPresenter and as the listener for the
 * name field and every clickable row, so one instance receives every input event on the page.
 */
public class ProfileAddActivity extends ActionBarActivity implements TextWatcher, View.OnClickListener,
        IProfileView, IGetLocationView {

    protected static final String TAG = "ProfileAddActivity";

    private Button mCompleteButton;
    private TextView mBirthdayDateText;
    private TextView mLocationDateText;

    private View layoutItemSex;
    private View layoutItemBirthday;
    private View layoutItemLocation;
    private View layoutItemAvatar;

    private TextView mSexDateText;

    private EditText mNameText;

    protected PhotoManager photoManager;
    /**
     * Last sex chosen in the dialog, null until the user picks one; when the dialog is reopened it
     * decides which radio button is pre-checked.
     */
    private Boolean isMale = null;

    private Person mPerson;

    /**
     * Area sent by finishProfile, set by the area picker result or by bindLocationData, whichever
     * ran last.
     */
    private LocationData mLocationData;
    /**
     * Routes the SelectAreaListActivity result in onActivityResult; results with any other code,
     * and a cancelled area pick, go to PhotoManager.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 1;

    private CircleImageView mImageViewUserAvatar;
    private TextView mTextViewAvatarDesc;
    /**
     * Avatar that passed face recognition; null before any pick or after a failed recognition,
     * which keeps the complete button disabled.
     */
    File avatarFile;

    private ProfilePresenter mProfilePresenter;
    private IconFontTextView iconArrow;
    private IconFontTextView iconCamera;
    private LocationPresenter mLocationPresenter;

    /**
     * Unregisters mLocationListener from the LocationManager singleton, which holds it from the
     * permission-granted callback onward.
     */
    @Override protected void onDestroy() {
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

        layoutItemAvatar = findViewById(R.id.layout_item_avatar);
        mImageViewUserAvatar = (CircleImageView) findViewById(R.id.user_avatar);
        iconArrow = (IconFontTextView) findViewById(R.id.arrow);
        iconCamera = (IconFontTextView) findViewById(R.id.iconCamera);

        mNameText = (EditText) findViewById(R.id.name);

        layoutItemSex = findViewById(R.id.layout_item_sex);
        mSexDateText = (TextView) findViewById(R.id.textSex);

        layoutItemBirthday = findViewById(R.id.layout_item_birthday);
        mBirthdayDateText = (TextView) findViewById(R.id.textBirthday);

        layoutItemLocation = findViewById(R.id.layout_item_location);
        mLocationDateText = (TextView) findViewById(R.id.textLocation);

        mTextViewAvatarDesc = (TextView) findViewById(R.id.text_avatar_desc);
        mCompleteButton = (Button) findViewById(R.id.complete_button);

        setTitle(getString(R.string.add_profile));
        setShowBarLine(false);

        // Empty Person that the input handlers fill in; validUserInput reads it together with the
        // name field and avatarFile.
        mPerson = new Person();

        mNameText.addTextChangedListener(this);

        photoManager = PhotoManager.newInstance(this);
        // Receives the Uri of the picked or taken and cropped image from PhotoManager; the request
        // code is ignored.
        photoManager.setImageHandleListener((requestCode, resultUri) -> handleCropPhoto(resultUri));

        mLocationPresenter = new LocationPresenter(new AreaModule(), this);

        // The avatar row opens the photo menu both on long press, through the registered context
        // menu, and on tap, where onClick calls showContextMenu.
        registerForContextMenu(layoutItemAvatar);
        layoutItemAvatar.setOnCreateContextMenuListener(this);
        layoutItemAvatar.setOnClickListener(this);

        layoutItemBirthday.setOnClickListener(this);
        layoutItemLocation.setOnClickListener(this);
        layoutItemSex.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);
        // avatarFile is still null here, so the button starts disabled.
        updateButtonStatus();
        // Location is started only from the granted callback; denial or a rationale request only
        // logs, leaving the area to be picked by hand.
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        PermissionManager.requestPermission(this, new PermissionManager.PermissionListenerAdapter() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                super.onPermissionGranted(response);
                // Chained so that startLocation runs only after the listener is in place to
                // receive the fix.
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
        }, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override public boolean onContextItemSelected(MenuItem item) {

        // Both entries hand off to PhotoManager methods that include a permission step; the image
        // comes back through onActivityResult and the listener set in onCreate.
        int itemId = item.getItemId();
        if (itemId == R.id.action_pick_photo) {
            photoManager.pickImageAndPermission();
        } else if (itemId == R.id.action_take_photo) {
            photoManager.takePictureAndPermission();
        }
        return super.onContextItemSelected(item);
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
    }

    @Override public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "Register3-Profile");
    }

    @Override public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "Register3-Profile");
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful area pick is handled here; every other result, including a cancelled
        // area pick, is passed to PhotoManager.
        if (requestCode == REQUEST_CODE_SELECT_AREA && resultCode == RESULT_OK) {
            mLocationData = (LocationData) data.getSerializableExtra("location_data");
            mPerson.setLocationData(mLocationData);
            // When the area has no name the label keeps its previous text, although the Person
            // still takes the new data.
            if (!StringUtils.isEmpty(mLocationData.getAreaName())) {
                mLocationDateText.setText(mLocationData.getAreaName());
            }
            updateButtonStatus();
        } else {
            photoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showDatePicker() {
        // The picker opens on the saved birthday, or on 1 January 1990 when none is set yet.
        Date birthdayAsDate = mPerson.getBirthdayAsDate();

        if (birthdayAsDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(1990, Calendar.JANUARY, 1);
            birthdayAsDate = new Date(calendar.getTimeInMillis());
        }

        DatePickerFragment.show(getSupportFragmentManager(), birthdayAsDate, (view1, year, monthOfYear, dayOfMonth) -> {
            // The upper limit is the time given by RequestDateProvider, not the device clock.
            final long serverMillis = RequestDateProvider.INSTANCE.getRequestServerTimeMillis();
            Calendar calendar = Calendar.getInstance();
            // monthOfYear is zero-based like Calendar's month, so it passes straight through, and
            // the hour, minute and second keep the current time of day from getInstance. Example:
            // picking tomorrow gives a value about a day past serverMillis, so the toast is shown
            // and mPerson is left unchanged.
            calendar.set(year, monthOfYear, dayOfMonth);
            final long millis = calendar.getTimeInMillis();
            Date now = new Date();
            calendar.setTime(now);

            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // a birthday may not lie after the server's current time
            if (millis <= serverMillis) {
                mPerson.setBirthdayAsDate(new Date(millis));
                mBirthdayDateText.setText(mPerson.getBirthday());
                updateButtonStatus();
            } else {
                MyToast.showMsg(R.string.birthday_not_greater_than_current_time);
            }
        });
    }

    protected void handleCropPhoto(final Uri resultUri) {

        // A null file is dropped in recognitionUserAvatarFile, so no recognition starts and the
        // avatar state stays as it was.
        File file = photoManager.getCompressTargetFile(resultUri);
        recognitionUserAvatarFile(file);
    }

    private void recognitionUserAvatarFile(File photoFile) {

        if (photoFile != null) {
            // The outcome arrives through avatarRecognitionSuccess or avatarRecognitionFailure.
            mProfilePresenter.recognitionUserAvatarFile(photoFile);
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * An emptied field leaves the last non-empty name in mPerson, but validUserInput reads the
     * trimmed EditText text itself, so clearing the field or typing only spaces still disables the
     * button.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!StringUtils.isEmpty(s)) {
            mPerson.setName(s.toString());
        }
        updateButtonStatus();
    }

    @Override public void avatarRecognitionSuccess(final File profile) {

        // Only a recognized file is kept for submission; the failure path still shows the image
        // but clears avatarFile.
        avatarFile = profile;
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, profile);
        bindUserAvatarStatus(true);
    }

    @Override public void avatarRecognitionFailure(File imgFile) {

        avatarFile = null;
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, imgFile);
        bindUserAvatarStatus(false);
    }

    private void bindUserAvatarStatus(boolean status) {

        // Either outcome replaces the camera placeholder with the picked image; only the row
        // background and the caption's text and colour tell a pass from a fail.
        iconCamera.setVisibility(View.INVISIBLE);
        mImageViewUserAvatar.setVisibility(View.VISIBLE);
        iconArrow.setVisibility(View.VISIBLE);

        if (status) {
            layoutItemAvatar.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_login_input_normal));
            mTextViewAvatarDesc.setText(R.string.already_pass_face_recognition);
            mTextViewAvatarDesc.setTextColor(ContextCompat.getColor(this, R.color.btn_enabled));
        } else {
            layoutItemAvatar.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_login_input_error));
            mTextViewAvatarDesc.setText(R.string.no_pass_face_recognition);
            mTextViewAvatarDesc.setTextColor(ContextCompat.getColor(this, R.color.error_red));
        }
        updateButtonStatus();
    }

    private void updateButtonStatus() {
        mCompleteButton.setEnabled(validUserInput(mPerson));
    }

    /**
     * All five must hold: a trimmed non-empty name, a sex other than -1, a birthday string, an
     * area name and a recognized avatar. It gates the button after each change and is checked
     * again on click.
     */
    private boolean validUserInput(Person person) {

        return !TextUtils.isEmpty(mNameText.getText().toString().trim()) && -1 != person.getSex() &&
                !TextUtils.isEmpty(person.getBirthday()) &&
                !TextUtils.isEmpty(person.getLocationData().getAreaName()) && avatarFile != null;
    }

    public void finishProfile(Person person) {

        if (mProfilePresenter == null) {
            return;
        }
        // Name, sex and birthday come from the Person, while the avatar and area come from the
        // activity's own fields.
        mProfilePresenter.finishProfile(
                person.getName(),
                person.getSex(),
                avatarFile,
                person.getBirthday(),
                mLocationData
        );
    }

    @Override public void showToast(String s) {
        PageAlert.showMsg(this, s);
    }

    @Override public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    /**
     * Opens the main page, then returns result code 99 to the caller before this screen closes.
     */
    @Override public void onSuccessFinishProfile() {
        MainRouterKt.goMainPage();
        setResult(99);
        finish();
    }

    @Override public void bindLocationData(LocationData locationData) {
        // A resolved location is taken only when its district has a name; otherwise the current
        // area and label are kept.
        if(!StringUtils.isEmpty(locationData.getDistrict().getName())){
            mLocationData = locationData;
            mPerson.setLocationData(mLocationData);
            if (!StringUtils.isEmpty(mLocationData.getAreaName())) {
                mLocationDateText.setText(mLocationData.getAreaName());
            }
            updateButtonStatus();
        }
    }

    @Override public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.layout_item_avatar) {
            v.showContextMenu();
        } else if (id == R.id.layout_item_sex) {
            showSexPickerDialog();
        } else if (id == R.id.layout_item_birthday) {
            showDatePicker();
        } else if (id == R.id.layout_item_location) {
            Intent intent = SelectAreaListActivity.createSelectActivityIntent(this, mPerson.getLocationData());
            startActivityForResult(intent, REQUEST_CODE_SELECT_AREA);
        } else if (id == R.id.complete_button) {
            // Rechecks at click time, since the enabled state reflects the last field change.
            if (validUserInput(mPerson) && checkAvatarValid()) {
                finishProfile(mPerson);
            }
        }
    }

    private void showSexPickerDialog() {

        MaterialDialog materialDialog = new MaterialDialog.Builder(ProfileAddActivity.this).title(R.string.title_choose_sex)
                .customView(R.layout.layout_choose_sex, false).negativeColorRes(R.color.title_2).build();

        RadioGroup radioGroup = (RadioGroup) materialDialog.getCustomView();

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than rb_male counts as female; sex is stored as 1 for male and 0 for
            // female, and validUserInput treats -1 as not chosen.
            isMale = checkedId == R.id.rb_male;

            if (isMale) {
                mSexDateText.setText(getString(R.string.male));
                mPerson.setSex(1);
            } else {
                mSexDateText.setText(getString(R.string.female));
                mPerson.setSex(0);
            }

            updateButtonStatus();
            // The dialog closes on the first choice, so no confirm step is needed.
            materialDialog.dismiss();
        });

        // Reopening the dialog pre-selects the earlier answer; on first open nothing is checked.
        if (isMale != null) {
            if (isMale) {
                radioGroup.check(R.id.rb_male);
            } else {
                radioGroup.check(R.id.rb_female);
            }
        }

        materialDialog.show();
    }

    private boolean checkAvatarValid() {

        if (avatarFile == null) {
            MyToast.showMsg(getString(R.string.toast_upload_user_avatar));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Failed fixes are ignored, and the coordinates passed here are not used. A successful fix
     * only triggers LocationPresenter.getLocation, whose result arrives in bindLocationData.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override public void onLocationChanged(boolean success, double lat, double lng, double locType) {
            if (!success) {
                return;
            }
            mLocationPresenter.getLocation();
        }
    };
}
