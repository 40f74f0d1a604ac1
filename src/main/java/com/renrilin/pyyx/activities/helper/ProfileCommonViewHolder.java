/*
 * Drives a profile-editing section inside a host ActionBarActivity: it binds the profile rows,
 * routes their clicks to dialogs or pickers, and writes each accepted edit into one shared Person.
 * bindView fills the rows from a Person and keeps that object. Name, sex, birthday and area edits
 * then change it in place and report it through the optional ProfileChangedListener, without
 * redrawing the rows themselves. The anonymous name is handled separately: updateAnonymousName
 * sets both the model and the text, and resetPerson copies the displayed names back into the
 * model. The area picker's result arrives in the host activity under REQUEST_CODE_SELECT_AREA.
 */
package com.renrilin.pyyx.activities.helper;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ActionBarActivity;
import com.renrilin.pyyx.activities.SelectAreaListActivity;
import com.renrilin.pyyx.api.model.LocationData;
import com.renrilin.pyyx.api.model.Person;
import com.renrilin.pyyx.dialog.SexDialog;
import com.renrilin.pyyx.fragments.DatePickerFragment;
import com.renrilin.pyyx.fragments.anonymous.AnonymousIdentityEditDialogFragment;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import init.RequestDateProvider;

import java.util.Calendar;
import java.util.Date;

public class ProfileCommonViewHolder implements View.OnClickListener {

    @BindView(R.id.item_avatar)
    RelativeLayout mLayoutAvatar;
    @BindView(R.id.layout_item_area)
    RelativeLayout mLayoutArea;
    @BindView(R.id.item_user_name)
    RelativeLayout mLayoutUserName;
    @BindView(R.id.item_user_sex)
    RelativeLayout mLayoutUserSex;
    @BindView(R.id.item_birthday)
    RelativeLayout mLayoutBirthday;

    @BindView(R.id.user_avatar)
    CircleImageView mImageViewUserAvatar;
    @BindView(R.id.user_name)
    TextView mTextViewUserName;
    @BindView(R.id.user_sex)
    TextView mTextViewUserSex;
    @BindView(R.id.birthday)
    TextView mTextViewBirthday;
    @BindView(R.id.text_view_area)
    TextView mTextViewArea;
    @BindView(R.id.item_user_vest_name)
    RelativeLayout mLayoutVestName;
    @BindView(R.id.user_vest_name)
    TextView mTextViewVestName;

    /**
     * Request code for the area picker; the host's onActivityResult has to match this value to
     * recognise the result.
     */
    public final int REQUEST_CODE_SELECT_AREA = 1;

    /**
     * Starts as an empty Person so edits work before bindView; after bindView it is the caller's
     * object, so edits change that object directly.
     */
    Person mPerson;
    /**
     * Optional: each notifying path checks it for null, so when it is unset, edits still change
     * the Person but nobody is told.
     */
    ProfileChangedListener profileChangedListener;
    ActionBarActivity mActivity;

    /**
     * ButterKnife.bind must run first because registerForContextMenu and initView use the bound
     * fields. Registering the avatar row lets showChangeAvatarMenu open the activity's context
     * menu for it.
     */
    public ProfileCommonViewHolder(ActionBarActivity activity){
        ButterKnife.bind(this, activity);
        mActivity = activity;

        mPerson = new Person();
        mActivity.registerForContextMenu(mLayoutAvatar);
        initView();
    }

    /**
     * Each clickable row uses this holder as its listener, and onClick dispatches on the row's id.
     */
    private void initView() {
        mLayoutVestName.setOnClickListener(this);
        mLayoutAvatar.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mLayoutUserName.setOnClickListener(this);
        mLayoutUserSex.setOnClickListener(this);
    }

    /**
     * A null Person is ignored, so the previous model and rows stay as they were. Sex 0 shows
     * female, 1 shows male, and any other value, such as 2, shows the select-gender prompt.
     * getLocationData() is dereferenced without a check, so the Person passed in must carry
     * location data.
     */
    public void bindView(Person person){
        if(person == null) return;
        mPerson = person;
        updateAvatar(person.getAvatar());
        mTextViewUserName.setText(person.getName());
        if (person.getSex() == 0) {
            mTextViewUserSex.setText(mActivity.getString(R.string.female));
        } else if (person.getSex() == 1) {
            mTextViewUserSex.setText(mActivity.getString(R.string.male));
        } else {
            mTextViewUserSex.setText(mActivity.getString(R.string.please_select_gender));
        }
        mTextViewBirthday.setText(person.getBirthday());
        bindAreaInfo(person.getLocationData().getAreaName());
        mTextViewVestName.setText(person.getAnonymousName());
    }

    /**
     * An empty area name is skipped, so the row keeps whatever text it showed before.
     */
    private void bindAreaInfo(String areaName) {
       if(!StringUtils.isEmpty(areaName)){
           mTextViewArea.setText(areaName);
       }
    }

    /**
     * Only the model changes here; redrawing the area row is left to whoever handles
     * onDataChanged.
     */
    public void updateAreaInfo(LocationData locationData) {
        mPerson.setLocationData(locationData);
        if(profileChangedListener != null){
            profileChangedListener.onDataChanged(mPerson);
        }
    }

