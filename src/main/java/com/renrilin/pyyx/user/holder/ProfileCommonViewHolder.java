/*
 * Binds the rows of a profile screen (avatar, name, sex, birthday, area, anonymous name) to a
 * Person kept in mPerson, and turns taps on those rows into editors. The constructor finds every
 * view in the hosting activity's current layout, registers the avatar row for a context menu and
 * wires this object as the click listener. bindView then fills the rows from a Person. The name
 * dialog, sex dialog, date picker and updateAreaInfo change the shared mPerson in place and then
 * notify the optional ProfileChangedListener, passing nameChanged as true only from the name
 * dialog. Only bindView and updateAnonymousName refresh the row texts.
 */
package com.renrilin.pyyx.user.holder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.helper.ImageLoadHelper;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.activity.SelectAreaListActivity;
import com.renrilin.pyyx.user.api.model.LocationData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.dialog.SexDialog;
import com.renrilin.pyyx.fragments.anonymous.AnonymousIdentityEditDialogFragment;
import com.renrilin.pyyx.fragments.DatePickerFragment;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

public class ProfileCommonViewHolder implements View.OnClickListener {

    private RelativeLayout mLayoutAvatar;
    private TextView mTextViewAvatarStatus;
    private RelativeLayout mLayoutArea;
    private RelativeLayout mLayoutUserName;
    private RelativeLayout mLayoutUserSex;
    private RelativeLayout mLayoutBirthday;

    private CircleImageView mImageViewUserAvatar;
    private TextView mTextViewUserName;
    private TextView mTextViewUserSex;
    private TextView mTextViewBirthday;
    private TextView mTextViewArea;
    private RelativeLayout mLayoutVestName;
    TextView mTextViewVestName;

    /**
     * May stay null; every notify site checks it before calling.
     */
    ProfileChangedListener profileChangedListener;

    /**
     * Used by startSelectActivity; the area result comes back through the host activity, and
     * updateAreaInfo is where a chosen LocationData is applied.
     */
    public final int REQUEST_CODE_SELECT_AREA = 1;

    /**
     * Starts as an empty Person so the editors have an object to change before bindView runs;
     * bindView swaps in the caller's instance, so later edits change that same object.
     */
    Person mPerson;

    ActionBarActivity mActivity;

    /**
     * The views must already be in the activity's layout, because findViewById returns null for
     * absent ids and initView would then fail on setOnClickListener.
     */
    public ProfileCommonViewHolder(@NonNull ActionBarActivity fragment) {
        mActivity = fragment;
        mLayoutAvatar = (RelativeLayout) mActivity.findViewById(R.id.item_avatar);
        mTextViewAvatarStatus = (TextView) mActivity.findViewById(R.id.avatarStatusText);
        mLayoutArea = (RelativeLayout) mActivity.findViewById(R.id.layout_item_area);
        mLayoutUserName = (RelativeLayout) mActivity.findViewById(R.id.item_user_name);
        mLayoutUserSex = (RelativeLayout) mActivity.findViewById(R.id.item_user_sex);
        mLayoutBirthday = (RelativeLayout) mActivity.findViewById(R.id.item_birthday);

        mImageViewUserAvatar = (CircleImageView) mActivity.findViewById(R.id.user_avatar);
        mTextViewUserName = (TextView) mActivity.findViewById(R.id.user_name);
        mTextViewUserSex = (TextView) mActivity.findViewById(R.id.user_sex);
        mTextViewBirthday = (TextView) mActivity.findViewById(R.id.birthday);
        mTextViewArea = (TextView) mActivity.findViewById(R.id.text_view_area);
        mLayoutVestName = (RelativeLayout) mActivity.findViewById(R.id.item_user_vest_name);
        mTextViewVestName = (TextView) mActivity.findViewById(R.id.user_vest_name);

        mPerson = new Person();

        // Lets showChangeAvatarMenu open the activity's context menu for the avatar row; the
        // host's context-menu callbacks supply the items.
        fragment.registerForContextMenu(mLayoutAvatar);

        initView();
    }


    private void initView() {
        //匿名身份
        mLayoutVestName.setOnClickListener(this);

        mLayoutAvatar.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mLayoutUserName.setOnClickListener(this);
        mLayoutUserSex.setOnClickListener(this);

    }


    /**
     * A null person is ignored, so the previous model and texts stay. Sex code 0 shows female, 1
     * shows male, and any other value shows the selection prompt.
     */
    public void bindView(@Nullable Person person) {
        if (person == null) return;

        mPerson = person;

        updateAvatar(person);

        mTextViewUserName.setText(person.getName());
        if (person.getSex() == 0) {

            mTextViewUserSex.setText(mActivity.getString(R.string.female));

        } else if (person.getSex() == 1) {

            mTextViewUserSex.setText(mActivity.getString(R.string.male));

        } else {
            mTextViewUserSex.setText(mActivity.getString(R.string.please_select_gender));
        }

        mTextViewBirthday.setText(person.getBirthday());

        // getLocationData() must be non-null here because it is dereferenced directly.
        bindAreaInfo(person.getLocationData().getAreaName());

        mTextViewVestName.setText(person.getAnonymousName());
    }

    /**
     * An empty or null area name leaves the row's current text unchanged instead of blanking it.
     */
    private void bindAreaInfo(String areaInfo) {
        if (!StringUtils.isEmpty(areaInfo)) {
            mTextViewArea.setText(areaInfo);
        }
    }

    /**
     * Changes only the model; the area row text stays as it is until bindView runs again.
     */
    public void updateAreaInfo(LocationData locationData) {
        //更新数据,并返回结果
        mPerson.setLocationData(locationData);
        if (profileChangedListener != null)
            profileChangedListener.onDataChanged(mPerson, false);
    }