    /**
     * The URL goes through PicResizeUtils.getAvatar before loading; the Person's avatar field is
     * not touched.
     */
    public void updateAvatar(String avatar) {
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, PicResizeUtils.getAvatar(avatar));
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setProfileChangedListener(ProfileChangedListener profileChangedListener) {
        this.profileChangedListener = profileChangedListener;
    }

    public void showChangeAvatarMenu(View view) {
        view.showContextMenu();
    }

    /**
     * The OK button is disabled when the dialog shows. alwaysCallInputCallback runs the input
     * check on every keystroke, and it enables OK only for non-empty text that differs from the
     * current name. On confirm the text is checked again after trimming: changing "abc" to "abc "
     * enables OK, but the trimmed "abc" equals the old name, so nothing is saved.
     */
    public void showUserNameEditDialog() {
        new MaterialDialog.Builder(mActivity)
                .title(mActivity.getString(R.string.set_name))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .alwaysCallInputCallback() // this forces the callback to be invoked with every input change
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input(mActivity.getString(R.string.please_input_name), mPerson.getName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        boolean valid = (input != null) && (input.length() > 0) && !input.toString().equals(mPerson.getName());
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(valid);
                    }
                }).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if (dialog.getInputEditText() == null) {
                    return;
                }
                // Trimmed input that is empty or unchanged returns early, so the listener only
                // hears about real changes.
                String inputText = dialog.getInputEditText().getText().toString().trim();
                if (inputText.isEmpty() || inputText.equals(mPerson.getName())) {
                    return;
                }
                mPerson.setName(inputText);
                if(profileChangedListener != null) {
                    profileChangedListener.onDataChanged(mPerson);
                }

            }
        }).showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                MaterialDialog dialog = (MaterialDialog) dialogInterface;
                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                if (dialog.getInputEditText() == null) {
                    return;
                }
                dialog.getInputEditText().requestFocus();
            }
        }).show();
    }

    /**
     * The dialog opens on the current sex value; only the chosen int is stored and reported, and
     * the row text waits for the next bindView.
     */
    public void showUserSexDialog() {
        SexDialog.show(mActivity, mPerson.getSex(), new SexDialog.OnChooseSexListener() {
            @Override
            public void onChoose(int sex, String sexStr) {
                mPerson.setSex(sex);
                if(profileChangedListener != null) {
                    profileChangedListener.onDataChanged(mPerson);
                }
            }
        });
    }

    public void showDatePicker() {
        // The picker opens on the Person's current birthday.
        DatePickerFragment.show(mActivity.getSupportFragmentManager(), mPerson.getBirthdayAsDate(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Calendar.set changes only the date fields, so the chosen day keeps the
                        // current time of day; the month is zero-based, as DatePicker delivers it.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(year, month, day);
                        long selectDateMillis = calendar1.getTimeInMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.set(Calendar.HOUR, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // The date is accepted only if it is no later than RequestDateProvider's
                        // server-based request time. A later date shows a toast and leaves the
                        // Person and the listener untouched.
                        if (selectDateMillis <= RequestDateProvider.INSTANCE.getRequestServerTimeMillis()) {
                            mPerson.setBirthdayAsDate(new Date(selectDateMillis));
                            if(profileChangedListener != null){
                                profileChangedListener.onDataChanged(mPerson);
                            }
                        } else {
                            MyToast.showMsg(R.string.birthday_not_greater_than_current_time);
                        }
                    }
                });
    }

    /**
     * The current location goes to the picker; its result returns to the host activity's
     * onActivityResult, not to this holder.
     */
    public void startSelectActivity() {
        mActivity.startActivityForResult(
                SelectAreaListActivity.createSelectActivityIntent(mActivity, mPerson.getLocationData()), REQUEST_CODE_SELECT_AREA);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()){
            case R.id.item_avatar:
                showChangeAvatarMenu(v);
                break;
            case R.id.item_user_name:
                showUserNameEditDialog();
                break;
            case R.id.item_user_vest_name:
                showChangeVestNameDialog();
                break;
            case R.id.item_user_sex:
                showUserSexDialog();
                break;
            case R.id.item_birthday:
                showDatePicker();
                break;
            case R.id.layout_item_area:
                startSelectActivity();
                break;
        }
    }

    public View getAvatarView() {
        return mImageViewUserAvatar;
    }

    /**
     * The dialog is seeded from the displayed anonymous name rather than from mPerson, and nothing
     * is stored here; updateAnonymousName is the method that writes a new name into both the model
     * and the row.
     */
    private void showChangeVestNameDialog(){
        String name = mTextViewVestName.getText().toString();
        AnonymousIdentityEditDialogFragment.showDialog(mActivity.getSupportFragmentManager(), name, false);
    }

    public void updateAnonymousName(String anonymousName){
        mPerson.setAnonymousName(anonymousName);
        mTextViewVestName.setText(anonymousName);
    }

    /**
     * Overwrites the model's name and anonymous name with what the rows show, which discards a
     * change stored in the Person but not yet redrawn, such as a name saved from the dialog before
     * bindView runs again.
     */
    public void resetPerson(){
        mPerson.setName(mTextViewUserName.getText().toString());
        mPerson.setAnonymousName(mTextViewVestName.getText().toString());
    }

    /**
     * Receives the same shared Person after a name, sex, birthday or area change.
     */
    public interface ProfileChangedListener {
        public void onDataChanged(Person person);
    }
}