    /**
     * The status text and color are set only when the audit passed; otherwise they are left as
     * they are.
     */
    public void updateAvatar(@NonNull Person person) {
        ImageLoadHelper.bindImageView(mImageViewUserAvatar, PicResizeUtils.getAvatar(person.getAvatar()));
        if (person.isAuditPass()) {
            mTextViewAvatarStatus.setText(R.string.already_pass_face_recognition);
            mTextViewAvatarStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.btn_enabled));
        }
    }

    public Person getPerson() {
        return mPerson;
    }

    public void setProfileChangedListener(ProfileChangedListener listener) {
        this.profileChangedListener = listener;
    }


    public void showChangeAvatarMenu(View targetView) {
        targetView.showContextMenu();
    }


    public void showUserNameEditDialog() {
        new MaterialDialog.Builder(mActivity)
                .title(mActivity.getString(R.string.set_name))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .alwaysCallInputCallback()
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input(mActivity.getString(R.string.please_input_name), mPerson.getName(), false, (dialog, input) -> {
                    // With alwaysCallInputCallback this runs on every keystroke. Example: if the
                    // current name is "Ann", typing "Ann" keeps the button disabled, but "Ann "
                    // enables it because this check does not trim.
                    boolean isEnablePositiveBtn = input != null && input.length() > 0 && !input.equals(mPerson.getName());

                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(isEnablePositiveBtn);
                }).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (dialog.getInputEditText() == null) {
                            return;
                        }

                        String newName = dialog.getInputEditText().getText().toString().trim();

                        // The input is trimmed before this second check, so "Ann " becomes "Ann"
                        // and the dialog closes without any change or notification.
                        if (newName.isEmpty() || newName.equals(mPerson.getName())) return;

                        //更新数据,并返回结果
                        mPerson.setName(newName);
                        if (profileChangedListener != null)
                            profileChangedListener.onDataChanged(mPerson, true);
                    }
                })
                .showListener(dialog -> {
                    MaterialDialog materialDialog = (MaterialDialog) dialog;
                    // The input is prefilled with the current name, which would fail the keystroke
                    // check, so the button starts disabled.
                    materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                    if (materialDialog.getInputEditText() == null) {
                        return;
                    }
                    materialDialog.getInputEditText().requestFocus();
                }).show();
    }

    public void showUserSexDialog() {
        // Only the numeric sex code is stored; the label passed back is not used.
        SexDialog.show(mActivity, mPerson.getSex(), (sex, sexStr) -> {

            //更新数据,并返回结果
            mPerson.setSex(sex);
            if (profileChangedListener != null)
                profileChangedListener.onDataChanged(mPerson, false);
        });
    }

    public void showDatePicker() {
        DatePickerFragment.show(mActivity.getSupportFragmentManager(), mPerson.getBirthdayAsDate(), (view, year, monthOfYear, dayOfMonth) -> {
            Calendar calendar = Calendar.getInstance();
            // Calendar.getInstance() keeps the current time of day, so selectTime is the chosen
            // date at the current local clock time.
            calendar.set(year, monthOfYear, dayOfMonth);
            long selectTime = calendar.getTimeInMillis();

            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // The check uses the server-provided time rather than the device clock. Today's date
            // gives roughly "now" and passes when the two clocks agree, while any later date shows
            // the toast and leaves mPerson unchanged.
            if (selectTime <= RequestDateProvider.INSTANCE.getRequestServerTimeMillis()) {

                //更新数据,并返回结果
                mPerson.setBirthdayAsDate(new Date(selectTime));
                if (profileChangedListener != null)
                    profileChangedListener.onDataChanged(mPerson, false);

            } else {
                MyToast.showMsg(R.string.birthday_not_greater_than_current_time);
            }
        });
    }

    public void startSelectActivity() {
        // Passes the person's current LocationData into the area picker's intent.
        mActivity.startActivityForResult(
                SelectAreaListActivity.createSelectActivityIntent(mActivity, mPerson.getLocationData()),
                REQUEST_CODE_SELECT_AREA);
    }

    @Override
    public void onClick(View v) {
        // The ids match the row layouts that initView registered with this listener.
        int id = v.getId();
        if (id == R.id.layout_item_area) {
            startSelectActivity();
        } else if (id == R.id.item_avatar) {
            showChangeAvatarMenu(v);
        } else if (id == R.id.item_birthday) {
            showDatePicker();
        } else if (id == R.id.item_user_name) {
            showUserNameEditDialog();
        } else if (id == R.id.item_user_sex) {
            showUserSexDialog();
        } else if (id == R.id.item_user_vest_name) { //匿名身份
            showChangeVestNameDialog();
        }
    }

    public View getAvatarView() {
        return mImageViewUserAvatar;
    }

    public interface ProfileChangedListener {
        void onDataChanged(Person person, boolean nameChanged);
    }

    private void showChangeVestNameDialog() {
        // The dialog is prefilled from the displayed text rather than from mPerson and applies no
        // result here; updateAnonymousName writes a chosen name.
        String vestName = mTextViewVestName.getText().toString();
        AnonymousIdentityEditDialogFragment.showDialog(mActivity.getSupportFragmentManager(), vestName, false);
    }

    /**
     * Updates both the model and the row, but does not notify profileChangedListener.
     */
    public void updateAnonymousName(String vestName) {
        mPerson.setAnonymousName(vestName);
        mTextViewVestName.setText(vestName);
    }

    /**
     * The name dialog changes mPerson but not its row, so copying the displayed name and anonymous
     * name back discards edits that have not been bound.
     */
    public void resetPerson() {
        mPerson.setName(mTextViewUserName.getText().toString());
        mPerson.setAnonymousName(mTextViewVestName.getText().toString());
    }

}
